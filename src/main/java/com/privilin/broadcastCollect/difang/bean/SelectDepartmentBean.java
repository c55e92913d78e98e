/*
 * Pairs a department name with the list of its users. Serializable, so a department and its users
 * can go into an Intent together.
 */
package com.privilin.broadcastCollect.difang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A department of the address book with its users.
 */
public class SelectDepartmentBean implements Serializable {

    private String departmentName;
    private List<SelectUserBean> departmentUsers;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<SelectUserBean> getDepartmentUsers() {
        return departmentUsers;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setDepartmentUsers(List<SelectUserBean> departmentUsers) {
        this.departmentUsers = departmentUsers;
    }
}
