/*
 * Serializable holder for one history step: five string fields, each with a getter and setter that
 * store and return the value unchanged, with no checks, so a null passes through.
 */
package com.privilin.broadcastCollect.menuscript.entry;

import java.io.Serializable;

/**
 * One step of a manuscript's process history; back "1" marks a step that was sent back.
 */
public class ProceduresModel implements Serializable {

    private String name;
    private String executor;
    private String state;
    private String back;
    /**
     * createTime is kept as the text it was given; nothing here parses or checks its format, so
     * any ordering by time is up to the reader.
     */
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
