/*
 * Plain holder of a linked manuscript's id, title, column, creator and creation time. Each is a
 * string with a getter and setter and no checks, so any field stays null until it is set.
 */
package com.privilin.broadcastCollect.bean;

/**
 * A manuscript linked to a topic.
 */
public class BankLinkListBean {

    private String storyId;
    private String title;
    private String columnName;
    private String createUser;
    /**
     * Kept as text; nothing here parses or formats it.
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

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
