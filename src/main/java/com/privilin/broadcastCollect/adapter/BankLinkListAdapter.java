/*
 * A ListView adapter that shows each BankLinkListBean as a row with its creator, title and column
 * name. Row views are reused through a ViewHolder stored in the view's tag. The adapter keeps the
 * caller's list itself, so the caller changes that list and calls notifyDataSetChanged to refresh.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.BankLinkListBean;

import java.util.List;

public class BankLinkListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankLinkListBean> mList;

    public BankLinkListAdapter(Context mContext, List<BankLinkListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        // View lookups happen only when a row is first inflated; reused rows get their holder back
        // from the tag.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.dratf_link_item, null);

            viewHolder.checkPersonTv = (TextView) rowView.findViewById(R.id.name);
            viewHolder.titleTv = (TextView) rowView.findViewById(R.id.title);
            viewHolder.checkColumnTv = (TextView) rowView.findViewById(R.id.column);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }


        viewHolder.checkPersonTv.setText(mList.get(position).getCreateUser());
        viewHolder.titleTv.setText(mList.get(position).getTitle());
        viewHolder.checkColumnTv.setText(mList.get(position).getColumnName());


        return rowView;
    }

    /**
     * Caches the three text views of one row so rebinding skips findViewById.
     */
    public static class ViewHolder {

        public TextView checkPersonTv;

        public TextView checkColumnTv;

        public TextView titleTv;

    }

}
