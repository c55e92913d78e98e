package com.privilin.broadcastCollect.column;

import java.io.Serializable;

/**
 * Node info of the plan-column tree; type "0" marks a column.
 */
public class ColumnInfo implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
