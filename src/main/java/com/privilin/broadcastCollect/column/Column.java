/*
 * Plain holder of a column id and name. The empty constructor leaves both null for code that fills
 * them through setters, and the other sets both at once.
 */
package com.privilin.broadcastCollect.column;

/**
 * A column of the plan-column tree.
 */
public class Column {

    private String columnId;
    private String columnName;

    public Column() {
    }

    public Column(String columnId, String columnName) {
        this.columnId = columnId;
        this.columnName = columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
