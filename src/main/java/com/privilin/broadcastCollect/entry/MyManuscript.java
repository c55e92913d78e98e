/*
 * Serializable bean for one manuscript row, so a row can be passed whole in an Intent. Every field
 * is a string, including ids, states, file type and create time. Nothing here parses or checks
 * values, so a fileType outside the listed codes, or null, is left to the display code, and
 * createTime keeps whatever text it was given.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * A row of 我的文稿. fileType says which attachment icon the title gets ("-1" none, "0".."4").
 */
public class MyManuscript implements Serializable {

    private String storyId;
    private String title;
    private String storyType;
    /**
     * Compared as text, so "-1", an empty string and null are three different values here.
     */
    private String fileType;
    private String textState;
    private String channelName;
    private String columnName;
    private String typeName;
    private String wcmDocurl;
    /**
     * A plain string with no date parsing, so sorting rows by it compares text, not times.
     */
    private String createTime;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getTextState() {
        return textState;
    }

    public void setTextState(String textState) {
        this.textState = textState;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWcmDocurl() {
        return wcmDocurl;
    }

    public void setWcmDocurl(String wcmDocurl) {
        this.wcmDocurl = wcmDocurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
