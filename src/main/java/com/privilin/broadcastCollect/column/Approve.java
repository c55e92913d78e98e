/*
 * Holds one approval as three strings. Being Serializable, a record can be put into an Intent
 * whole. createTime is text, so any sorting or formatting is left to the code that reads it.
 */
package com.privilin.broadcastCollect.column;

import java.io.Serializable;

/**
 * One approval record: who, what and when.
 */
public class Approve implements Serializable {

    private String userName;
    private String approvalContent;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getApprovalContent() {
        return approvalContent;
    }

    public void setApprovalContent(String approvalContent) {
        this.approvalContent = approvalContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
