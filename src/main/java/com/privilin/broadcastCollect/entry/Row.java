/*
 * Plain holder for one listed topic: its project id, title, creator, creation date and chosen
 * column. It does not implement Serializable, so it cannot be passed whole as a Serializable
 * extra.
 */
package com.privilin.broadcastCollect.entry;

/**
 * One favourite topic in the favourites list.
 */
public class Row {

    private String projectId;
    private String title;
    private String createUser;
    /**
     * The name is spelled this way, so any JSON mapping must use a key of the same spelling.
     */
    private String screateDate;
    /**
     * The column is held as text, not as a structured object.
     */
    private String choseColumn;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getScreateDate() {
        return screateDate;
    }

    public void setScreateDate(String screateDate) {
        this.screateDate = screateDate;
    }

    public String getChoseColumn() {
        return choseColumn;
    }

    public void setChoseColumn(String choseColumn) {
        this.choseColumn = choseColumn;
    }
}
