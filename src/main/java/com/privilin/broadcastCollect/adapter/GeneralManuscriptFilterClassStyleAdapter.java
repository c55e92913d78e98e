package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.projectClass.ProjectClass;

import java.util.List;

/**
 * Class picker rows of the manuscript filter: one class name per row, in list order (the first is usually "全部").
 */
public class GeneralManuscriptFilterClassStyleAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectClass> list;

    public GeneralManuscriptFilterClassStyleAdapter(Context context, List<ProjectClass> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_check_channel, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.channel_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(list.get(position).getClassName());
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
    }
}
