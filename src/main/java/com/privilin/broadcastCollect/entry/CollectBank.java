package com.privilin.broadcastCollect.entry;

import java.util.List;

/**
 * One page of the favourites list: total count and rows.
 */
public class CollectBank {

    private int total;
    private List<Row> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
    }
}
