/*
 * Shows a single-choice list whose items may belong to one of three entry classes, chosen by the
 * type passed to setDatas. Each row shows the item's name and a tick if it matches the current
 * selection. Tapping a row selects it, and tapping the selected row clears the choice. Either way
 * the result goes to the SetClickItemMess callback as name, id and code.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.AuthorizedProcess;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;

import java.util.ArrayList;
import java.util.List;

public class MenuListSelectAdapter extends BaseAdapter {
	
	/**
	 * These values pick which class getView and the click handler cast items to. The type given to
	 * setDatas must match the class of the items.
	 */
	public static  int TYPE_CLASS_ID_NAME = 1;
	public static  int TYPE_CODE_NAME_ID = 2;
	public static int TYPE_CODE_TONGGAO_SANSHEN = 3;
	Context context;
	List datas ;
	public void setSetClickItemMess(SetClickItemMess setClickItemMess) {
		this.setClickItemMess = setClickItemMess;
	}
	SetClickItemMess setClickItemMess;
	/**
	 * Holds the row tapped since the last setDatas, or -1 for none.
	 */
	private int mposition = -1;
	int type;
	String selectname;
	
	public static interface SetClickItemMess{
		public abstract void setdata(String name,String id,String code);
	}
	
	public MenuListSelectAdapter(Context context) {
		this.datas = new ArrayList();
		this.context = context;
	}
	
	/**
	 * Items are copied into the adapter's own list, so a null list simply empties it. The
	 * selection is reset, and selectname marks the item ticked at first.
	 */
	public void setDatas(List datas,int type,String selectname) {
		this.datas.clear();
		if(datas != null) this.datas.addAll(datas);
		this.type = type;
		notifyDataSetChanged();
		this.selectname = selectname;
		mposition = -1;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_menuselect_list, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			holder.item_main = (RelativeLayout) convertView.findViewById(R.id.item_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
		// Recycled rows may carry an old tick, so it is hidden before the checks below.
		holder.iv_selected.setVisibility(View.GONE);
		if(mposition == position) {
			holder.iv_selected.setVisibility(View.VISIBLE);
		}
		
		if(type == TYPE_CLASS_ID_NAME) {
			ProjectClass pc = (ProjectClass) datas.get(position);
			holder.tv_name.setText(pc.getClassName());
		}
		if(type == TYPE_CODE_NAME_ID) {
			StyleClass sc = (StyleClass) datas.get(position);
			holder.tv_name.setText(sc.getName());
		}
		if(type == TYPE_CODE_TONGGAO_SANSHEN) {
			AuthorizedProcess process = (AuthorizedProcess) this.datas.get(position);
			holder.tv_name.setText(process.getModelName());
		}
		// The tick also appears when the row's text equals selectname, so a name passed to
		// setDatas shows as selected without a tap.
		if (holder.tv_name.getText().equals(selectname)) {
			holder.iv_selected.setVisibility(View.VISIBLE);
		}

		holder.item_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This is set before the branch, and the deselect paths put it back to -1.
				mposition = position;
				if(type == TYPE_CLASS_ID_NAME) {

					// Needs a non-null selectname and a callback set before any tap. Example: with
					// "A" selected, tapping A again sends ("","",""), while tapping B stores B's
					// name and sends (B's name, its class id, "").
					if (selectname.equals(((ProjectClass) datas.get(position)).getClassName())) {
						mposition = -1;
						selectname = "";
						setClickItemMess.setdata("","","");
					}else{
						selectname = ((ProjectClass) datas.get(position)).getClassName();
						setClickItemMess.setdata(((ProjectClass) datas.get(position)).getClassName(),((ProjectClass) datas.get(position)).getClassId(),"");

					}

				}
				// Only this type reports a code, taken from the entry's getCode.
				if(type == TYPE_CODE_NAME_ID) {
					if (selectname.equals(((StyleClass) datas.get(position)).getName())) {
						mposition = -1;
						selectname = "";
                        setClickItemMess.setdata("","","");
					}else {
						selectname = ((StyleClass) datas.get(position)).getName();
						setClickItemMess.setdata(((StyleClass) datas.get(position)).getName(),
								((StyleClass) datas.get(position)).getId(),
								((StyleClass) datas.get(position)).getCode());

					}
				}
				// The model name doubles as the stored selection and as the name reported to the
				// callback.
				if(type == TYPE_CODE_TONGGAO_SANSHEN) {
					if (selectname.equals((((AuthorizedProcess) datas.get(position)).getModelName()))) {
						mposition = -1;
						selectname = "";
                        setClickItemMess.setdata("","","");
					}else{
						selectname = ((AuthorizedProcess) datas.get(position)).getModelName();
						setClickItemMess.setdata(selectname,
								((AuthorizedProcess) datas.get(position)).getModelId(),"");

					}
				}
				// Rebinding moves the tick to match mposition and selectname.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	public class ViewHolder{
		public TextView tv_name;
		public ImageView iv_selected;
		public RelativeLayout item_main;
	}
}
