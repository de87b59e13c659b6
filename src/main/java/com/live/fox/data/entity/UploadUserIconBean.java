/*
 * Holds the file path of an uploaded user icon, null until assigned.
 */
package com.live.fox.data.entity;

public class UploadUserIconBean {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
