/*
 * Feeds ManuscriptTask entries into a ListView, each row showing a task's title and play duration.
 * getView inflates the row layout only when no view is offered for reuse, and caches its two
 * TextViews in a Holde stored as the view's tag so recycled rows skip the lookups.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;

import java.util.List;

public class ColumnDateAdapter extends BaseAdapter{

	List<ManuscriptTask> list = null;
	Context context = null;

	public ColumnDateAdapter(List<ManuscriptTask> list,Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so the ListView shows no rows and never reaches getItem or
		// getView.
		if(null==list){
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id, so an id follows the slot and not the task.
		return position;
	}

	@Override
	public View getView(int position, View conertView, ViewGroup parent) {
	   Holde holde = null;
		View v = null;
		if(conertView==null){
			
			holde = new Holde();
			// With a null parent the inflater ignores the row root's layout_ attributes when the
			// row is created.
			v = LayoutInflater.from(context).inflate(R.layout.columndate_adpater_item_layout, null);
		
			holde.title =(TextView)v.findViewById(R.id.title_id);
			holde.time = (TextView)v.findViewById(R.id.time_id);
			v.setTag(holde);
		}else{
			v =conertView;
			holde =(Holde)conertView.getTag();
		}
		
		// Both values go through toString(), so each task needs a non-null title and play duration
		// or binding throws.
		holde.title.setText(list.get(position).getTitle().toString());
		holde.time.setText(list.get(position).getPlayDuration().toString());
		return v;
	}

	 class Holde{
		 TextView title;
		 TextView time;
	 }
}
