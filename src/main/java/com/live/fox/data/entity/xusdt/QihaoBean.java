/*
 * Pairs an expect string with an int down_time, unlike LotteryIssueInfo, which stores down_time as
 * a long.
 */
package com.live.fox.data.entity.xusdt;

public class QihaoBean {
    public String expect;
    public int down_time;
}
