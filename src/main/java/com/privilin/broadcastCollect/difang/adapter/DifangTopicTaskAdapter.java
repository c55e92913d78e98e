/*
 * Shows a list of DifangTopicTaskBean tasks, each row giving the title, process node status,
 * process model, writer and a shortened time. setData replaces the whole list and refreshes the
 * view. getView fills rows through a ViewHolder kept in the row tag, and adds an attachment icon
 * after the title when the task has files.
 */
package com.privilin.broadcastCollect.difang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.difang.bean.DifangTopicTaskBean;

import java.util.ArrayList;
import java.util.List;

public class DifangTopicTaskAdapter extends BaseAdapter{
	private List<DifangTopicTaskBean> mList = new ArrayList<>();
	private Context mContext;

	public DifangTopicTaskAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The entries are added to mList, so later changes to the caller's list do not show until
	 * setData is called again; passing null just clears the list.
	 */
	public void setData(List<DifangTopicTaskBean> list) {
		mList.clear();
		if(list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_general_manuscript_new, parent, false);
			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.classTv = (TextView) convertView.findViewById(R.id.class_tv);
			holder.writerTv = (TextView) convertView.findViewById(R.id.writer_tv);
			holder.columnTv = (TextView) convertView.findViewById(R.id.column_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.iv_attach = (ImageView) convertView.findViewById(R.id.iv_attach);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		DifangTopicTaskBean tm = mList.get(position);
		String title = tm.getTitle();
		holder.columnTv.setText("状态："+ tm.getCurrentProcessNodeName());
		holder.writerTv.setText("流程：" + tm.getProcessModelName());
		holder.classTv.setText("写稿人：" + tm.getCreateUser());
		holder.timeTv.setText("时间：" + transformTime(tm.getCreateTimeStr()));
		if (tm.getFileCount() > 0) {
			// append an attachment icon after the title
			SpannableString ss = new SpannableString(title + " \t");
			// The image span covers only the last character, the tab. For the title "News", the
			// text "News \t" has length 6, so the icon replaces the range 5 to 6 and follows a
			// space.
			int index = ss.length();
			Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.item_attach);
			// These bounds make the icon 45 pixels wide and 40 high, starting 5 pixels down.
			drawable.setBounds(0,5,45,45);
			ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), index-1, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.titleTv.setText(ss);
		} else {
			holder.titleTv.setText(title);
		}
		return convertView;
	}

	/**
	 * Keeps the first two colon-separated parts, so "10:30:45" becomes "10:30". Input with no
	 * colon throws inside the try and is returned unchanged.
	 */
	public String transformTime(String date){
		try{
			String[] times = date.split(":");
			String hour = times[0].toString();
			String min = times[1].toString();
			return hour + ":" + min;


		}catch (Exception e){
			e.printStackTrace();
			return date;
		}

	}

	class ViewHolder{
		TextView titleTv, styleTv, writerTv , classTv , columnTv , timeTv;
		ImageView iv_attach;
	}
}
