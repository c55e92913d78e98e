/*
 * Adds the department list to the GetDataResJson envelope. result stays null until it is set.
 */
package com.privilin.broadcastCollect.bean;

import com.privilin.broadcastCollect.widget.Department;

import java.util.List;

/**
 * Answer of projectDepartmentQuery: the departments of a channel.
 */
public class QueryDepartmentJson extends GetDataResJson {
    List<Department> result;

    public List<Department> getResult() {
        return result;
    }

    public void setResult(List<Department> result) {
        this.result = result;
    }
}
