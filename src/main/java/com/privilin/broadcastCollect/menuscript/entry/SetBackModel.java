/*
 * Serializable holder of three strings (name, executor, state) whose setters store each value as
 * given and whose getters return it, with no validation.
 */
package com.privilin.broadcastCollect.menuscript.entry;

import java.io.Serializable;

/**
 * A process node a manuscript can be sent back to.
 */
public class SetBackModel implements Serializable {

    private String name;
    private String executor;
    /**
     * These are the same three fields as the first three of ProceduresModel, without back or
     * createTime.
     */
    private String state;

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
}
