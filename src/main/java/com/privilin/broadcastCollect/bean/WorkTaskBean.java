/*
 * Holds a work tile's id, name and pending count as strings with plain accessors. It is
 * Serializable, so it can go through Java serialization whole.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * A work function tile with its pending count; functionId also names its icon.
 */
public class WorkTaskBean implements Serializable {

    private String functionId;
    private String functionName;
    /**
     * The count is text, so any use as a number needs the caller to parse it first.
     */
    private String functionCount;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionCount() {
        return functionCount;
    }

    public void setFunctionCount(String functionCount) {
        this.functionCount = functionCount;
    }
}
