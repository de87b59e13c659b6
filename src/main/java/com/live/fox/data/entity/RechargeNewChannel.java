/*
 * Payment channel description with lowest and highest amounts, a rate, a reward and a list of
 * fixed products, each pairing a code with an amount and a gold coin value. The only mutable state
 * is the check flag, changed per channel through setCheck.
 */
package com.live.fox.data.entity;

import java.util.List;

public class RechargeNewChannel {
    private int type;
    private int payFlag;
    private int printStatus;
    private String submitUrl;
    /**
     * rate is a String while reward is a double, so rate needs parsing before any arithmetic.
     */
    private String rate;
    private double reward;
    /**
     * lowest and highest are longs; nothing in this class checks that lowest is at most highest.
     */
    private long lowest;
    private long highest;
    /**
     * The product list is returned without copying and may be null.
     */
    private List<ConfigPayProductsDTO> configPayProducts;
    private boolean check;

    public int getType() {
        return type;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getRate() {
        return rate;
    }

    public double getReward() {
        return reward;
    }

    public long getLowest() {
        return lowest;
    }

    public long getHighest() {
        return highest;
    }

    public List<ConfigPayProductsDTO> getConfigPayProducts() {
        return configPayProducts;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class ConfigPayProductsDTO {
        private String code;
        private long userRmb;
        private long goldCoin;

        public String getCode() {
            return code;
        }

        public long getUserRmb() {
            return userRmb;
        }

        public long getGoldCoin() {
            return goldCoin;
        }
    }
}
