/*
 * Serializable group that pairs a label with its list of TopicDepart children, which is the shape
 * a two-level picker can walk.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;
import java.util.List;

/**
 * A group of departments (text) with its departments (children).
 */
public class TopicDepartList implements Serializable {

    private String text;
    /**
     * This may be null when the group was built without children.
     */
    private List<TopicDepart> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TopicDepart> getChildren() {
        return children;
    }

    public void setChildren(List<TopicDepart> children) {
        this.children = children;
    }
}
