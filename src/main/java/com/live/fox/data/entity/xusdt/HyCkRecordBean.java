/*
 * Public-field list of records, each holding only a goldCoin amount and a gmtCreate time.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class HyCkRecordBean {
    public List<CenterUserAssetsPlusVOSBean> centerUserAssetsPlusVOS;

    public static class CenterUserAssetsPlusVOSBean {
        public double goldCoin;
        public long gmtCreate;
    }
}
