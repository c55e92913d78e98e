/*
 * Holds a channel's id and name as strings under upper-case field names; each setter stores its
 * parameter as given, null included.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * 频率
 */

public class WCMChannel implements Serializable {
    private String CHANNELID;
    private String CHANNELNAME;

    public String getCHANNELID() {
        return CHANNELID;
    }

    public void setCHANNELID(String channelId) {
        CHANNELID = channelId;
    }

    public String getCHANNELNAME() {
        return CHANNELNAME;
    }

    public void setCHANNELNAME(String channelName) {
        CHANNELNAME = channelName;
    }
}
