/*
 * Holds one manuscript row of the leader check list: its story and audit ids, audit and flow
 * states, title, type, department, creator and creation time. All are strings with plain accessors
 * and no checks. The states are kept as text, so a test such as the auditState "1" check must use
 * string equality, not a numeric compare.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * A manuscript waiting for the leader's check; auditState "1" allows checking.
 */
public class LeaderAuditBean implements Serializable {

    private String storyId;
    private String auditId;
    /**
     * Example: equals("1") is true only for exactly "1", so null, "01" or " 1" all count as not
     * allowed.
     */
    private String auditState;
    /**
     * Stored and returned unchanged; no meaning is attached to its values here.
     */
    private String flowState;
    private String title;
    private String storyType;
    private String deptName;
    private String createUser;
    private String createTime;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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
