/*
 * Read-only report made of a heartTime string, three double totals and a list of JsonsBean rows.
 * Each row carries the per-user figures ffml, ml and cp_statement plus start and end times.
 * Nothing here computes the totals from the rows, so any match between them depends on whoever
 * fills the object.
 */
package com.live.fox.data.entity;

import java.util.List;

public class ZbjlBean {
    private String heartTime;
    private double toTalffml;
    private double toTalMl;
    private double toTalcpStatement;
    private List<JsonsBean> jsons;

    public String getHeartTime() {
        return heartTime;
    }

    public double getToTalffml() {
        return toTalffml;
    }

    public double getToTalMl() {
        return toTalMl;
    }

    public double getToTalcpStatement() {
        return toTalcpStatement;
    }

    public List<JsonsBean> getJsons() {
        return jsons;
    }

    public static class JsonsBean {
        private long uid;
        private String nickname;
        private String avatar;
        private String totalstartTime;
        private double ffml;
        private double ml;
        private double cp_statement;
        /**
         * start_time and end_time are longs while totalstartTime is a String, so the two need
         * different handling when read.
         */
        private long start_time;
        private long end_time;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTotalstartTime() {
            return totalstartTime;
        }

        public double getFfml() {
            return ffml;
        }

        public double getMl() {
            return ml;
        }

        public double getCp_statement() {
            return cp_statement;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
