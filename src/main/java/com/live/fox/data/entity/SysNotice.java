/*
 * Holds a notice's content text and its creation time as a long.
 */
package com.live.fox.data.entity;

public class SysNotice {
    private String content;
    private long createTime;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
