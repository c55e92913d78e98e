/*
 * Shows the user's department-role pairs from GData in a list, lets the user tick one, and on the
 * confirm button writes that choice into the user bean, posts it to the server and moves on to
 * MainActivity. The static selectIndex is shared by the row click listener, the adapter and the
 * button handler: tapping a row updates it and redraws the list, and the button reads it back.
 * onCreate calls initDatas before initViews, because building the adapter makes the list ask it
 * for a row count, which reads list.
 */
package com.privilin.broadcastCollect.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.user.entry.RoleTypeClass;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class RoleTypeActivity extends BaseActivity implements View.OnClickListener {

	private Button btnOK;
	private ListView listView;
	private Adapter adapter;
	/**
	 * Row index of the chosen role, or -1 when GData has no list. Being static, it keeps its value
	 * across instances of this activity.
	 */
	public static int selectIndex;
	/**
	 * Refers to the same list object held by GData; the activity never copies it.
	 */
	private List<RoleTypeClass> list;
	LoadDialog loadDialog;


	@Override
	public void gotoLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rolechange);
		initDatas();
		initViews();
	}

	private void initViews() {

		btnOK = (Button) findViewById(R.id.bt_back);
		btnOK.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter reads the outer list and selectIndex directly, so no data is passed to it.
		adapter = new Adapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClick);

		loadDialog = new LoadDialog(RoleTypeActivity.this);
		loadDialog.setMessage("切换角色中...");

	}


	private void initDatas() {

		// A non-empty list starts with its first row chosen; an empty one leaves selectIndex at
		// whatever value it already had.
		list = GData.getInstance().list;
		if(list!=null){
			if(list.size()>0){
				selectIndex = 0;
			}
		}else{
			selectIndex = -1;
		}

	}


	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

			// Example: tapping the third row sets selectIndex to 2, and for department "Sales" and
			// role "Editor" selectUser becomes "Sales-Editor". notifyDataSetChanged then redraws
			// the rows so the tick icon moves to that row.
			selectIndex = position;
			RoleTypeClass rtc = list.get(selectIndex);
			GlobalVariables.selectUser = rtc.getDepartName()+"-"+rtc.getRoleName();
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_back:
				// Uses selectIndex as an index into list. With no list, or an index outside it,
				// the press is ignored.
				if (list == null || selectIndex < 0 || selectIndex >= list.size()) {
					break;
				}
				// The four setters update the user bean before setClientUserRole runs, which
				// builds its request from the values returned by getUser_2().
				GData.getInstance().getUserBean().setUserRole(list.get(selectIndex).getRoleId());
				GData.getInstance().getUserBean().setRoleType(list.get(selectIndex).getRoleType());
				GData.getInstance().getUserBean().setDepartmentId(list.get(selectIndex).getDepartId());
				GData.getInstance().getUserBean().setDepartmentType(list.get(selectIndex).getDepartType());
				setClientUserRole();
				// MainActivity is started and this activity is closed right after the request is
				// issued; the callbacks below do not affect navigation.
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
				break;
			default:
				break;
		}
	}

	// Reports the selected role to the server: token in the header, department and role as form fields
	private void setClientUserRole() {
		Map<String, String> header = new HashMap<>();
		header.put("accessToken", getUser_2().getToken());
		Map<String, String> params = new HashMap<>();
		params.put("departmentId", getUser_2().getDepartmentId());
		params.put("roleType", getUser_2().getRoleType());
		params.put("userRole", getUser_2().getUserRole());
		OKNetRequestUtil.postFormRequest(UrlConfig.setClientUserRole(), params, header, new OKNetRequestUtil.DataCallBack() {

			@Override
			public void requestFailure(Request request, IOException e) {
			}

			@Override
			public void requestSuccess(String result) throws Exception {
				System.out.println("-----------setClientUserRole:" + result);

			}
		});
	}


	/**
	 * Each row shows "department-role" text, and the icon appears only on the row whose position
	 * equals selectIndex.
	 */
	private class Adapter extends BaseAdapter {

		private Context context;

		public Adapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row is inflated and its child views cached in a Holder stored as the tag. A
			// recycled row reuses the cached views rather than searching for them again.
			if (convertView == null) {
				holder = new Holder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_role, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.doc_title);
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			RoleTypeClass rtc = list.get(position);

			String departName = rtc.getDepartName();
			String roleName = rtc.getRoleName();
			holder.titleText.setText(departName+"-"+roleName);
			// Both branches are needed: a recycled row may still show the icon from the row it
			// drew before.
			if (position == selectIndex) {
				holder.imageView.setVisibility(View.VISIBLE);

			} else {
				holder.imageView.setVisibility(View.GONE);

			}
			return convertView;
		}


		private class Holder {
			private TextView titleText;
			private ImageView imageView;

		}
	}

}
