package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.BankfenpaiChushenChoose;

import java.util.ArrayList;

/**
 * Stories of a topic for assigning the first check (分派初审): the story's column and its first
 * checker, or "未分派" when it has none yet.
 */
public class BankfenpaichushenchooseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BankfenpaiChushenChoose> list;

    public BankfenpaichushenchooseAdapter(Context context, ArrayList<BankfenpaiChushenChoose> list) {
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
        BankfenpaiChushenChoose item = list.get(position);
        holder.columnTv.setText(item.getStoryColumnName());
        holder.personTv.setText(TextUtils.isEmpty(item.getPreCheckMan()) ? "未分派" : item.getPreCheckMan());
        return convertView;
    }

    private static class ViewHolder {
        TextView columnTv, personTv;
    }
}
