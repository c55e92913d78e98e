package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * A department a topic can be filed to; defaultdept marks the preselected ones.
 */
public class TopicDepart implements Serializable {

    private String id;
    private String text;
    private boolean defaultdept;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDefaultdept() {
        return defaultdept;
    }

    public void setDefaultdept(boolean defaultdept) {
        this.defaultdept = defaultdept;
    }

    /**
     * Two entries stand for the same department when their ids match, so a department chosen
     * earlier (and copied through an Intent) can be found and removed from a selection list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopicDepart)) {
            return false;
        }
        TopicDepart other = (TopicDepart) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
