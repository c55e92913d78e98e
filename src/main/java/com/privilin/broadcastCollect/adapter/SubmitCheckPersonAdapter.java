/*
 * Plugs ColumnUser1 into NameListAdapter: each row of the shared one-text layout shows the item's
 * getName value, in list order.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.topic.entry.ColumnUser1;

import java.util.List;

/**
 * Person picker rows: one user name per row.
 */
public class SubmitCheckPersonAdapter extends NameListAdapter<ColumnUser1> {

    public SubmitCheckPersonAdapter(Context context, List<ColumnUser1> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(ColumnUser1 item) {
        return item.getName();
    }
}
