/*
 * Shows a date-range filter screen. It reads the current start and end strings from the launching
 * intent, hands the quick-pick views and the two date fields to DateSelect, and on confirm returns
 * the chosen range as result extras. The range is returned only when both date fields are in the
 * selected state; otherwise both strings come back empty.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;

import java.util.ArrayList;

public class EditMeetingZoneFilterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled from the intent in getData and overwritten by getFinalTime just before the result is
     * sent.
     */
    private String mStartTimeStr;           //开始时间字符串
    private String mEndTimeStr;             //结束时间字符串

    private TextView allTv;
    private TextView todayTv;
    private TextView yesterdayTv;
    private TextView thisWeekTv;            //本周
    private TextView thisMonthTv;           //本月
    private TextView halfYearTv;            //近半年

    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView sureBtnTv;

    private DateSelect dateSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_meeting_zone_filter);
        getData();
        initView();
    }

    private void getData() {
        Intent intent = this.getIntent();
        mStartTimeStr = intent.getStringExtra("startTime");
        mEndTimeStr = intent.getStringExtra("endTime");
    }

    private void initView() {
        initTitle("筛选");
        allTv = (TextView) findViewById(R.id.zone_time_all_tv);
        todayTv = (TextView) findViewById(R.id.zone_time_today_tv);
        yesterdayTv = (TextView) findViewById(R.id.zone_time_yesterday_tv);
        thisWeekTv = (TextView) findViewById(R.id.zone_this_week_tv);
        thisMonthTv = (TextView) findViewById(R.id.zone_this_month_tv);
        halfYearTv = (TextView) findViewById(R.id.zone_half_year_tv);

        startTimeTv = (TextView) findViewById(R.id.zone_start_time);
        endTimeTv = (TextView) findViewById(R.id.zone_end_time);

        sureBtnTv = (TextView) findViewById(R.id.zone_sure_tv);
        sureBtnTv.setOnClickListener(this);

        // getDateTxt reads the view fields, so this must come after the findViewById calls above;
        // called earlier, it would pair null views with the keys.
        dateSelect = new DateSelect(this, getDateTxt(), startTimeTv, endTimeTv, mStartTimeStr, mEndTimeStr);
        // Only two empty strings count as "no range". A missing extra gives null, which fails both
        // equals checks and skips the placeholder reset.
        if ("".equals(mStartTimeStr) && "".equals(mEndTimeStr)) {
            startTimeTv.setText("年-月-日");
            startTimeTv.setSelected(false);
            endTimeTv.setText("年-月-日");
            endTimeTv.setSelected(false);
            allTv.setSelected(true);
        }
    }


    /**
     * Pairs each quick-pick view with an integer key that DateSelect interprets; the keys are
     * passed exactly as listed.
     */
    public ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> txtKeys = new ArrayList<>();
        txtKeys.add(new DateSelect.TxtKey(allTv, 1));
        txtKeys.add(new DateSelect.TxtKey(todayTv, 2));
        txtKeys.add(new DateSelect.TxtKey(yesterdayTv, 3));
        txtKeys.add(new DateSelect.TxtKey(thisWeekTv, 4));
        txtKeys.add(new DateSelect.TxtKey(thisMonthTv, 9));
        txtKeys.add(new DateSelect.TxtKey(halfYearTv, 6));

        return txtKeys;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_sure_tv:
                // Must run before the extras are put, so the result reflects the fields as they
                // are at confirm time.
                getFinalTime();
                Intent intent = new Intent();
                intent.putExtra("resultStartTimeStr", mStartTimeStr);
                intent.putExtra("resultEndTimeStr", mEndTimeStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * A field's selected flag, not its text, marks a picked date, because an unpicked field can
     * hold the placeholder text. Example: if start is picked but end is not, both results become
     * empty strings.
     */
    private void getFinalTime() {
        String startTimeStr = startTimeTv.getText().toString();
        String endTimeStr = endTimeTv.getText().toString();
        if (startTimeTv.isSelected() && endTimeTv.isSelected()) {
            mStartTimeStr = startTimeStr;
            mEndTimeStr = endTimeStr;
        } else {
            mStartTimeStr = "";
            mEndTimeStr = "";
        }
    }
}
