/*
 * Plugs ColumnBean into NameListAdapter, which inflates the shared one-text row and fills it with
 * each column's getName value.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.column.ColumnBean;

import java.util.List;

/**
 * Column picker rows: one column name per row.
 */
public class ColumnAdapter extends NameListAdapter<ColumnBean> {

    public ColumnAdapter(Context context, List<ColumnBean> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(ColumnBean item) {
        return item.getName();
    }
}
