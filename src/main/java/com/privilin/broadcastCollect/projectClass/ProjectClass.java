/*
 * Serializable id/name pair; the setters store each string as given and the getters return it
 * unchanged, with no checks, so both start out null.
 */
package com.privilin.broadcastCollect.projectClass;

import java.io.Serializable;

/**
 * 新闻类别: a topic or manuscript category.
 */
public class ProjectClass implements Serializable {

    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
