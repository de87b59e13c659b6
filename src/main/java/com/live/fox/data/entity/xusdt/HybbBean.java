package com.live.fox.data.entity.xusdt;

public class HybbBean {
    public long uid;
}
