/*
 * Keeps the answers to a story's review checklist as plain string fields, each read and written
 * through its own getter and setter pair. Yes-or-no questions are stored as strings, not booleans,
 * and the class never checks their values, so the code that fills it decides which strings mean
 * yes. Two of the description fields, cooperationDesc and keyResourcesDesc, start as empty
 * strings, while every other field starts as null. Being Serializable, an instance can be written
 * whole by Java serialization, and toString renders all fifteen fields in declaration order.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * 领导审核栏目
 */
public class CMGLeaderCheckMenu implements Serializable {
    //是否首播
    private String ifFirstPlay;
    //稿件类型
    private String storyTypeName;
    /**
     * This id sits beside storyTypeName, but nothing ties the two together, so a caller that
     * changes one must set the other to match.
     */
    private String storyTypeId;
    // 稿件体裁
    private String storyFormName;
    /**
     * This id pairs with storyFormName in the same way: they are two separate fields, kept in step
     * only by the caller.
     */
    private String storyFormId;
    //是否重大主题
    private String isGreat;
    // 是否上壁
    private String onSite;
    //是否是400特殊时段
    private String specialEnvironment;
    //是否与台内、台外合作
    private String isCooperation;
    /**
     * Starts as an empty string rather than null, so reading it before any set gives "" and
     * toString shows cooperationDesc='' instead of 'null'.
     */
    private String cooperationDesc = "";
    //是否获得台内、台外重要（重点）资源
    private String isKeyResources;
    /**
     * This field also starts as "" rather than null, unlike isDeptCollaborateDesc, which stays
     * null until it is set.
     */
    private String keyResourcesDesc = "";
    // 是否跨部门合作
    private String isDeptCollaborate;
    // 是否本地联动
    private String isLocalCollaborate;
    // 如果与其他部门合作，提醒记者告知合作对象、合作稿件见面时间
    private String isDeptCollaborateDesc;

    public String getIfFirstPlay() {
        return ifFirstPlay;
    }

    public void setIfFirstPlay(String ifFirstPlay) {
        this.ifFirstPlay = ifFirstPlay;
    }

    public String getStoryTypeName() {
        return storyTypeName;
    }

    public void setStoryTypeName(String storyTypeName) {
        this.storyTypeName = storyTypeName;
    }

    public String getStoryTypeId() {
        return storyTypeId;
    }

    public void setStoryTypeId(String storyTypeId) {
        this.storyTypeId = storyTypeId;
    }

    public String getStoryFormName() {
        return storyFormName;
    }

    public void setStoryFormName(String storyFormName) {
        this.storyFormName = storyFormName;
    }

    public String getStoryFormId() {
        return storyFormId;
    }

    public void setStoryFormId(String storyFormId) {
        this.storyFormId = storyFormId;
    }

    public String getIsGreat() {
        return isGreat;
    }

    public void setIsGreat(String isGreat) {
        this.isGreat = isGreat;
    }

    public String getOnSite() {
        return onSite;
    }

    public void setOnSite(String onSite) {
        this.onSite = onSite;
    }

    public String getSpecialEnvironment() {
        return specialEnvironment;
    }

    public void setSpecialEnvironment(String specialEnvironment) {
        this.specialEnvironment = specialEnvironment;
    }

    public String getIsCooperation() {
        return isCooperation;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public String getCooperationDesc() {
        return cooperationDesc;
    }

    /**
     * Stores the argument as given, so passing null replaces the empty-string default with null.
     */
    public void setCooperationDesc(String cooperationDesc) {
        this.cooperationDesc = cooperationDesc;
    }

    public String getIsKeyResources() {
        return isKeyResources;
    }

    public void setIsKeyResources(String isKeyResources) {
        this.isKeyResources = isKeyResources;
    }

    public String getKeyResourcesDesc() {
        return keyResourcesDesc;
    }

    /**
     * Like setCooperationDesc, this accepts null and then overwrites the "" default.
     */
    public void setKeyResourcesDesc(String keyResourcesDesc) {
        this.keyResourcesDesc = keyResourcesDesc;
    }

    public String getIsDeptCollaborate() {
        return isDeptCollaborate;
    }

    public void setIsDeptCollaborate(String isDeptCollaborate) {
        this.isDeptCollaborate = isDeptCollaborate;
    }

    public String getIsLocalCollaborate() {
        return isLocalCollaborate;
    }

    public void setIsLocalCollaborate(String isLocalCollaborate) {
        this.isLocalCollaborate = isLocalCollaborate;
    }

    public String getIsDeptCollaborateDesc() {
        return isDeptCollaborateDesc;
    }

    public void setIsDeptCollaborateDesc(String isDeptCollaborateDesc) {
        this.isDeptCollaborateDesc = isDeptCollaborateDesc;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so an unset field prints as the word null
        // inside its quotes, for example ifFirstPlay='null'.
        return "CMGLeaderCheckMenu{" +
                "ifFirstPlay='" + ifFirstPlay + '\'' +
                ", storyTypeName='" + storyTypeName + '\'' +
                ", storyTypeId='" + storyTypeId + '\'' +
                ", storyFormName='" + storyFormName + '\'' +
                ", storyFormId='" + storyFormId + '\'' +
                ", isGreat='" + isGreat + '\'' +
                ", onSite='" + onSite + '\'' +
                ", specialEnvironment='" + specialEnvironment + '\'' +
                ", isCooperation='" + isCooperation + '\'' +
                ", cooperationDesc='" + cooperationDesc + '\'' +
                ", isKeyResources='" + isKeyResources + '\'' +
                ", keyResourcesDesc='" + keyResourcesDesc + '\'' +
                ", isDeptCollaborate='" + isDeptCollaborate + '\'' +
                ", isLocalCollaborate='" + isLocalCollaborate + '\'' +
                ", isDeptCollaborateDesc='" + isDeptCollaborateDesc + '\'' +
                '}';
    }
}
