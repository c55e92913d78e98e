package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * A person of a department, offered when a topic or manuscript is assigned to a writer.
 */
public class ColumnUser1 implements Serializable {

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
