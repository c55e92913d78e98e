/*
 * Holds an emergency clue's headline, sender, event level, event type, description and creation
 * time as unchecked strings with plain accessors. It is Serializable and every field is a String,
 * so the whole object can go through Java serialization as one value.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * An emergency-broadcast clue.
 */
public class ClueEmergencyBean implements Serializable {

    private String headLine;
    private String sender;
    /**
     * Kept as text as received; nothing here maps it to a fixed set of levels.
     */
    private String eventLevel;
    private String eventType;
    private String eventDescription;
    private String createTime;

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(String eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
