/*
 * Holds a Xinhua clue's title, date, class and its two text forms as strings with plain getters
 * and setters. It is Serializable with only string fields, so it can go through Java serialization
 * whole.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * A Xinhua clue: dataContent is the list excerpt, content the full HTML.
 */
public class ClueXinhuaBean implements Serializable {

    private String title;
    private String date;
    private String storyClass;
    private String dataContent;
    /**
     * Kept unparsed; nothing here strips or renders the markup, so it is returned exactly as set.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStoryClass() {
        return storyClass;
    }

    public void setStoryClass(String storyClass) {
        this.storyClass = storyClass;
    }

    public String getDataContent() {
        return dataContent;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
