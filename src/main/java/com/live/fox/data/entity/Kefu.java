/*
 * Read-only record of an int type, a URL and a customId; nothing in this class assigns them.
 */
package com.live.fox.data.entity;

public class Kefu {
    private int type;
    private String url;
    private String customId;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCustomId() {
        return customId;
    }
}
