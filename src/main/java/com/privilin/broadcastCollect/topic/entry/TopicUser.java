/*
 * Serializable id/name pair; the getters return exactly what the setters stored, with no trimming
 * or checks, and both fields start out null.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * A user offered as second-instance reviewer.
 */
public class TopicUser implements Serializable {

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
