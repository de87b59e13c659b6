/*
 * Plain mutable holder for one admission item. Each of its eight private fields has a getter and a
 * setter that read or write it directly, with no checks, so any value is stored exactly as given,
 * including null strings and zero or negative numbers.
 */
package com.live.fox.data.entity;

public class AdmissionEntity {
    private int gid;
    private String cover;
    /**
     * Kept as a bare int with no unit attached, and setDuration accepts any value.
     */
    private int duration;
    private String gname;
    private int playType;
    private String resourceUrl;
    /**
     * Stored apart from playType, so setting one of the two ints never changes the other.
     */
    private int type;
    private int level;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
