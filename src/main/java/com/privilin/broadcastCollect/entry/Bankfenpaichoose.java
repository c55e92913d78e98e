/*
 * Carries the ids of a topic's project, channel and department together with a story's id, creator
 * and column name. All six values are strings that stay null until set. The class does not
 * implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.privilin.broadcastCollect.entry;

/**
 * A column assignment of a topic that may still need a writer.
 */
public class Bankfenpaichoose {

    private String projectId;
    private String projectChannelId;
    private String projectDepartmentId;
    private String storyId;
    private String storyCreateUser;
    private String storyColumnName;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectChannelId() {
        return projectChannelId;
    }

    public void setProjectChannelId(String projectChannelId) {
        this.projectChannelId = projectChannelId;
    }

    public String getProjectDepartmentId() {
        return projectDepartmentId;
    }

    public void setProjectDepartmentId(String projectDepartmentId) {
        this.projectDepartmentId = projectDepartmentId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryCreateUser() {
        return storyCreateUser;
    }

    public void setStoryCreateUser(String storyCreateUser) {
        this.storyCreateUser = storyCreateUser;
    }

    public String getStoryColumnName() {
        return storyColumnName;
    }

    public void setStoryColumnName(String storyColumnName) {
        this.storyColumnName = storyColumnName;
    }
}
