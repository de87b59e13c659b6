/*
 * Read-only pair of a licence URL and a licence key; nothing in this class assigns them.
 */
package com.live.fox.data.entity;

public class ConfigPathsBean {
    private String licenceUrl;
    private String licenceKey;

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public String getLicenceKey() {
        return licenceKey;
    }
}
