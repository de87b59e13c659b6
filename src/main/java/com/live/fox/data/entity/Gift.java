/*
 * Serializable, read-only gift record with an id, a name, type codes, cover and resource
 * addresses, a gold coin price, a sort order and a version. With no setters, the getters only
 * expose what the fields already hold.
 */
package com.live.fox.data.entity;

import java.io.Serializable;

public class Gift implements Serializable {
    private int gid;
    private String gname;
    private int type;
    private int playType;
    private String cover;
    private String descript;
    /**
     * duration is a double while most numbers here are ints, so it can hold fractional values.
     */
    private double duration;
    private int goldCoin;
    /**
     * isShow is an int flag, not a boolean; an unset value reads as 0.
     */
    private int isShow;
    /**
     * sort is only a number carried with the gift; this class imposes no ordering on its own.
     */
    private int sort;
    private String tags;
    private int version;
    /**
     * bimgs, pimgs and simgs are plain ints with no rule between them kept in this class.
     */
    private int bimgs;
    private int pimgs;
    private int simgs;
    private String resourceUrl;

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public int getType() {
        return type;
    }

    public int getPlayType() {
        return playType;
    }

    public String getCover() {
        return cover;
    }

    public String getDescript() {
        return descript;
    }

    public double getDuration() {
        return duration;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getSort() {
        return sort;
    }

    public String getTags() {
        return tags;
    }

    public int getVersion() {
        return version;
    }

    public int getBimgs() {
        return bimgs;
    }

    public int getPimgs() {
        return pimgs;
    }

    public int getSimgs() {
        return simgs;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
