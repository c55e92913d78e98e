/*
 * Shows work functions from WorkTaskBean items. Each row has an icon picked by function id, the
 * function name and a count badge on the icon. Views are reused through a ViewHolder kept in the
 * tag, and a new badge is built on every bind. The list must not be null, because the count and
 * the items are read from it directly.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.utils.SelectSourseId;
import com.privilin.broadcastCollect.view.BadgeViewNew;

import java.util.List;

public class WorkFragmentAdapter extends BaseAdapter {

    private List<WorkTaskBean> list;
    private Context context;
    /**
     * Holds only the badge created most recently. Earlier badges are not tracked here.
     */
    private BadgeViewNew badge;


    public WorkFragmentAdapter(Context context, List<WorkTaskBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_work_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.work_imageview);
            viewHolder.name = (TextView) convertView.findViewById(R.id.work_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null function id leaves the icon and name that a recycled view already had.
        if(list.get(position).getFunctionId()!=null) {
            // The function id is lowercased and passed, together with the R.drawable class, to
            // SelectSourseId to get the background resource.
            viewHolder.imageView.setBackgroundResource(SelectSourseId.getResId(list.get(position).getFunctionId().toLowerCase(), R.drawable.class));
            viewHolder.name.setText(list.get(position).getFunctionName());
        }
        // A badge shows only a count that is non-empty and not "0". Otherwise an empty badge
        // replaces the one a recycled view may still show.
        if (!TextUtils.isEmpty(list.get(position).getFunctionCount()) && !list.get(position).getFunctionCount().equals("0")) {
            initBadgeView(viewHolder.imageView, list.get(position).getFunctionCount());
        } else {
            initBadgeView(viewHolder.imageView, "");
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
    }

    /**
     * Each call builds a new BadgeViewNew, targets it at the image and sets the count text. The
     * empty string stands for no count.
     */
    private void initBadgeView(ImageView view, String str) {
        badge = new BadgeViewNew(context);
        badge.setTargetView(view);
        badge.setBadgeCountStr(str);
    }
}
