/*
 * Holds seven string criteria. Five start null, while styleId and recordStateId start at "-1", so
 * a new filter already has a value for those two. Being Serializable, a whole filter can be put
 * into an Intent.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * Filter of 我的文稿: category, state, recording state, title and date range.
 */
public class MyManuscriptFilter implements Serializable {

    private String classId;
    private String className;
    /** "-1" (both kinds, both recording states) until the filter screen picks one: it reads them as set. */
    private String styleId = "-1";
    private String recordStateId = "-1";
    private String title;
    /**
     * Both dates are plain strings, and nothing here checks that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStyleId() {
        return styleId;
    }

    /**
     * Passing null replaces the "-1" default, and a reader that expects a value then gets null.
     */
    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getRecordStateId() {
        return recordStateId;
    }

    public void setRecordStateId(String recordStateId) {
        this.recordStateId = recordStateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
