/*
 * Binds a list of DifangTopicBean items to list rows, one row per topic, showing title, creator,
 * time and a status badge. getView reuses a row only when its tag holds a Holder, and otherwise
 * inflates a new one. Holder.setData then fills the row and wires a click that opens the detail
 * screen for that topic's id.
 */
package com.privilin.broadcastCollect.difang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.difang.activity.DifangBankDetailActivity;
import com.privilin.broadcastCollect.difang.bean.DifangTopicBean;
import com.telneza.app.SimpleListAdapter;

public class DifangBankAdapter extends SimpleListAdapter<DifangTopicBean> {

	public DifangBankAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row whose tag is not a Holder falls through to the inflate branch, so setData
		// never runs on a null holder.
		Holder holder = null;

		if (convertView != null) {
			holder = (Holder) convertView.getTag();
		}
		if (holder == null) {
			convertView = getInflater().inflate(R.layout.item_topic_difang_list, null);
			holder = new Holder(convertView, position);

			convertView.setTag(holder);
		}

		holder.setData(getItem(position), position);
		return convertView;
	}

	public class Holder {

		TextView doc_title;

		TextView difang_tv_name;
		TextView difang_tv_time;
		TextView difang_tv_state;

		LinearLayout item_main;

		public Holder(View view, int position) {
			doc_title = (TextView) view.findViewById(R.id.doc_title);
			difang_tv_name = (TextView) view.findViewById(R.id.difang_tv_name);
			difang_tv_time = (TextView) view.findViewById(R.id.difang_tv_time);
			difang_tv_state = (TextView) view.findViewById(R.id.difang_tv_state);
			item_main = (LinearLayout) view.findViewById(R.id.item_main);
		}

		public void setData(final DifangTopicBean difangTopicBean, int position) {
			doc_title.setText(difangTopicBean.getTitle());
			difang_tv_name.setText(difangTopicBean.getCreateUser());
			difang_tv_time.setText(difangTopicBean.getCreatetime());
			// The order id picks the badge: "1" gives orange text and border, "0" gives grey, and
			// any other value, including an empty string, gives the blue app colour. The context
			// must be a BaseActivity for the colour lookup cast to succeed.
			if(difangTopicBean.getOrderId().equals("1")){
				difang_tv_state.setText("已选");
				difang_tv_state.setTextColor(((BaseActivity)getContext()).getResources().getColor(R.color.orange));
				difang_tv_state.setBackgroundResource(R.drawable.bg_rectangle_stroke_orange);
			}else if(difangTopicBean.getOrderId().equals("0")){
				difang_tv_state.setText("未通过");
				difang_tv_state.setTextColor(((BaseActivity)getContext()).getResources().getColor(R.color.gray_a6));
				difang_tv_state.setBackgroundResource(R.drawable.bg_rectangle_stroke_grey);
			}else {
				difang_tv_state.setText("新报题");
				difang_tv_state.setTextColor(((BaseActivity)getContext()).getResources().getColor(R.color.appColor));
				difang_tv_state.setBackgroundResource(R.drawable.bg_rectangle_stroke_blue);
			}
			// The listener is set again on every bind, so a recycled row opens the topic it now
			// shows rather than the one it was first built for.
			item_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), DifangBankDetailActivity.class);
					intent.putExtra("id", difangTopicBean.getTopicId());
					getContext().startActivity(intent);
				}
			});
		}

	}

}
