package com.privilin.broadcastCollect.entry;

/**
 * A writer assignment of a topic (storyName is the writer), listed when assignments are cancelled.
 */
public class Bankcolumn {

    private String storyId;
    private String storyName;
    private String columnName;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
