/*
 * Carries one selection of a project, story, task and preliminary checker as plain strings,
 * together with the creator, department and channel of a "preshow" record. Every field starts null
 * and is read or written only through its own getter and setter, with no checks or conversion, so
 * whatever a caller stores comes back unchanged. The class implements Serializable, so an instance
 * can travel wherever Java serialization is used, such as an Intent or Bundle extra.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

public class BankfenpaiChushenChoose implements Serializable{
    /**
     * The story fields come in id and name pairs (column, department), and nothing here keeps a
     * pair consistent. A caller that changes an id must also set the matching name.
     */
    private String projectId; //项目编号
    private String storyColumnId;//选题栏目id
    private String storyColumnName;//选题栏目名字
    private String storyDepartName;//选题部门名字
    private String storyDeptId;//选题部门id
    private String storyId;//选题编号
    private String taskId;//任务编号

    private String preCheckMan;//初审人

    /**
     * The five preshow fields have no link to the story fields in this class; each one is set and
     * read on its own.
     */
    private String preshowCreateUserId;
    private String preshowDepartmentId;
    private String preshowCreateUserName;
    private String preshowChannelName;
    private String preshowDepartmentName;

    /**
     * There is no formatting or null check, so an unset checker comes back as null.
     */
    public String getPreCheckMan() {
        return preCheckMan;
    }

    public void setPreCheckMan(String preCheckMan) {
        this.preCheckMan = preCheckMan;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getStoryColumnId() {
        return storyColumnId;
    }

    public void setStoryColumnId(String storyColumnId) {
        this.storyColumnId = storyColumnId;
    }

    public String getStoryColumnName() {
        return storyColumnName;
    }

    public void setStoryColumnName(String storyColumnName) {
        this.storyColumnName = storyColumnName;
    }

    public String getStoryDepartName() {
        return storyDepartName;
    }

    public void setStoryDepartName(String storyDepartName) {
        this.storyDepartName = storyDepartName;
    }

    public String getStoryDeptId() {
        return storyDeptId;
    }

    public void setStoryDeptId(String storyDeptId) {
        this.storyDeptId = storyDeptId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }


    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPreshowCreateUserId() {
        return preshowCreateUserId;
    }

    public void setPreshowCreateUserId(String preshowCreateUserId) {
        this.preshowCreateUserId = preshowCreateUserId;
    }

    public String getPreshowDepartmentId() {
        return preshowDepartmentId;
    }

    public void setPreshowDepartmentId(String preshowDepartmentId) {
        this.preshowDepartmentId = preshowDepartmentId;
    }

    public String getPreshowCreateUserName() {
        return preshowCreateUserName;
    }

    public void setPreshowCreateUserName(String preshowCreateUserName) {
        this.preshowCreateUserName = preshowCreateUserName;
    }

    public String getPreshowChannelName() {
        return preshowChannelName;
    }

    public void setPreshowChannelName(String preshowChannelName) {
        this.preshowChannelName = preshowChannelName;
    }

    public String getPreshowDepartmentName() {
        return preshowDepartmentName;
    }

    public void setPreshowDepartmentName(String preshowDepartmentName) {
        this.preshowDepartmentName = preshowDepartmentName;
    }

}
