/*
 * Read-only advert with type, content and jump URL; without setters, fields keep Java defaults
 * unless written directly.
 */
package com.live.fox.data.entity;

public class Advert {
    private int type;
    private String content;
    private String jumpUrl;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
