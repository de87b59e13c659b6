/*
 * Read-only issue info: a name, an expect string and a down_time stored as a long.
 */
package com.live.fox.data.entity.response;

public class LotteryIssueInfo {
    private String name;
    private String expect;
    private long down_time;

    public String getName() {
        return name;
    }

    public String getExpect() {
        return expect;
    }

    public long getDown_time() {
        return down_time;
    }
}
