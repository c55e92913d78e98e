/*
 * Base picker adapter. getView inflates one shared single-text layout and writes nameOf(item) into
 * it. The count, item and id methods read the list held in list, with the position used as the id.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

import java.util.List;

/**
 * Picker rows of one name each (channels, departments, people, columns, classes, plain texts); a
 * subclass says which name an item shows.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public NameListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows this list from now on.
     */
    public void setData(List<T> list) {
        // Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
        // redraw.
        this.list = list;
    }

    protected abstract String nameOf(T item);

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder here: the text view is looked up on each bind, and a recycled row just gets
        // new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_check_channel, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.channel_tv)).setText(nameOf(list.get(position)));
        return convertView;
    }
}
