/*
 * Edits a copy of the manuscript filter received as "preFilter" and returns it as "postFilter"
 * with RESULT_OK. getData must run before initView, because initView and every later step read the
 * filter field. The screen offers a project category, a date range managed by DateSelect, two
 * toggles for manuscript type and two for record state. Selected categories are written straight
 * into the filter, while handleSure reads the dates and converts the toggles into ids only when
 * the user confirms. The category list is fetched over the network and shared by index between the
 * flow-layout labels and the drop-down popup.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyTopicClassAdapter;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.DateSelect.TxtKey;
import com.privilin.broadcastCollect.entry.MyManuscriptFilter;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MyManuscriptFilterActivity extends BaseActivity implements OnClickListener{

	private MyFlowLayout myFlowLayout;
	/** 类别 */
	private RelativeLayout classRl;
	private TextView classTv;
	private PopupWindow classPw;
	/**
	 * Holds the fetched classes with the synthetic "全部" entry at index 0. Both the label views and
	 * the popup adapter rely on this order, and the list is refilled in place rather than
	 * replaced.
	 */
	List<ProjectClass> projectClasslist = new ArrayList<>();


	/** 时间 */
	private TextView todayTv;
	private TextView yesterdayTv;
	private TextView twoDayTv;
	private TextView thisWeekTv;
	private TextView startTimeTv;
	private TextView endTimeTv;
	private DateSelect dateSelect;
	private ArrayList<TxtKey> date;

	/** 类型 */
	private TextView styleBMTv;//本版
	private TextView styleUMTv;//网络

	/** 状态 */
	private TextView toRecordTv;//未录播
	private TextView alreadyRecordTv;//已录播

	/** 确定 */
	private Button sureBtn;

	/** 数据源 */
	private MyManuscriptFilter filter;//传入的数据源
	// 当前选中的类别标签下标
	int select_g = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manuscript_filter);
		getData();
		initView();
	}

	private void initView() {
		initTitle("筛选");
		myFlowLayout = (MyFlowLayout) findViewById(R.id.myFlowLayout);
		//分类选择框
		classRl = (RelativeLayout) findViewById(R.id.my_manuscript_class_rl);
		classTv = (TextView) findViewById(R.id.my_manuscript_class_tv);
		classRl.setOnClickListener(this);

		//初始化时间控件
		todayTv = (TextView) findViewById(R.id.date_Today_tv);//今天
		yesterdayTv = (TextView) findViewById(R.id.date_yesterday_tv);//昨天
		twoDayTv = (TextView) findViewById(R.id.date_twoday_tv);//前天
		thisWeekTv = (TextView) findViewById(R.id.date_this_week_tv);//本周
		startTimeTv = (TextView) findViewById(R.id.start_date_tv);//开始时间
		endTimeTv = (TextView) findViewById(R.id.end_date_tv);//截止时间

		//初始化类型控件
		styleBMTv = (TextView) findViewById(R.id.type_bm_tv);//本版
		styleUMTv = (TextView) findViewById(R.id.type_um_tv);//网络
		styleBMTv.setOnClickListener(this);
		styleUMTv.setOnClickListener(this);

		//初始化状态控件
		toRecordTv = (TextView) findViewById(R.id.to_record_tv);//未录播
		alreadyRecordTv = (TextView) findViewById(R.id.already_record_tv);//已录播
		toRecordTv.setOnClickListener(this);
		alreadyRecordTv.setOnClickListener(this);

		//初始化确定按钮
		sureBtn = (Button) findViewById(R.id.sure_btn);
		sureBtn.setOnClickListener(this);

		//初始化数据
		classTv.setText(filter.getClassName());
		date = getDateTxt();
		dateSelect = new DateSelect(this, date, startTimeTv, endTimeTv, filter.getStartTime(), filter.getEndTime());
		initStyle();
		initRecordState();
		//获取所有的ProjectClass数据
		queryTopicClass();
	}

	//赋值录播状态
	private void initRecordState(){
		// The stored id maps to the toggles as follows: "-1" selects both, "0" selects only 未录播
		// and "1" selects only 已录播. Any other value leaves the layout's default selection.
		if(filter != null){
			String recordstateid = filter.getRecordStateId();
			if(recordstateid.equals("-1")){
				toRecordTv.setSelected(true);
				alreadyRecordTv.setSelected(true);
			}else if(recordstateid.equals("0")){
				toRecordTv.setSelected(true);
				alreadyRecordTv.setSelected(false);
			}else if(recordstateid.equals("1")){
				toRecordTv.setSelected(false);
				alreadyRecordTv.setSelected(true);
			}
		}
	}

	//赋值稿件类型
	private void initStyle(){
		if(filter != null){
			String styleId = filter.getStyleId();
			// Same mapping as the record state: "-1" selects both types, "0" selects only 本版 and
			// "1" selects only 网络.
			if(styleId.equals("-1")){
				styleBMTv.setSelected(true);
				styleUMTv.setSelected(true);
			}else if(styleId.equals("0")){
				styleBMTv.setSelected(true);
				styleUMTv.setSelected(false);
			}else if(styleId.equals("1")){
				styleBMTv.setSelected(false);
				styleUMTv.setSelected(true);
			}
		}
	}

	// 时间List
	private ArrayList<TxtKey> getDateTxt() {
		ArrayList<TxtKey> dates = new ArrayList<TxtKey>();
		// Each shortcut view is paired with an integer key that DateSelect receives together with
		// the views and the filter's start and end times.
		dates.add(new TxtKey(todayTv, 2));
		dates.add(new TxtKey(yesterdayTv, 3));
		dates.add(new TxtKey(twoDayTv, 7));
		dates.add(new TxtKey(thisWeekTv, 11));
		return dates;
	}

	public void getData() {
		Intent mIntent = getIntent();
		if (mIntent != null) {
			filter = (MyManuscriptFilter) mIntent.getSerializableExtra("preFilter");
		}
	}



	/**
	 *
	 * 获取所有的ProjectClass数据
	 *
	 */
	private void queryTopicClass() {
		OKRequestMoel.getInstance().getProjectClassList(getUserToken(), new OKNetRequestUtil.DataCallBack() {
			@Override
			public void requestSuccess(String result) throws Exception {
				// On success, the server list is copied in and an "全部" entry with id "-1" is put
				// first, so position 0 in the labels and popup always means every category.
				ProjectClassJson pcJson = JSONUtils.fromJson(result, ProjectClassJson.class);
				if (pcJson.isSuccess()) {
					projectClasslist.clear();
					projectClasslist.addAll(pcJson.getResult());
					ProjectClass all = new ProjectClass();
					all.setClassId("-1");
					all.setClassName("全部");
					projectClasslist.add(0, all);
					setProjectDate();
				} else {
					// An error code of "401" sends the user to login with an expired-session
					// notice; any other error shows the server's message.
					if (pcJson.getError().getCode().equals("401")) {
						gotoLogin();
						showMsg("很抱歉，您的登录已失效，请重新登录。");
					} else {
						showMsg(pcJson.getError().getMessage());
					}
				}
			}

			@Override
			public void requestFailure(Request request, IOException e) {
				showMsg("网络请求失败");
			}
		});
	}

	private void setProjectDate() {
		// Label height is 32dp and width is 25dp per character of the class name; for example, the
		// two-character "全部" gets a 50dp-wide label.
		int height = Util.dip2px(this, 32);
		ArrayList<String> labels = null;
		if (projectClasslist != null && projectClasslist.size() > 0) {
			labels = new ArrayList<String>();
			String selectedText = null;
			// Clears old labels first so a repeated query, such as from tapping the category box
			// while the list is empty, does not duplicate them.
			myFlowLayout.removeAllViews();
			for (ProjectClass mj : projectClasslist) {
				labels.add(mj.getClassName());
				// Only the first class whose id equals the filter's classId is remembered, and
				// then by name. If no id matches, selectedText stays null and nothing is
				// highlighted.
				if(selectedText == null&&mj.getClassId().equals(filter.getClassId())){
					selectedText = mj.getClassName();
				}
				//给动态标签定的样式
				TextView tv_item = (TextView) LayoutInflater.from(this).inflate(
						R.layout.item_bankfileter_flowlayout, myFlowLayout,false);
				//给动态标签设的参数
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						Util.dip2px(this, 25)*mj.getClassName().length(), height);
				lp.rightMargin = Util.dip2px(this, 10);
				lp.bottomMargin = Util.dip2px(this, 10);
				tv_item.setId(Util.generateViewId());
				tv_item.setOnClickListener(category_listener);
				tv_item.setGravity(Gravity.CENTER);
				tv_item.setTextSize(12);
				tv_item.setBackgroundResource(R.drawable.checkbox_unselect);
				tv_item.setTextColor(getResources().getColor(R.color.check_box_unselect));
				tv_item.setText(mj.getClassName());
				tv_item.setLayoutParams(lp);
				//测量组件
				int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				tv_item.measure(widthMeasureSpec, widthMeasureSpec|MeasureSpec.UNSPECIFIED);
				myFlowLayout.addView(tv_item);
			}

			// The label is found through the name list, whose order matches the child order of
			// myFlowLayout, so the index picks the right child view.
			int index = labels.indexOf(selectedText);
			if (index >= 0) {
				select_g = index;
				TextView tv = (TextView) myFlowLayout.getChildAt(index);
				tv.setBackgroundResource(R.drawable.checkbox_select);
				tv.setTextColor(getResources().getColor(R.color.tab_text_select_color));
			}
		}
	}

	OnClickListener category_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			tv.setBackgroundResource(R.drawable.checkbox_select);
			tv.setTextColor(getResources().getColor(R.color.tab_text_select_color));
			// The child index equals the class index because labels were added in projectClasslist
			// order; the chosen class is written into the filter straight away.
			int index = myFlowLayout.indexOfChild(tv);
			filter.setClassId(projectClasslist.get(index).getClassId());
			filter.setClassName(projectClasslist.get(index).getClassName());
			// Resets every other label to the unselected style, leaving exactly one highlighted.
			for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
				TextView innertv = (TextView) myFlowLayout.getChildAt(i);
				if (!tv.equals(innertv)) {
					innertv.setBackgroundResource(R.drawable.checkbox_unselect);
					innertv.setTextColor(getResources().getColor(R.color.check_box_unselect));
				}
			}
			select_g = index;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.my_manuscript_class_rl:
				// With no classes loaded yet, the tap shows a loading notice and re-runs the query
				// instead of opening an empty popup.
				if(projectClasslist != null && projectClasslist.size() > 0){
					selectClass();
				}else{
					App.getInstance().showMsg("类别数据加载中...");
					queryTopicClass();
				}
				break;
			case R.id.to_record_tv:
				// These four toggles only flip their selected flag; the flags are turned into ids
				// in handleSure.
				v.setSelected(!v.isSelected());
				break;
			case R.id.already_record_tv:
				v.setSelected(!v.isSelected());
				break;
			case R.id.type_bm_tv:
				v.setSelected(!v.isSelected());
				break;
			case R.id.type_um_tv:
				v.setSelected(!v.isSelected());
				break;
			case R.id.sure_btn:
				handleSure();
				break;
		}
	}

	private void handleSure() {
		// The date range comes from DateSelect when the user confirms; edits made on this screen
		// reach the filter only through this step.
		filter.setStartTime(dateSelect.getStartDate());
		filter.setEndTime(dateSelect.getEndDate());

		//获取稿件类型参数
		String styleId = "";
		{
			// Both selected or neither selected gives "-1". For example, only 本版 selected gives
			// "0" and only 网络 gives "1".
			if(styleBMTv.isSelected() && styleUMTv.isSelected()){
				styleId = "-1";
			}else if(styleBMTv.isSelected()){
				styleId = "0";
			}else if(styleUMTv.isSelected()){
				styleId = "1";
			}else{
				styleId = "-1";
			}
		}
		filter.setStyleId(styleId);

		//获取录播状态参数
		String recordstateId = "";
		{
			// Uses the same rule as the type: both or neither gives "-1", only 未录播 gives "0" and
			// only 已录播 gives "1".
			if(toRecordTv.isSelected() && alreadyRecordTv.isSelected()){
				recordstateId = "-1";
			}else if(toRecordTv.isSelected()){
				recordstateId = "0";
			}else if(alreadyRecordTv.isSelected()){
				recordstateId = "1";
			}else{
				recordstateId = "-1";
			}
		}
		filter.setRecordStateId(recordstateId);

		//把数据源传会上一个界面
		Intent intent = new Intent();
		// The edited filter goes back under "postFilter", which MyManuscriptActivity reads for
		// REQUEST_FILTER with RESULT_OK.
		intent.putExtra("postFilter", filter);
		setResult(RESULT_OK, intent);
		finish();
	}



	// 选择类别
	private void selectClass() {
		// The popup is built once, on first use. Its width is copied from classRl at that moment,
		// and its adapter is bound to the shared projectClasslist.
		if (classPw == null) {
			classPw = new PopupWindow();
			View classView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
			classPw.setBackgroundDrawable(null);
			classPw.setContentView(classView);
			classPw.setWidth(classRl.getWidth());
			classPw.setHeight(LayoutParams.WRAP_CONTENT);
			ListView classList = (ListView) classView.findViewById(R.id.channels);
			classList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A popup row position indexes projectClasslist directly, so "全部" at index 0
					// selects id "-1"; the highlighted label in the flow layout is not changed
					// here.
					String name = projectClasslist.get(position).getClassName();
					classTv.setText(name);
					filter.setClassId(projectClasslist.get(position).getClassId());
					filter.setClassName(name);
					classPw.dismiss();
				}
			});
			classList.setAdapter(new MyTopicClassAdapter(MyManuscriptFilterActivity.this, projectClasslist));
		}
		// Tapping the category box again while the popup is open closes it.
		if (!classPw.isShowing()) {
			classPw.showAsDropDown(classRl);
		} else {
			classPw.dismiss();
		}
	}
}
