package com.privilin.broadcastCollect.bean;

/**
 * A video found by the picker: its path and addTime, the duration in milliseconds as text.
 */
public class DisplayInfoBean {

    private String path;
    private String addTime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
