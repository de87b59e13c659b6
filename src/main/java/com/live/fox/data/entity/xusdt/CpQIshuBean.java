/*
 * Pairs an expect string with its lotteryResult integers; both fields are public.
 */
package com.live.fox.data.entity.xusdt;

import java.util.List;

public class CpQIshuBean {
    public String expect;
    public List<Integer> lotteryResult;
}
