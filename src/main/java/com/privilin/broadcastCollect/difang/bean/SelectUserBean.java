/*
 * Holds one user name as a Serializable bean, so it can travel inside a serialized
 * SelectDepartmentBean.
 */
package com.privilin.broadcastCollect.difang.bean;

import java.io.Serializable;

/**
 * A user of the address book.
 */
public class SelectUserBean implements Serializable {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
