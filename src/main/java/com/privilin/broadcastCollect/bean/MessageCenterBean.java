/*
 * Holds a message's text and its creation time as strings with plain getters and setters, and
 * nothing else.
 */
package com.privilin.broadcastCollect.bean;

/**
 * A message of the message centre.
 */
public class MessageCenterBean {

    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
