/*
 * Lists report-topic classes by name, binding each ProjectClass's class name into a recycled
 * item_submit_check_channel row. The adapter holds the caller's list by reference, so getCount and
 * getView read that list directly.
 */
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
 * 报题类别列表adapter
 *
 */
public class MyTopicClassAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProjectClass> projectClasslist;


	public MyTopicClassAdapter(Context context, List<ProjectClass> projectClasslist) {
		this.mContext = context;
		this.projectClasslist = projectClasslist;
	}

	/**
	 * When a different list object is passed, the previous one is emptied in place, so a caller
	 * still holding it sees it become empty. Passing the same object keeps its items.
	 */
	public void setData(List<ProjectClass> projectClasslist) {
		// 清空旧数据，而不是传入的新数据
		if (this.projectClasslist != null && this.projectClasslist != projectClasslist)
			this.projectClasslist.clear();
		this.projectClasslist = projectClasslist;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return projectClasslist.size();
	}

	@Override
	public Object getItem(int position) {
		return projectClasslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_submit_check_channel, parent, false);
			holder = new ViewHolder();
			holder.classNameTv = (TextView) convertView.findViewById(R.id.channel_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the class name is bound; the holder keeps that single TextView.
		holder.classNameTv.setText(projectClasslist.get(position).getClassName());
		return convertView;
	}

	private static class ViewHolder {
		TextView classNameTv;
	}

}
