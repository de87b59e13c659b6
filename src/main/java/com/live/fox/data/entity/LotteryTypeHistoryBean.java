/*
 * Read-only bet history summary: overall bet and profit totals plus a list of per-lottery rows,
 * each with its own bet count and totals. Nothing in this class checks that the row totals add up
 * to the overall ones.
 */
package com.live.fox.data.entity;

import java.util.List;

public class LotteryTypeHistoryBean {
    private double totalBet;
    private double totalProfit;
    private List<ResultListBean> resultList;

    public double getTotalBet() {
        return totalBet;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String lotteryName;
        /**
         * cp is kept as a String beside lotteryName and is only read back through getCp.
         */
        private String cp;
        private int betCount;
        private double totalBet;
        private double totalProfit;

        public String getCp() {
            return cp;
        }

        public int getBetCount() {
            return betCount;
        }

        public double getTotalBet() {
            return totalBet;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public String getLotteryName() {
            return lotteryName;
        }
    }
}
