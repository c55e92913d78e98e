/*
 * Serializable row for one manuscript in the review list. It carries the story's identity, title
 * and body, its process model and current node, and its creator. It also holds a ready-made
 * creation-time text and an attachment count. Every field is set and read through plain accessors
 * with no checks.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * A manuscript waiting in the 通稿审核 list; fileCount > 0 shows the attachment mark.
 */
public class TrialManuscript implements Serializable {

    private String storyId;
    private String title;
    private String content;
    /**
     * The story class is stored as plain text, not as a StoryClass object.
     */
    private String storyClass;
    /**
     * Together with processModelName this names the workflow model the story runs in.
     */
    private String processModelId;
    private String processModelName;
    /**
     * This is the display name of the step the story currently sits at, not its id.
     */
    private String currentProcessNodeName;
    private String createUser;
    /**
     * This is already formatted text for display, so no date parsing happens here.
     */
    private String createTimeStr;
    /**
     * This is an int, so it starts at 0 when absent; 0 means no attachment mark.
     */
    private int fileCount;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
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

    public String getStoryClass() {
        return storyClass;
    }

    public void setStoryClass(String storyClass) {
        this.storyClass = storyClass;
    }

    public String getProcessModelId() {
        return processModelId;
    }

    public void setProcessModelId(String processModelId) {
        this.processModelId = processModelId;
    }

    public String getProcessModelName() {
        return processModelName;
    }

    public void setProcessModelName(String processModelName) {
        this.processModelName = processModelName;
    }

    public String getCurrentProcessNodeName() {
        return currentProcessNodeName;
    }

    public void setCurrentProcessNodeName(String currentProcessNodeName) {
        this.currentProcessNodeName = currentProcessNodeName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
