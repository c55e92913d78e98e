package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.Bankfenpaichoose;

import java.util.ArrayList;

/**
 * Stories of a topic for assigning a writer (分派写稿): the story's column and its writer, or
 * "未分派" when it has none yet (only those rows can be assigned).
 */
public class BankfenpaiWriterChooseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Bankfenpaichoose> list;

    public BankfenpaiWriterChooseAdapter(Context context, ArrayList<Bankfenpaichoose> list) {
        this.context = context;
        this.list = list;
    }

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bankfenpai_choose, parent, false);
            holder = new ViewHolder();
            holder.columnTv = (TextView) convertView.findViewById(R.id.fenpai_column_tv);
            holder.personTv = (TextView) convertView.findViewById(R.id.fenpai_person_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bankfenpaichoose item = list.get(position);
        holder.columnTv.setText(item.getStoryColumnName());
        holder.personTv.setText(TextUtils.isEmpty(item.getStoryCreateUser()) ? "未分派" : item.getStoryCreateUser());
        return convertView;
    }

    private static class ViewHolder {
        TextView columnTv, personTv;
    }
}
