/*
 * Holds one leader reply: the replying user's name, the reply text and its creation time, as
 * strings with plain accessors. It is Serializable, so it can go through Java serialization whole.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * A leader's reply to a topic.
 */
public class LeaderMessBean implements Serializable {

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
