package com.live.fox.data.entity;

/** A lottery a live room offers in its strip. */
public class LiveStartLotteryEntity {
    private String lotteryName;

    public String getLotteryName() {
        return lotteryName;
    }
}
