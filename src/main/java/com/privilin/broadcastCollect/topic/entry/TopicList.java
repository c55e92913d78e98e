/*
 * Represents one row of a topic list as plain string fields with getters and setters; nothing is
 * derived or validated, and every field is null until set.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * 选题列表实体类
 */
public class TopicList implements Serializable{
    /**
     * Stored as a string, so any flag format is left to the caller.
     */
    private String favorite; //收藏
    /**
     * The approval flag is kept as a string, so its values are whatever the producer writes; the
     * getter name makes the bean property isApproved.
     */
    private String isApproved;
    /**
     * The bean property name follows the field spelling channeId through getChanneId and
     * setChanneId.
     */
    private String channeId; //频率ID
    /**
     * id and topicId are separate fields with no link between them, so setting one does not change
     * the other.
     */
    private String id; //选题ID
    private String projectClass; //新闻类别
    private String topicId; //选题ID
    private String title; //标题
    private String content; //内容
    private String createUserId; //创建人ID
    private String createUser; //创建人名称
    /**
     * Unlike the detail record, album and projectClass here are single strings, not objects.
     */
    private String album; //作品
    private String storyWriter; //稿件作者
    private String choseColumn; //选中的栏目
    private String deptId; //选题部门
    private String projectKind; //项目性质
    private String projectKindId; //项目性质ID
    /**
     * Only a stored string; this class attaches no action to it.
     */
    private String deleteProjectLibsFun; //删除选题
    /**
     * The accessors are named getCreateTime and setCreateTime, so getter-based bean tools see a
     * property createTime while field-based ones see createtime.
     */
    private String createtime; //选题时间

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getIsApproved() { return isApproved; }

    public void setIsApproved(String isApproved) { this.isApproved = isApproved; }

    public String getChanneId() {
        return channeId;
    }

    public void setChanneId(String channeId) {
        this.channeId = channeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectClass() {
        return projectClass;
    }

    public void setProjectClass(String projectClass) {
        this.projectClass = projectClass;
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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getStoryWriter() {
        return storyWriter;
    }

    public void setStoryWriter(String storyWriter) {
        this.storyWriter = storyWriter;
    }

    public String getChoseColumn() {
        return choseColumn;
    }

    public void setChoseColumn(String choseColumn) {
        this.choseColumn = choseColumn;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeleteProjectLibsFun() {
        return deleteProjectLibsFun;
    }

    public void setDeleteProjectLibsFun(String deleteProjectLibsFun) {
        this.deleteProjectLibsFun = deleteProjectLibsFun;
    }

    public String getCreateTime() { return createtime; }

    public void setCreateTime(String createtime) { this.createtime = createtime; }

    /**
     * projectKind and projectKindId are set independently, and nothing keeps the name and the id
     * consistent.
     */
    public String getProjectKindId() {
        return this.projectKindId;
    }

    public void setProjectKindId(String projectKindId) {
        this.projectKindId = projectKindId;
    }

    public String getProjectKind() {
        return this.projectKind;
    }

    public void setProjectKind(String projectKind) {
        this.projectKind = projectKind;
    }
}
