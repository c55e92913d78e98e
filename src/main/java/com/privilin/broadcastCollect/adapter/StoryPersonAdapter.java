package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

import java.util.List;

/**
 * Stories of a topic with the person assigned to each: the story's column and that person, or
 * "未分派" when it has none yet; a subclass says which column and person an item holds.
 */
public abstract class StoryPersonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    public StoryPersonAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String columnOf(T item);

    protected abstract String personOf(T item);

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bankfenpai_choose, parent, false);
        }
        T item = list.get(position);
        String person = personOf(item);
        ((TextView) convertView.findViewById(R.id.fenpai_column_tv)).setText(columnOf(item));
        ((TextView) convertView.findViewById(R.id.fenpai_person_tv)).setText(TextUtils.isEmpty(person) ? "未分派" : person);
        return convertView;
    }
}
