/*
 * Public-field page of rows with a totalNum. Each row keeps belowUid as a String, unlike the long
 * belowUid in DlbbBean.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class XiajiDailiBean {
    public int totalNum;
    public List<ProxyBelowListListBean> proxyBelowListList;

    public static class ProxyBelowListListBean {
        public String belowUid;
        public String nickname;
        public long gmtCreate;
        public double rechargeAmount;
        public double withdrawAmount;
    }
}
