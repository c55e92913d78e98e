/*
 * Serializable holder tying a story id to its content, its class id and its story kind id. All
 * fields are strings that start as null until set.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * The story part of a process story.
 */
public class StoryClass implements Serializable {

    private String storyId;
    /**
     * The content is kept exactly as received, with no escaping or trimming.
     */
    private String content;
    private String classId;
    /**
     * This is a separate identifier from classId, and the two are set independently.
     */
    private String storyKindId;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStoryKindId() {
        return storyKindId;
    }

    public void setStoryKindId(String storyKindId) {
        this.storyKindId = storyKindId;
    }
}
