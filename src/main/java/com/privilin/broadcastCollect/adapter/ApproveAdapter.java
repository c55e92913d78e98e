/*
 * Shows approval records as list rows, each with the approver's name, the approval text and a
 * creation date. setApproveListDate turns raw string maps into Approve objects, puts them in the
 * list given to the constructor, which the adapter keeps and changes in place, and then calls
 * notifyDataSetChanged so the attached list view redraws. getView binds one row per position and
 * reuses row views through a tag holder.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.column.Approve;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class ApproveAdapter extends BaseAdapter{

	String createTime;
	Context context;
	List<Approve> list;
	List<Map<String,String>> mList;

	public ApproveAdapter(Context context,List<Approve> list){
		this.context=context;
		this.list=list;
	}


	/**
	 * Each map needs "createTime" and "userName" keys; "approvalContent" may be absent. A record
	 * whose createTime does not parse with the pattern is skipped, not added.
	 */
	public void setApproveListDate(List<Map<String,String>>mlist){
		if(list!=null)
			list.clear();
		SimpleDateFormat timeSdf=new SimpleDateFormat("yyyy-MM-dd ");
		for(int i=0;i<mlist.size();i++){
			Approve approve=new Approve();
			try {
				// Parsing and then formatting with the same pattern keeps only the leading
				// year-month-day part, so any time of day after it is dropped from the shown text.
				createTime = timeSdf.format(timeSdf.parse(mlist.get(i).get("createTime").toString()));
				approve.setCreateTime(createTime);
				approve.setUserName(mlist.get(i).get("userName").toString());
				approve.setApprovalContent(mlist.get(i).get("approvalContent"));
				list.add(approve);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached child views of one row, stored as the row's tag so a reused row skips the
	 * findViewById lookups.
	 */
	class Holde{
		TextView approve_pesonal,approve_content,approve_time;
		View approve__line;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holde holde;
		View view=convertView;
		if(view==null){
			holde=new Holde();
			view= LayoutInflater.from(context).inflate(R.layout.approvr_listview_adapter_dialog_layout,null);
			holde.approve_pesonal=(TextView)view.findViewById(R.id.approve_pesonal_id);
			holde.approve_content=(TextView)view.findViewById(R.id.approve_content_id);
			holde.approve_time=(TextView)view.findViewById(R.id.approve_time_id);
			holde.approve__line=(View)view.findViewById(R.id.view_id);
			view.setTag(holde);
		}else{
			holde=(Holde)view.getTag();
		}
		holde.approve_pesonal.setText(list.get(position).getUserName());
		holde.approve_content.setText(list.get(position).getApprovalContent());
		holde.approve_time.setText(list.get(position).getCreateTime());
		// The last row hides its separator line; the else branch is needed because a reused row
		// may have had it hidden.
		if(position==list.size()-1){
			holde.approve__line.setVisibility(View.GONE);
		}else{
			holde.approve__line.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
