/*
 * Shows the current user's reported topics in a list and handles the actions on each row. setData
 * copies topics into an internal list, and getView binds them to recycled rows through ViewHolder.
 * A row's link button posts its project id (showbanklianjie), then lists the returned drafts
 * (showLeaderManyCheckDialog), and picking one opens GaokuDetailActivity. A row's delete button
 * opens getPointMessageDialog, whose confirm sends a DELETE request and drops the topic on
 * success. The network paths cast the context to BaseActivity. Dialogs and the column popup are
 * rebuilt on each use and kept in fields that the next use overwrites.
 */
package com.privilin.broadcastCollect.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.bean.BankLinkListBean;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.MyTopic;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 我的报题列表adapter
 */
public class MyTopicAdapter extends BaseAdapter {
	/**
	 * The adapter's own copy of the topics. setData replaces its contents, never the list object,
	 * so no caller list is held.
	 */
	private List<MyTopic> mList = new ArrayList<>();
	private Context mContext;
	private Dialog pointMessageDialog;
	/**
	 * Latest column popup from showBox. Each call replaces it with a new window.
	 */
	PopupWindow box;
	/**
	 * Popup entries: a header string followed by each part of the tapped row's column string.
	 * Rebuilt on every colum_tow tap.
	 */
	List<String> chooseColumnlist = new ArrayList<>();
	/**
	 * Draft-link dialog and its list, created anew by each showLeaderManyCheckDialog call. The
	 * item-click handler dismisses whichever dialog this field holds at that moment.
	 */
	private Dialog checkDialoglianjie;
	private ListView checkListViewlianjie;
	SplashModuleData splashModuleData ;
	
	public void setSplashModuleData(SplashModuleData splashModuleData) {
		this.splashModuleData = splashModuleData;
	}


	public interface SplashModuleData {
		public void onloadData();
	}
	
	public MyTopicAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * A null list empties the adapter. Otherwise the topics are copied in order, so later changes
	 * to the caller's list do not show until setData runs again.
	 */
	public void setData(List<MyTopic> list) {
		mList.clear();
		if (list != null)
			mList.addAll(list);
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
		// The id is only the row position, not a topic key, so it shifts when an earlier topic is
		// deleted.
		return position;
	}

