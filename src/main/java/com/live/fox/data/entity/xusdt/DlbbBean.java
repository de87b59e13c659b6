/*
 * Public-field report: a totalBelowFee and a list of rows keyed by belowUid and parentUid. Each
 * row holds fee, commission and adjustment figures, plus an iszhankai flag that callers set
 * directly.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class DlbbBean {
    public double totalBelowFee;
    public List<ProxyBelowReportListBean> proxyBelowReportList;

    public static class ProxyBelowReportListBean {
        public long belowUid;
        public long parentUid;
        public int proxyLevel;
        public int activeNum;
        public double commission;
        public double belowFee;
        public double belowFeePercent;
        public double commissionPercent;
        public double justifyNetWin;
        public double accountAdjustment;
        public boolean iszhankai;
    }
}
