/*
 * Plain data holder for an app version record: an isUpdate int, a version string, a download URL
 * and a description. Each field is read and written only through its getter and setter, with no
 * checks and no defaults beyond Java's 0 and null.
 */
package com.live.fox.data.entity;

public class AppVersionData {
    private int    isUpdate;
    private String version;
    private String downUrl;
    private String descript;

    public String getDescript() {
        return descript;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
