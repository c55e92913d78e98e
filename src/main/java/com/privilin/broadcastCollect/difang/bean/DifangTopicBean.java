/*
 * Serializable holder for one topic row, so a row can be put into an Intent whole. All five fields
 * are strings, including createtime and orderId, so the date and the review result are kept as
 * text. Every field stays null until set.
 */
package com.privilin.broadcastCollect.difang.bean;

import java.io.Serializable;

/**
 * A topic of the local-station list; orderId "1"/"0" is its review result.
 */
public class DifangTopicBean implements Serializable {

    private String topicId;
    private String title;
    private String createUser;
    private String createtime;
    private String orderId;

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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
