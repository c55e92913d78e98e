/*
 * Lets the user pick an audit-status filter and a date range, then hands both back to the calling
 * activity. The incoming extras checkStatus, startTime and endTime set the starting selection.
 * setSelected keeps one of the four status views selected and mirrors it in checkStatus. A
 * DateSelect receives the quick-range views and the two date views. Pressing the confirm view
 * reads the date views back through getFinalTime and returns the three values with RESULT_OK.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;

import java.util.ArrayList;

public class BroadcastLeaderCheckFilterActivity extends BaseActivity implements View.OnClickListener {

	private TextView uncheckTv;
	private TextView checkedTv;
	private TextView checkFialedTv;
	private TextView checkAllTv;

	private TextView allTv;
	private TextView todayTv;
	private TextView yesterdayTv;
	private TextView thisWeekTv;
	private TextView thisMonthTv;
	private TextView halfYearTv;
	private TextView startTimeTv;
	private TextView endTimeTv;
	private TextView sureBtn;
	/**
	 * Holds the raw incoming extra until setSelected or a click replaces it; setSelected only ever
	 * stores "1", "2", "3" or "-1".
	 */
	private String checkStatus;
	private String startTime;
	private String endTime;
	private DateSelect dateSelect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broadcast_leader_check_filter);
		// initView must run first, because getData changes the views and passes them to
		// DateSelect.
		initView();
		getData();
	}

	private void getData() {
		Intent intent = getIntent();
		checkStatus = intent.getStringExtra("checkStatus");
		// An unrecognised status leaves all four status views untouched and keeps checkStatus as
		// the raw extra.
		setSelected(checkStatus);
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		dateSelect=new DateSelect(this,getDateTxt(), startTimeTv, endTimeTv, startTime, endTime);
		// Both ends "-1" means no range. This runs after DateSelect is built, so the date views
		// end up showing the placeholder and deselected, which getFinalTime later turns back into
		// "-1".
		if("-1".equals(startTime)&&"-1".equals(endTime)) {
			startTimeTv.setText("年-月-日");
			startTimeTv.setSelected(false);
			endTimeTv.setText("年-月-日");
			endTimeTv.setSelected(false);
		}

	}

	/**
	 * Pairs each quick-range view with the integer key DateSelect receives for it; the keys are
	 * not consecutive, as this month uses 9 and half year uses 6.
	 */
	public ArrayList<DateSelect.TxtKey> getDateTxt() {
		ArrayList<DateSelect.TxtKey> txtKeys = new ArrayList<>();
		txtKeys.add(new DateSelect.TxtKey(allTv,1));
		txtKeys.add(new DateSelect.TxtKey(todayTv,2));
		txtKeys.add(new DateSelect.TxtKey(yesterdayTv,3));
		txtKeys.add(new DateSelect.TxtKey(thisWeekTv,4));
		txtKeys.add(new DateSelect.TxtKey(thisMonthTv,9));
		txtKeys.add(new DateSelect.TxtKey(halfYearTv,6));
		return txtKeys;
	}

	private void initView() {
		initTitle("台领导审核");
		uncheckTv = (TextView) findViewById(R.id.leader_unchecked_tv);
		checkedTv = (TextView) findViewById(R.id.leader_checked_tv);
		checkFialedTv = (TextView) findViewById(R.id.leader_check_failed_tv);
		checkAllTv = (TextView) findViewById(R.id.leader_check_all_tv);
		allTv = (TextView) findViewById(R.id.leader_time_all_tv);
		todayTv = (TextView) findViewById(R.id.leader_time_today_tv);
		yesterdayTv = (TextView) findViewById(R.id.leader_time_yesterday_tv);
		thisWeekTv = (TextView) findViewById(R.id.leader_this_week_tv);
		thisMonthTv = (TextView) findViewById(R.id.leader_this_month_tv);
		halfYearTv = (TextView) findViewById(R.id.leader_half_year_tv);
		startTimeTv = (TextView) findViewById(R.id.leader_start_time);
		endTimeTv = (TextView) findViewById(R.id.leader_end_time);
		sureBtn = (TextView) findViewById(R.id.leader_sure_tv);
		uncheckTv.setOnClickListener(this);
		checkedTv.setOnClickListener(this);
		checkFialedTv.setOnClickListener(this);
		checkAllTv.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leader_unchecked_tv:
			setSelected("1");
			break;
		case R.id.leader_checked_tv:
			setSelected("2");
				break;
		case R.id.leader_check_failed_tv:
			setSelected("3");
				break;
		case R.id.leader_check_all_tv:
			setSelected("-1");
				break;
		case R.id.leader_sure_tv:
			handleSendBack();
			break;
		}
	}

	/**
	 * The result keys are resltCheckStatus, resultStartTime and resultEndTime. getFinalTime must
	 * run before the times are put, so they come from the date views rather than from the incoming
	 * extras.
	 */
	private void handleSendBack() {
		Intent intent = new Intent();
		intent.putExtra("resltCheckStatus", checkStatus);
		getFinalTime();
		intent.putExtra("resultStartTime",startTime);
		intent.putExtra("resultEndTime",endTime);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void getFinalTime() {
		final String fialStartTime=startTimeTv.getText().toString();
		final String finalEndTime=endTimeTv.getText().toString();
		// A range counts only when both date views are selected; otherwise both times become "-1",
		// so a chosen start with no end returns "-1" and "-1".
		if(startTimeTv.isSelected()&& endTimeTv.isSelected()) {
			startTime = fialStartTime;
			endTime = finalEndTime;
		}else {
			startTime="-1";
			endTime="-1";
		}
	}

	/**
	 * Each case selects one status view, clears the other three and stores the matching code; the
	 * default case changes nothing.
	 */
	private void setSelected(String status) {
		switch (status) {
		case "1":
			uncheckTv.setSelected(true);
			checkedTv.setSelected(false);
			checkFialedTv.setSelected(false);
			checkAllTv.setSelected(false);
			checkStatus = "1";
			break;
		case "2":
			uncheckTv.setSelected(false);
			checkedTv.setSelected(true);
			checkFialedTv.setSelected(false);
			checkAllTv.setSelected(false);
			checkStatus = "2";
			break;
		case "3":
			uncheckTv.setSelected(false);
			checkedTv.setSelected(false);
			checkFialedTv.setSelected(true);
			checkAllTv.setSelected(false);
			checkStatus = "3";
			break;
		case "-1":
			uncheckTv.setSelected(false);
			checkedTv.setSelected(false);
			checkFialedTv.setSelected(false);
			checkAllTv.setSelected(true);
			checkStatus = "-1";
			break;

		default:
			break;
		}
	}
}
