/*
 * Serializable bean of nineteen string fields, each with a getter and setter that only store or
 * return the value. Nothing is parsed, derived or validated here, so a field that was never set
 * stays null.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * 选题/报题: a topic as the topic lists answer it; TopicDetails adds the detail fields.
 */
public class Topic implements Serializable {

    /**
     * id and topicId are separate fields; nothing here links them, so setting one leaves the other
     * unchanged.
     */
    private String id;
    private String topicId;
    private String title;
    private String content;
    /**
     * state and flowState are two independent string codes; neither is checked against a set of
     * allowed values here.
     */
    private String state;
    private String flowState;
    private String channeId;
    /**
     * deptId and departmentId are likewise independent; each keeps only what its own setter was
     * given.
     */
    private String deptId;
    private String departmentId;
    /**
     * createUserId and createUser are stored separately, and nothing here keeps the two consistent
     * with each other.
     */
    private String createUserId;
    private String createUser;
    /**
     * Held as text with no parsing, so a caller that sorts or formats by creation time must parse
     * it first.
     */
    private String createTime;
    private String storyWriter;
    /**
     * planColumn and choseColumn are separate strings; changing one does not update the other.
     */
    private String planColumn;
    private String choseColumn;
    private String categoryName;
    private String albumName;
    private String projectKind;
    /**
     * Kept as a string, so comparing priorities as numbers needs a parse by the caller.
     */
    private String priority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getChanneId() {
        return channeId;
    }

    public void setChanneId(String channeId) {
        this.channeId = channeId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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

    public String getStoryWriter() {
        return storyWriter;
    }

    public void setStoryWriter(String storyWriter) {
        this.storyWriter = storyWriter;
    }

    public String getPlanColumn() {
        return planColumn;
    }

    public void setPlanColumn(String planColumn) {
        this.planColumn = planColumn;
    }

    public String getChoseColumn() {
        return choseColumn;
    }

    public void setChoseColumn(String choseColumn) {
        this.choseColumn = choseColumn;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getProjectKind() {
        return projectKind;
    }

    public void setProjectKind(String projectKind) {
        this.projectKind = projectKind;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
