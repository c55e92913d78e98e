/*
 * Holds one channel's id and name as plain strings; being Serializable, a Channel can be put into
 * Intent extras or bundles.
 */
package com.privilin.broadcastCollect.widget;

import java.io.Serializable;

/**
 * 频率: a channel; the keys keep the server's spelling "channe".
 */
public class Channel implements Serializable {

    /**
     * Both fields stay null until their setters run.
     */
    private String channeId;
    private String channeName;

    public String getChanneId() {
        return channeId;
    }

    public void setChanneId(String channeId) {
        this.channeId = channeId;
    }

    public String getChanneName() {
        return channeName;
    }

    public void setChanneName(String channeName) {
        this.channeName = channeName;
    }
}
