package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * A column a topic or manuscript can be assigned to.
 */
public class ProjectColumnBean implements Serializable {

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
