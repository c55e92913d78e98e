/*
 * Serializable id-and-name pair, so a whole column can be put into an Intent extra. Both fields
 * stay null until set.
 */
package com.privilin.broadcastCollect.column;

import java.io.Serializable;

/**
 * A column of a channel (ChannelColumnActivity).
 */
public class ColumnBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
