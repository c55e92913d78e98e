/*
 * Shows one row per map in the list, each with a user name, a date and a note. The date is trimmed
 * from the map's "createTime" value, and the rest is copied as is. Rows whose "approvalType" is
 * exactly "0" get a tinted background and larger text, and every other row is drawn white at a
 * smaller size. The list is read on every call and never copied, so the caller's changes show
 * after a refresh.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 领导批量审核时候填写的备注
 */

public class LeaderBatchCheckAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Each map should hold "userName" and "approvalContent", because getView calls toString on
     * those values.
     */
    private List<Map<String, String>> mList;
    /**
     * Shared across rows: when parsing fails the row shows its own unparsed createTime value.
     */
    private String createTime;

    public LeaderBatchCheckAdapter(Context mContext, List<Map<String, String>> mList) {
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
        // Recycled rows reuse the holder stored in the view's tag, so the finds happen only once
        // per inflated row.
        LeaderBatchCheckAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_beizhu, parent, false);
            holder = new LeaderBatchCheckAdapter.ViewHolder();
            holder.checkPersonTv = (TextView) convertView.findViewById(R.id.name);
            holder.checkTimeTv = (TextView) convertView.findViewById(R.id.time);
            holder.checkSuggestionTv = (TextView) convertView.findViewById(R.id.note);
            convertView.setTag(holder);
        } else {
            holder = (LeaderBatchCheckAdapter.ViewHolder) convertView.getTag();
        }
        // A fresh formatter is built on every bind. Format writes back only the date fields
        // followed by the pattern's trailing space. Any value that does not match the pattern goes
        // to the catch and is shown unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        try {
            createTime = dateFormat.format(dateFormat.parse(mList.get(position).get("createTime").toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            createTime = mList.get(position).get("createTime");
        }
        holder.checkPersonTv.setText(mList.get(position).get("userName").toString());
        holder.checkTimeTv.setText(createTime);
        holder.checkSuggestionTv.setText(mList.get(position).get("approvalContent").toString());
        String approvalType  = mList.get(position).get("approvalType");
        // Null, empty and any value other than "0" all take the plain style. Each branch sets the
        // background and size of all three views, because a recycled row would otherwise keep the
        // previous row's style.
        if (TextUtils.isEmpty(approvalType)||!approvalType.equals("0")){
            holder.checkPersonTv.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.checkTimeTv.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.checkSuggestionTv.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.checkPersonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.checkTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.checkSuggestionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }else{
            holder.checkPersonTv.setBackgroundColor(Color.parseColor("#dde9ea"));
            holder.checkTimeTv.setBackgroundColor(Color.parseColor("#dde9ea"));
            holder.checkSuggestionTv.setBackgroundColor(Color.parseColor("#dde9ea"));
            holder.checkPersonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.checkTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.checkSuggestionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        return convertView;
    }

    /**
     * Caches the three text views of one inflated row.
     */
    public static class ViewHolder {
        public TextView checkPersonTv;
        public TextView checkTimeTv;
        public TextView checkSuggestionTv;
    }
}
