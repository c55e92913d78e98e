/*
 * Serializable set of five string filters for the review list: date range ends, title, check state
 * and type id. Being Serializable lets it travel whole in an Intent or Bundle between the list and
 * its filter screen.
 */
package com.privilin.broadcastCollect.menuscript.entry;

import java.io.Serializable;

/**
 * Filter of the 通稿审核 list: date range, title, check state and type id.
 */
public class GMFilter implements Serializable {

    /**
     * Both range ends are plain text that is never parsed or checked for order here.
     */
    private String startTime;
    private String endTime;
    private String title;
    /**
     * The check state and type id are held as strings and are not checked against any fixed list
     * of values.
     */
    private String gmCheckState;
    private String gmTypeid;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGmCheckState() {
        return gmCheckState;
    }

    public void setGmCheckState(String gmCheckState) {
        this.gmCheckState = gmCheckState;
    }

    public String getGmTypeid() {
        return gmTypeid;
    }

    public void setGmTypeid(String gmTypeid) {
        this.gmTypeid = gmTypeid;
    }
}
