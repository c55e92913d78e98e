/*
 * Serializable holder of a department's id, name and default flag; its getters and setters only
 * store and return the strings.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * A department a topic is filed to; defaultFlag "0" marks the user's own default department.
 */
public class DepartmentTopic implements Serializable {

    private String deptId;
    private String deptName;
    /**
     * Held as text, so a test for the default department compares with the string "0" rather than
     * a number, and a null flag does not match it.
     */
    private String defaultFlag;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
