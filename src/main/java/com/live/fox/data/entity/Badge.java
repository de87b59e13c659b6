/*
 * Serializable data holder for a badge, with an int bid and three strings reached through plain
 * getters and setters.
 */
package com.live.fox.data.entity;

import java.io.Serializable;

public class Badge implements Serializable {

    private int bid;
    private String descript;
    private String logoUrl;
    private String name;

    public int getBid() {
        return bid;
    }

    public String getDescript() {
        return descript;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints descript, logoUrl and name in quotes, then bid unquoted, under the label
        // BadgeBean. For example, bid 3 with only the name "x" set gives
        // BadgeBean{descript='null', logoUrl='null', name='x', bid=3}.
        return "BadgeBean{" +
                "descript='" + descript + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", name='" + name + '\'' +
                ", bid=" + bid +
                '}';
    }
}
