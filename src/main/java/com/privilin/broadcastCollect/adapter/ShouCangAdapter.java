/*
 * Shows collected items from a CollectBank's rows in a list, reusing view holders through the
 * convert view's tag. Each row shows the title, the creator and the date, and splits the
 * comma-separated chosen-column string into at most two column fields. The count, the items and
 * the bound values are all read from collectBank.getRows() each time they are needed.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.CollectBank;

public class ShouCangAdapter extends BaseAdapter {

    private CollectBank collectBank;
    private Context context;

    public ShouCangAdapter(CollectBank collectBank, Context context) {
        this.collectBank = collectBank;
        this.context = context;
    }

    @Override
    public int getCount() {
        return collectBank.getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return collectBank.getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shoucang_activity, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.titleTv = (TextView) convertView.findViewById(R.id.doc_title);
            mViewHolder.writerTv = (TextView) convertView.findViewById(R.id.doc_user);
            mViewHolder.timeTv = (TextView) convertView.findViewById(R.id.doc_time);
            mViewHolder.columnTv = (TextView) convertView.findViewById(R.id.doc_colum);
            mViewHolder.classTv = (TextView) convertView.findViewById(R.id.doc_colum_tow);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.titleTv.setText(collectBank.getRows().get(position).getTitle());
        mViewHolder.writerTv.setText(collectBank.getRows().get(position).getCreateUser());
        mViewHolder.timeTv.setText(collectBank.getRows().get(position).getScreateDate());
        String columnName = collectBank.getRows().get(position).getChoseColumn();
        // Examples: "A,B,C" gives columnTv "A" and classTv "B..."; "A,B" gives "A" and "B". A
        // value with no comma goes whole into the first field, and null clears both fields.
        if (columnName != null && columnName.contains(",")) {
            String[] columnStrs = columnName.split(",");
            // "a," splits to a single entry and "," to none, so both fields are cleared first.
            mViewHolder.columnTv.setText("");
            mViewHolder.classTv.setText("");
            if (columnStrs.length > 0) {
                mViewHolder.columnTv.setText(columnStrs[0]);
            }
            if (columnStrs.length == 2) {
                mViewHolder.classTv.setText(columnStrs[1]);
            }
            if (columnStrs.length > 2) {
                mViewHolder.classTv.setText(columnStrs[1] + "...");
            }
        } else if (columnName != null) {
            mViewHolder.columnTv.setText(columnName);
            mViewHolder.classTv.setText("");
        } else {
            mViewHolder.columnTv.setText("");
            mViewHolder.classTv.setText("");
        }
        return convertView;
    }

    /**
     * Caches the five text views of item_shoucang_activity, found once for each inflated row.
     */
    class ViewHolder {
        TextView titleTv;
        TextView writerTv;
        TextView timeTv;
        TextView columnTv;
        TextView classTv;
    }
}
