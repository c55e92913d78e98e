/*
 * Shows the signed-in user's manuscripts in a pull-to-refresh list that is filtered by a
 * MyManuscriptFilter. That filter holds a title from the search box plus the options chosen on
 * MyManuscriptFilterActivity. Each filter change goes through setModel, which fetches a
 * MyManuscriptModel for the user and filter. The model then reports progress and results through
 * EventBus, and the two onEventMainThread handlers redraw the list, the total count, the empty
 * view and the loading indicators. The state field records whether the current request is a first
 * load, a refresh or a load-more, and setData and setLoadState branch on it.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyManuscriptAdapter;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.entry.MyManuscript;
import com.privilin.broadcastCollect.entry.MyManuscriptFilter;
import com.privilin.broadcastCollect.model.MyManuscriptModel;
import com.privilin.broadcastCollect.user.ui.LoginActivity;
import com.privilin.broadcastCollect.widget.PullListView;
import com.privilin.broadcastCollect.widget.PullListView.IXListViewListener;
import com.telneza.app.RApplication;
import com.telneza.mvc.model.ModelRequest;
import com.telneza.mvc.model.event.ModelStateChangeEvent;
import com.telneza.mvc.model.event.RequestFinishEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class MyManuscriptActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code for the filter screen; onActivityResult only reads "postFilter" when the result
	 * comes back with this code.
	 */
	private static final int REQUEST_FILTER = 1;
	
	/** 数据源 */
	private MyManuscriptModel model;
	private MyManuscriptAdapter adapter;
	/**
	 * The single filter used for every model lookup. The search box overwrites its title, and a
	 * filter returned by the filter screen replaces the whole object.
	 */
	private MyManuscriptFilter curFilter;

	/** 状态标识：1=首次加载，2=刷新，3=加载更多 */
	private int state = 1;

	private ImageView shai_xuan_id;
	private LinearLayout layout_nodata;
	private Button rightBtn;
	private PullListView pullListView;
	private ProgressBar loadView;
	private Button btnSearch;
	private ImageView iv_deletetext;
	private TextView main_option_clue;
	private EditText searchText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_manuscript);
		initFilter();
		initView();
	}


	private void initFilter() {
		curFilter = new MyManuscriptFilter();
		// The start is six days back in YMDHM_DATE_FORMAT while the end is now in
		// TOPIC_CREATE_FORMAT, so the default range covers seven calendar days including today.
		curFilter.setStartTime(getlaterSevenday());
		curFilter.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
	}
	
	public static String getlaterSevenday() {
		Calendar c = Calendar.getInstance();  
		c.setTime(new Date());  
		// Subtracting 6 rather than 7 counts today as the first of the seven days; for example, a
		// call made on day 10 of the year returns day 4.
		c.add(Calendar.DAY_OF_YEAR,-6);  
		return ConstantConfig.YMDHM_DATE_FORMAT.format(c.getTime());  
	}
	
	private void initView() {
		initTitle("我的文稿");
		layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
		main_option_clue = (TextView) findViewById(R.id.main_option_clue);
		rightBtn = (Button) findViewById(R.id.bt_back);
		pullListView = (PullListView) findViewById(R.id.my_manuscript_pl);
		loadView = (ProgressBar) findViewById(R.id.my_manuscript_pb);

		searchText = (EditText) findViewById(R.id.et_search);
		// The hint is wrapped in a 13dip AbsoluteSizeSpan (true means dip units), so the "搜索" hint
		// draws at that size whatever the EditText's own text size is.
		SpannableString ss = new SpannableString("搜索");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
		ss.setSpan(ass, 0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss2=new SpannedString(ss);
		searchText.setHint(ss2);
		searchText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				//隐藏软键盘
				if(actionId == EditorInfo.IME_ACTION_SEARCH ) {
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
					// HIDE_NOT_ALWAYS only hides a keyboard that was not forced open by the user.
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					curFilter.setTitle(searchText.getText() + "");
					setModel();
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the reload.
				return false;
			}
		});
		/**文本变化事件*/
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// This runs on every edit, including the clearing done by the delete icon, so each
				// keystroke or clear rebuilds the model with the new title.
				if (searchText.getText().length() > 0) {
					findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
				}
				curFilter.setTitle(searchText.getText() + "");
				setModel();
			}
		});

		btnSearch = (Button) findViewById(R.id.bt_search);
		// The button is hidden because the keyboard search action and typing already trigger a
		// reload; onClick still handles bt_search if it is ever shown.
		btnSearch.setVisibility(View.GONE);
		btnSearch.setOnClickListener(this);

		// 删除按钮
		iv_deletetext = (ImageView) findViewById(R.id.iv_deletetext);
		iv_deletetext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
			}
		});


		shai_xuan_id = (ImageView) findViewById(R.id.shai_xuan_id);
		shai_xuan_id.setVisibility(View.VISIBLE);
		shai_xuan_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyManuscriptActivity.this, MyManuscriptFilterActivity.class);
				// The filter screen edits this object and sends it back under "postFilter" with
				// REQUEST_FILTER.
				intent.putExtra("preFilter", curFilter);
				startActivityForResult(intent, REQUEST_FILTER);
			}
		});


		adapter = new MyManuscriptAdapter(MyManuscriptActivity.this);
		pullListView.setAdapter(adapter);
		pullListView.setXListViewListener(pullListener);
		pullListView.setPullLoadEnable(true);
		pullListView.setPullRefreshEnable(true);
		pullListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Subtracts one because list position 0 is not a data row; the first manuscript
				// arrives at position 1.
				MyManuscript data = model.getData().get(position - 1);
				Intent i = new Intent(MyManuscriptActivity.this, MyManuscriptDetailActivity.class);
				i.putExtra("myManuscript", data);
				startActivity(i);
			}
		});

		// Registering before the first setModel lets events raised by that first request reach the
		// handlers below.
		EventBus.getDefault().register(this);
		setModel();
	}

	private void setModel() {
		// Replacing model means the event handlers, which compare the event producer with this
		// field, ignore events from any earlier model.
		model = MyManuscriptModel.get(getUserToken(), getUser_2().getId(), curFilter);
		// Resetting to 1 treats every new filter as a first load, so setLoadState shows the
		// full-screen progress bar instead of leaving it to the pull indicators.
		state = 1;
		setData();
		setLoadState();
	}
	
	/** 设置视图数据 */
	private void setData() {
		if (model != null) {
			adapter.setData(model.getData());
			// getCount is the number of loaded rows, which drives the empty view and paging;
			// getTotalNum is only displayed in the "总共 N 条" label.
			int count = model.getCount();
			main_option_clue.setText("总共" + model.getTotalNum() + "条");
			// A load-more that returns nothing keeps the existing rows and does not switch to the
			// empty view; only first loads and refreshes with zero rows show it.
			if (state != 3 && count == 0) {
				layout_nodata.setVisibility(View.VISIBLE);
			} else {
				layout_nodata.setVisibility(View.GONE);
			}
			// Fewer than 10 loaded rows turns off pull-to-load. For example, 7 rows disables it
			// and 10 or more enables it.
			if (count >= 10) {
				pullListView.setPullLoadEnable(true);
			} else {
				pullListView.setPullLoadEnable(false);
			}
		}
	}
	
	/** 设置加载状态 */
	private void setLoadState() {
		// 状态 2：正在请求
		if (model != null && 2 == model.getState().id()) {
			// While a request is running, the progress bar only appears for a first load;
			// refreshes and load-mores rely on the list's own pull indicators.
			if (state == 1) {
				loadView.setVisibility(View.VISIBLE);
			} else {

				loadView.setVisibility(View.GONE);
			}
		} else {
			// When the model is not requesting, both pull animations are stopped so a finished or
			// failed refresh or load-more does not keep spinning.
			loadView.setVisibility(View.GONE);
			pullListView.stopLoadMore();
			pullListView.stopRefresh();
		}
	}
	
	/** EventBus 模型状态改变 */
	public void onEventMainThread(ModelStateChangeEvent event) {
		if (event.getEventProducer().equals(model)) {
			setLoadState();
		}
	}

	/** EventBus 获取数据完成 */
	public void onEventMainThread(RequestFinishEvent event) {
		if (event.getEventProducer().equals(model)) {
			if (event.isError()) {
				// The message "401" is treated as an expired login: the login screen opens and a
				// fixed notice is shown instead of the raw message.
				if (event.getMsg().equals("401")) {
					startActivity(new Intent(MyManuscriptActivity.this, LoginActivity.class));
					RApplication.app.showMsg("很抱歉，您的登录已失效，请重新登录。");
				} else {
					RApplication.app.showMsg(event.getMsg());
				}
			} else {
				setData();
			}
		}
	}
	
	private IXListViewListener pullListener = new IXListViewListener() {
		@Override
		public void onRefresh() {
			// Sets the state before handleRequest so that the state-change and finish events from
			// this request see the new value.
			state = 2;
			model.handleRequest(ModelRequest.PAGE_REQUEST_FIRST);
		}
		@Override
		public void onLoadMore() {
			state = 3;
			model.handleRequest(ModelRequest.PAGE_REQUEST_NEXT);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_search:
			curFilter.setTitle(searchText.getText() + "");
			setModel();
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_FILTER:
					// The returned filter replaces the current one, and the list reloads only when
					// a filter actually came back.
					curFilter = (MyManuscriptFilter) data.getSerializableExtra("postFilter");
					if (curFilter != null) {
						setModel();
					}
					break;
			}
		}
	}
}
