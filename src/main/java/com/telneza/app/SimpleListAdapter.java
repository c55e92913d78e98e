/*
 * Generic BaseAdapter that keeps its own copy of a list and shows each item as a TextView reading
 * "data:" plus the item's string form. Subclasses can build richer views with getContext and
 * getInflater.
 */
package com.telneza.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter<T> extends BaseAdapter {

    private final List<T> mData = new ArrayList<T>();
    private Context context;
    private LayoutInflater inflate;

    public SimpleListAdapter(Context context) {
        this.context = context;
        inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflate;
    }

    /**
     * Copies the items, so later edits to the caller's list are not seen; null just clears the
     * list.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the internal list itself; changes made through it need notifyDataSetChanged before
     * they show.
     */
    public List<T> getData() {
        return mData;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Recycles the old view only if it is a TextView; any other view is replaced.
        if (convertView != null && convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
        }
        textView.setText("data:" + getItem(position));
        return textView;
    }

}
