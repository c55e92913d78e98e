/*
 * Holds a live-programme document's id, title, date and file path as strings with plain accessors.
 * It has the same fields as MeetingZoneBean except the remark flag, and does not implement
 * Serializable.
 */
package com.privilin.broadcastCollect.bean;

/**
 * A live-programme document.
 */
public class QueryLiveDocBean {

    private String id;
    private String title;
    private String date;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
