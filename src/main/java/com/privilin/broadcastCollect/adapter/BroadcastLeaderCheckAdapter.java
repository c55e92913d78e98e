/*
 * A ListView adapter that shows LeaderAuditBean rows: title, type tag, flow state, create time,
 * department name and creator, each with a fixed label prefix. Two lookups turn codes into display
 * text. getTypeDescribe maps story type codes to bracketed tags, and getCheckStateStr maps flow
 * state codes to workflow stage names. Rows are reused through a ViewHolder kept in the view's
 * tag.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.LeaderAuditBean;

import java.util.List;

public class BroadcastLeaderCheckAdapter extends BaseAdapter {
    private Context mContext;
    private List<LeaderAuditBean> mList;

    public BroadcastLeaderCheckAdapter(Context mContext, List<LeaderAuditBean> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.item_broadcast_leader_check, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) rowView.findViewById(R.id.doc_title);
            viewHolder.tyleTv = (TextView) rowView.findViewById(R.id.type);
            viewHolder.stateTv = (TextView) rowView.findViewById(R.id.state);
            viewHolder.timeTv = (TextView) rowView.findViewById(R.id.createDate);
            viewHolder.columTv = (TextView) rowView.findViewById(R.id.colum);
            viewHolder.taskFromTv = (TextView) rowView.findViewById(R.id.taskFrom);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.titleTv.setText(mList.get(position).getTitle());
        // The story type code becomes a bracketed tag, for example "0" gives the first tag and any
        // unlisted code gives the unknown tag.
        viewHolder.tyleTv.setText(getTypeDescribe(mList.get(position).getStoryType()));
        viewHolder.stateTv.setText("  状态:" + getCheckStateStr(mList.get(position).getFlowState()));
        viewHolder.timeTv.setText("  时间:" + mList.get(position).getCreateTime());
        // The column label is filled from getDeptName.
        viewHolder.columTv.setText("  选用栏目:" + mList.get(position).getDeptName());
        viewHolder.taskFromTv.setText("写稿人：" + mList.get(position).getCreateUser());

        return rowView;
    }

    /**
     * 获取审核状态
     */
    private String getCheckStateStr(String state) {
        String titles = "";
        // A String switch compares with equals, so codes must match exactly: "2.1" is a separate
        // stage from "2". An unlisted code returns "", so the row shows only the prefix. A null
        // state throws NullPointerException.
        switch (state) {
            case "0":
                titles = "公共部门待分派";
                break;
            case "1":
                titles = "节目部门主务分派";
                break;
            case "2.1":
                titles = "文稿初审(公共部门编辑审核)";
                break;
            case "3":
                titles = "文稿一审";
                break;
            case "4":
                titles = "文稿二审";
                break;
            case "5":
                titles = "文稿三审";
                break;
            case "6":
                titles = "审核结束，待加入串联单";
                break;
            case "2":
                titles = "写稿";
                break;
            case "7":
                titles = "文稿完成";
                break;
        }

        return titles;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView stateTv;
        TextView tyleTv;
        TextView timeTv;
        TextView columTv;
        TextView taskFromTv;
    }


    /**
     * Calling equals on the constant means a null storyType falls through to the unknown tag
     * instead of throwing.
     */
    public String getTypeDescribe(String storyType) {
        if ("0".equals(storyType)) {
            return "[播出稿]";
        } else if ("1".equals(storyType)) {
            return "[通稿]";
        } else {
            return "[未知]";
        }

    }
}
