/*
 * Read-only result record for one lottery draw as sent; the list of result numbers is handed out
 * uncopied and may be null, and tgcpNumbers is a separate String kept beside it.
 */
package com.live.fox.data.entity;

import java.util.List;

public class LsResult {
    private String lotteryName;
    private String nickName;
    private String expect;
    private List<Integer> lotteryResult;
    private String tgcpNumbers;

    public String getLotteryName() {
        return lotteryName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getExpect() {
        return expect;
    }

    public List<Integer> getLotteryResult() {
        return lotteryResult;
    }

    public String getTgcpNumbers() {
        return tgcpNumbers;
    }
}
