/*
 * Holds one department's id, name and type as strings; being Serializable, it can be passed in
 * Intent extras or bundles.
 */
package com.privilin.broadcastCollect.widget;

import java.io.Serializable;

/**
 * A department of a channel.
 */
public class Department implements Serializable {

    private String departmentId;
    private String departmentName;
    /**
     * Kept as a string; no values for it are defined or checked here.
     */
    private String departmentType;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }
}
