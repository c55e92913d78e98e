/*
 * Holds two department lists: allDept of TopicDepartList entries and defaultDept of TopicDepart
 * entries. The setters store the given list references as they are, and both lists are null until
 * set.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;
import java.util.List;

public class TopicChannelDepart implements Serializable {

    List<TopicDepartList> allDept;
    List<TopicDepart> defaultDept;

    public List<TopicDepartList> getAllDept() {
        return allDept;
    }

    public void setAllDept(List<TopicDepartList> allDept) {
        this.allDept = allDept;
    }

    public List<TopicDepart> getDefaultDept() {
        return defaultDept;
    }

    public void setDefaultDept(List<TopicDepart> defaultDept) {
        this.defaultDept = defaultDept;
    }
}
