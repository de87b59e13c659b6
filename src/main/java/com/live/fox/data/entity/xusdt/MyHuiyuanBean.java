/*
 * Public-field member entry: uid, nickname and gmtCreate time.
 */
package com.live.fox.data.entity.xusdt;

public class MyHuiyuanBean {
    public long uid;
    public String nickname;
    public long gmtCreate;
}
