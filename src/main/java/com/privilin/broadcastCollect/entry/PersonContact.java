/*
 * Serializable record of one contact's id, name, phone and default marker, read and written only
 * through plain accessors.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * 采访联系人: an interview contact; defaultFlag 1 marks the default one.
 */
public class PersonContact implements Serializable {

    private String contactId;
    private String contactName;
    private String contactPhone;
    /**
     * This is an int, so a contact that was never given a value reads 0, which is not the marking
     * value.
     */
    private int defaultFlag;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
