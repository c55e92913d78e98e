/*
 * Plugs Channel into NameListAdapter: each row of the shared one-text layout shows the item's
 * getChanneName value, in list order.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import com.privilin.broadcastCollect.widget.Channel;

import java.util.List;

/**
 * Channel picker rows: one channel name per row.
 */
public class SubmitCheckChannelAdapter extends NameListAdapter<Channel> {

    public SubmitCheckChannelAdapter(Context context, List<Channel> list) {
        super(context, list);
    }

    @Override
    protected String nameOf(Channel item) {
        return item.getChanneName();
    }
}
