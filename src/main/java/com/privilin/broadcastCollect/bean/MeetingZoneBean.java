/*
 * Holds a meeting-zone document's id, title, date, file path and remark flag as strings with plain
 * accessors. Unlike the clue beans, it does not implement Serializable.
 */
package com.privilin.broadcastCollect.bean;

/**
 * A document of the meeting zone; isNoted "1" when it has a remark.
 */
public class MeetingZoneBean {

    private String id;
    private String title;
    private String date;
    private String filePath;
    /**
     * A flag kept as text, so a check must compare with the string "1", not a number or boolean.
     */
    private String isNoted;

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

    public String getIsNoted() {
        return isNoted;
    }

    public void setIsNoted(String isNoted) {
        this.isNoted = isNoted;
    }
}
