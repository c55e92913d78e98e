/*
 * Serializable bean describing a process instance: current node name, model id and name, instance
 * id and a story id. The Strings stay null and storyId stays 0 until set, and the accessors do no
 * checks. ProcessStory holds one of these beside its story and attachments.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

public class Process implements Serializable {
    String currentNodeName;
    String processModelId;
    String processInsId;
    String processModelName;
    int storyId;

    public String getCurrentNodeName() {
        return currentNodeName;
    }

    public void setCurrentNodeName(String currentNodeName) {
        this.currentNodeName = currentNodeName;
    }

    public String getProcessModelId() {
        return processModelId;
    }

    public void setProcessModelId(String processModelId) {
        this.processModelId = processModelId;
    }

    public String getProcessInsId() {
        return processInsId;
    }

    public void setProcessInsId(String processInsId) {
        this.processInsId = processInsId;
    }

    public int getStoryId() {
        return storyId;
    }

    public void setStoryId(int storyId) {
        this.storyId = storyId;
    }

    public String getProcessModelName() {
        return processModelName;
    }

    public void setProcessModelName(String processModelName) {
        this.processModelName = processModelName;
    }
}