	/**
	 * Rows are recycled, so any field left unset here keeps the text of an earlier item; classTv
	 * and columnTv are cleared when a name is empty.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_topic, parent, false);
			holder = new ViewHolder();
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.title_my_topic_tv);
			holder.classTv = (TextView) convertView
					.findViewById(R.id.class_my_topic_tv);
			holder.columnTv = (TextView) convertView
					.findViewById(R.id.colum_my_topic_tv);
			holder.topicCreaterTv = (TextView) convertView
					.findViewById(R.id.topic_creater_tv);
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.state_my_topic_tv);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.time_my_topic_tv);
			holder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.iv_wengao_lianjie = (ImageView) convertView
					.findViewById(R.id.iv_wengao_lianjie);
			holder.colum = (TextView) convertView.findViewById(R.id.doc_colum);
			holder.colum_tow = (TextView) convertView.findViewById(R.id.doc_colum_tow);
			holder.small_character = (LinearLayout) convertView.findViewById(R.id.small_character_layout_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so that the click handlers, set again on every bind, refer to the
		// topic this row now shows.
		final MyTopic myTopic = mList.get(position);
		holder.titleTv.setText(myTopic.getTitle());
		final ViewHolder viewHolder = holder;
		if (!TextUtils.isEmpty(myTopic.getClassName())) {
			holder.classTv.setText("类别：" + myTopic.getClassName());
		} else {
			holder.classTv.setText("");
		}

		// When both names are set, the album name overwrites the class text: class "A" with album
		// "B" shows "专题：B".
		if (!TextUtils.isEmpty(myTopic.getAlbumnName())) {
			holder.classTv.setText("专题：" + myTopic.getAlbumnName());
		}
		if (!TextUtils.isEmpty(myTopic.getTypeName())) {
			holder.columnTv.setText("形式：" + myTopic.getTypeName());
		} else {
			holder.columnTv.setText("");
		}
		// Every row shows the logged-in user's name from GData, not a per-topic author.
		holder.topicCreaterTv.setText("报题人：" + getUserName());
		holder.stateTv.setText(myTopic.getSaveStateText());

		// The date is parsed only to check its form; the raw string is shown, and on a parse
		// failure timeTv is cleared.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			format.parse(myTopic.getCreateTime());
			holder.timeTv.setText(myTopic.getCreateTime());
		} catch (ParseException e) {
			e.printStackTrace();
			holder.timeTv.setText("");
		}
		// Both button flags are strings compared with "true". Any other value hides the button.
		if (myTopic.getShowStoryLinkButton().equals("true")) {
			holder.iv_wengao_lianjie.setVisibility(View.VISIBLE);
		} else {
			holder.iv_wengao_lianjie.setVisibility(View.GONE);
		}
		if (myTopic.getShowDeleteButton().equals("true")) {
			holder.iv_delete.setVisibility(View.VISIBLE);
		} else {
			holder.iv_delete.setVisibility(View.GONE);
		}
		holder.iv_wengao_lianjie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showbanklianjie(myTopic);
			}
		});
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete dialog takes the item at this position when it opens and deletes
				// that item.
				getPointMessageDialog("是否删除该报题？", position).show();
			}
		});
		/**
		 * 最多显示两个栏目，多于两个时第二个后加省略号，点击时显示完整列表
		 */
		String columnName = myTopic.getColumnName();
		// When there is a comma, colum_tow is cleared first and written only for two or more parts.
		if(columnName != null && columnName.contains(",")){
			// Trace: "A,B,C" splits into three parts, so colum shows "A" and colum_tow shows
			// "B...". "A,B" shows "A" and "B".
			String columnNames[] = columnName.split(",");
			holder.colum_tow.setText("");
			if(columnNames.length > 0){
				holder.colum.setText(columnNames[0]);
			}
			if(columnNames.length == 2){
				holder.colum_tow.setText(columnNames[1]);
			}
			
			if(columnNames.length > 2){
				holder.colum_tow.setText(columnNames[1]+"...");
			}
		}else{
			// Without a comma the whole string goes into colum. A null name blanks both fields, so
			// no recycled text is left behind.
			if(columnName != null){
				holder.colum.setText(columnName);
				holder.colum_tow.setText("");
			}else{
				holder.colum.setText("");
				holder.colum_tow.setText("");
			}
			
		}
		holder.colum_tow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String columnName = myTopic.getColumnName(); // 栏目名
				if(chooseColumnlist != null){
					chooseColumnlist.clear();
				}else{
					chooseColumnlist = new ArrayList<>();
				}
				if(columnName !=null && columnName.contains(",")){
					String columnNames[] = columnName.split(",");
					if(columnNames.length > 0){
						chooseColumnlist.add("选用栏目");
						for(String col : columnNames){
							chooseColumnlist.add(col);
						}
					}
					// The header makes the size one more than the part count, so the popup opens
					// only for three or more columns. "A,B,C" gives 4 entries and shows it; "A,B"
					// gives 3 and does not.
					if(chooseColumnlist.size() > 3)
						showBox(viewHolder.small_character);
				}
			}
		});
		return convertView;
	}

	//栏目选择pop
	public void showBox(View view) {

		// A new PopupWindow is built per call. The earlier one in box is not reused.
		box = new PopupWindow(mContext);
		View item_Select = LayoutInflater.from(mContext).inflate(
				R.layout.small_character_list_layout, null);
		ListView lsvMenu = (ListView) item_Select
				.findViewById(R.id.small_character_list_id);
		lsvMenu.setAdapter(new small_character_adapter(mContext, chooseColumnlist));
		box.setContentView(item_Select);
		/**
		 * 此处一定要设置，否则popupWindow不会消失
		 */
		box.setFocusable(true);
		box.setTouchable(true);
		box.setOutsideTouchable(true);
		// An empty BitmapDrawable background, together with outside-touchable, lets a tap outside
		// the window close it.
		box.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
				(Bitmap) null));
		// Width follows the anchor's current width, so the anchor must already be laid out. Height
		// wraps the list.
		box.setWidth(view.getWidth());
		box.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		box.showAsDropDown(view);

	}
	
	/**
	 * 显示网稿链接
	 * @param myTopic
	 */
	private void showbanklianjie(final MyTopic myTopic) {
		// The context is cast to BaseActivity here for the token and in the callbacks for
		// messages, so this path needs the adapter to be built with such an activity.
		String token = ((BaseActivity) mContext).getUserToken();
		Map<String, String> headers = new HashMap<String, String>();
		// The token goes both in the accessToken header and as a form field, next to the topic's
		// projectId.
		headers.put("accessToken", token);
		Map<String, String> params = new HashMap<String, String>();
		params.put("accessToken", token);
		params.put("projectId", myTopic.getProjectId());
		 String url = UrlConfig.queryDraftLink();
		 OKNetRequestUtil.postFormRequest(url, params, headers,
					new OKNetRequestUtil.DataCallBack() {
						
						@Override
						public void requestSuccess(String result) throws Exception {
							// Only code "200" counts as success here, unlike the delete call,
							// which checks "0"; any other reply shows a failure message.
							BankLinkListJson json = JSONUtils.fromJson(result,
									BankLinkListJson.class);
							if (!json.getError().getCode().equals("200")) {
								((BaseActivity) mContext).showMsg("获取链接失败");
							} else {
								showLeaderManyCheckDialog(json.getResult());
							} 
						}
						
						@Override
						public void requestFailure(Request request, IOException e) {
							((BaseActivity) mContext).showMsg("获取链接失败");
							
						}
					});
	}
	/**
	 * Shape of the link reply, filled by JSONUtils.fromJson: an error object whose code is
	 * checked, and a result list of draft links.
	 */
	class BankLinkListJson {
		ResultJsonError error;

		List<BankLinkListBean> result;

		public List<BankLinkListBean> getResult() {
			return result;
		}

		public void setResult(List<BankLinkListBean> result) {
			this.result = result;
		}

		public ResultJsonError getError() {
			return error;
		}

		public void setError(ResultJsonError error) {
			this.error = error;
		}
	}
	/**
	 * Shows the returned links in a new dialog. Tapping one copies that link's story id, creation
	 * time, column and title into a ManuscriptTask and starts GaokuDetailActivity with it as the
	 * "task" extra.
	 */
	protected void showLeaderManyCheckDialog(final List<BankLinkListBean> list) {
		checkDialoglianjie = new Dialog(mContext, R.style.blend_theme_dialog);
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_draft_link, null);
		checkListViewlianjie = (ListView) contentView.findViewById(R.id.listview);
		final BankLinkListAdapter adapter = new BankLinkListAdapter(mContext, list);
		checkListViewlianjie.setAdapter(adapter);
		checkListViewlianjie.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ManuscriptTask task = new ManuscriptTask();
				task.setStoryId(list.get(position).getStoryId());
				task.setCreateDate(list.get(position).getCreateTime());
				task.setColumnName(list.get(position).getColumnName());
				task.setTitle(list.get(position).getTitle());
				Intent intent = new Intent(mContext, GaokuDetailActivity.class);
				intent.putExtra("task", task);
				intent.putExtra("draft_link", "draft_link_sign");
				intent.putExtra("GaokuDetailActivityType", 2);
				((BaseActivity)mContext).startActivity(intent);
				// Closes the list once a link has been chosen and the activity started.
				checkDialoglianjie.dismiss();
		
			}
		});
		checkDialoglianjie.setContentView(contentView);
		checkDialoglianjie.show();
	}


	/**
	 * View references found once per inflated row and kept in its tag, so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {
		TextView titleTv;
		TextView classTv;
		TextView columnTv;
		TextView topicCreaterTv;
		TextView stateTv;
		TextView timeTv;
		TextView colum;
		TextView colum_tow;
		ImageView iv_delete;
		ImageView iv_wengao_lianjie;
		LinearLayout small_character;
		
	}

	/**
	 * Returns an empty string when GData holds no user bean, so the row label reads "报题人：" alone.
	 */
	private String getUserName() {
		if (GData.getInstance().getUserBean() != null) {
			return GData.getInstance().getUserBean().getUserName();
		}
		return "";
	}
	
	/**
	 * Builds a fresh confirmation dialog on each call but does not show it; the caller does. It is
	 * stored in pointMessageDialog, which both buttons dismiss. The topic is read from mList while
	 * the dialog is built, so position must be valid at that moment.
	 */
	private Dialog getPointMessageDialog(String title,final int position){
		final MyTopic topic = mList.get(position);
		pointMessageDialog = new Dialog(mContext, R.style.blend_theme_dialog);
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_point_message, null);
		TextView tv_title = (TextView) contentView.findViewById(R.id.tv_content);
		tv_title.setText(title);
		TextView sureTv = (TextView) contentView
				.findViewById(R.id.submit_check_sure_tv);
		TextView cancelTv = (TextView) contentView
				.findViewById(R.id.submit_check_cancel_tv);
		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the request starts, so the result reaches the user only
				// as a message.
				pointMessageDialog.dismiss();
				Map<String,String> headers = new HashMap<>();
				headers.put("accessToken", ((BaseActivity)mContext).getUserToken());
				// DELETE goes to the delete URL with "/" and the project id appended, with the
				// token as a header and no form fields.
				OKNetRequestUtil.deleteFormRequest(UrlConfig.deleteMyTopic() +"/"+ topic.getProjectId(), null, headers,
						new OKNetRequestUtil.DataCallBack() {
							
							@SuppressWarnings("unchecked")
							@Override
							public void requestSuccess(String result)
									throws Exception {
								// error.code is read from the raw JSON as a string. "0" means
								// deleted; any other code shows the failure message.
								Map<String,Object> errorMap =  (Map<String, Object>) JSONObject.parseObject(result).get("error");
								String code = (String)errorMap.get("code");
								String message = (String)errorMap.get("message");
								if(code.equals("0")){
									((BaseActivity)mContext).showMsg("删除成功");
									// Removes the item captured when the dialog opened, if it is
									// still in the list.
									mList.remove(topic);
									// Redrawing moves every topic after the removed one up by one
									// position.
									notifyDataSetChanged();
								}else {
									((BaseActivity)mContext).showMsg("删除失败");
								}
							}
							
							@Override
							public void requestFailure(Request request, IOException e) {
								((BaseActivity)mContext).showMsg("删除失败");
							}
						});
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pointMessageDialog.dismiss();
			}
		});
		pointMessageDialog.setContentView(contentView);
		return pointMessageDialog;
	}
}
