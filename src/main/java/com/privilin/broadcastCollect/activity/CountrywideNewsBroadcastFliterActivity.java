/*
 * Runs a filter screen that edits a TopicFilter passed in under the extra "curFilter" and returns
 * it under "postFilter" with RESULT_OK. onCreate binds the views and restores the three time
 * toggles from the filter's preshowTime through resetFilter. It also gives DateSelect the
 * quick-pick day views and the filter's start and end times. The check-status row works like a
 * radio group, tracked in topicCheckStatusId by setTopicCheckStatus. On confirm, onClick writes
 * the toggles, the date fields and the status back into the same filter object and finishes.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.FilterType;
import com.privilin.broadcastCollect.entry.MyFilterBean;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;

import java.util.ArrayList;

/**
 * 筛选界面
 */

public class CountrywideNewsBroadcastFliterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 筛选条件
     */
    TopicFilter curRopicFilter;
    private LinearLayout topic_check_status_ll;
    private TextView topic_check_all_tv;
    private TextView topic_check_already_tv;
    private TextView topic_check_uncheck_tv;
    /**
     * Holds "-1", "0" or "1" as last set by setTopicCheckStatus. onCreate starts it at "-1"
     * whatever status the incoming filter carries, and confirm writes it into the filter.
     */
    private String topicCheckStatusId;
    private TextView tvTopicCheckStatusTitle;
    public TextView title;
    private Button roundButton;
    private TextView todayTv, yesterdayTv, twoDayTv;
    private TextView start_date, end_date;
    private DateSelect dateSelect;
    private TextView tv_time1;
    private TextView tv_time2;
    private TextView tv_time3;
    FilterType filterType;
    private int type;
    /**
     * Codes for the three time toggles in checks: index 0 maps to "0", index 1 to "1" and index 2
     * to "3". The confirm handler joins them with commas and resetFilter searches for them in
     * preshowTime, so a changed value must change in both places.
     */
    public static final String STATE_BEFORE_TEN = "0";
    public static final String STATE_BEFORE_FIFTEEN = "1";
    String filter1StartTime;
    String filter1EndTime;
    MyFilterBean[] filterBeans;
    private TextView curCheck2;
    public static final String BANK_FILTER_TYPE = "filterType";
    public static final String STATE_BEFORE_TWNTYONE = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrywide_news_broadcast_fliter);
        initTitle("筛选");
        todayTv = findViewById(R.id.dateToday);
        yesterdayTv = findViewById(R.id.yesterday);
        twoDayTv = findViewById(R.id.twoday);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_time3 = findViewById(R.id.tv_time3);
        topic_check_all_tv = findViewById(R.id.topic_check_all_tv);
        topic_check_already_tv = findViewById(R.id.topic_check_already_tv);
        topic_check_uncheck_tv = findViewById(R.id.topic_check_uncheck_tv);
        topic_check_all_tv.setOnClickListener(this);
        topic_check_all_tv.setSelected(true);
        // The screen starts with the all option chosen; the click listeners move the selection
        // from there.
        setTopicCheckStatus("-1");
        topic_check_already_tv.setOnClickListener(this);
        topic_check_uncheck_tv.setOnClickListener(this);
        roundButton = (Button) findViewById(R.id.roundButton);
        roundButton.setOnClickListener(this);
        // The day views are looked up above first, because each TxtKey takes the view reference at
        // this moment and would otherwise hold null.
        date1 = getDateTxt0();
        date2 = getDateTxt();
        date3 = getDateTxt();
        // The array must exist before resetFilter runs, because resetFilter selects entries by
        // index.
        checks = new TextView[3];
        checks[0] = findViewById(R.id.tv_time1);
        checks[1] = findViewById(R.id.tv_time2);
        checks[2] = findViewById(R.id.tv_time3);
        for (int i1 = 0; i1 < checks.length; i1++)
            checks[i1].setOnClickListener(timestateSelectListener);
        // The caller must supply a TopicFilter under "curFilter", since resetFilter and DateSelect
        // dereference it at once.
        curRopicFilter = (TopicFilter) getIntent().getSerializableExtra("curFilter")
        ;
        resetFilter();
        // DateSelect gets the date1 keys and the filter's saved range to fill start_date and
        // end_date. Confirm later reads the dates back from those text views, not from DateSelect.
        dateSelect = new DateSelect(this, date1, start_date, end_date, curRopicFilter.getStaTime(), curRopicFilter.getEndTime());
        dateSelect.appointedChong(0);
    }

    /**
     * This is a field initializer, so it is set before onCreate runs and is non-null when attached
     * to the toggles even though it appears later. Each click flips the view's selected state, so
     * any mix of the three toggles can be on.
     */
    View.OnClickListener timestateSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.isSelected()) //单击一次选中，再单击取消选中
                v.setSelected(false);
            else
                v.setSelected(true);
        }
    };
    private TextView[] checks;

    /**
     * Quick-pick date lists; only date1 is passed on to DateSelect.
     */
    ArrayList<DateSelect.TxtKey> date1;
    ArrayList<DateSelect.TxtKey> date2;
    ArrayList<DateSelect.TxtKey> date3;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.roundButton:
                Intent intent = new Intent();
                // Time toggles are checked and written only when qType is 2; for any other type,
                // preshowTime leaves this screen as it came in.
                if (curRopicFilter.getqType() == 2) {
                    String time = "";
                    curRopicFilter.setTopicCheckStatus(topicCheckStatusId);
                    // With all three toggles off, a toast is shown and the screen stays open, so a
                    // returned type-2 filter always carries at least one code.
                    if (!checks[0].isSelected() && !checks[1].isSelected() && !checks[2].isSelected()) {
                        Toast.makeText(CountrywideNewsBroadcastFliterActivity.this, "请选择编前会时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Codes are built in the fixed order 0, 1, 3; for example, toggles 0 and 2 on
                    // with 1 off gives "0,3".
                    if (checks[0].isSelected()) {
                        if (checks[1].isSelected()) {
                            if (checks[2].isSelected())
                                time = STATE_BEFORE_TEN + "," + STATE_BEFORE_FIFTEEN + "," + STATE_BEFORE_TWNTYONE;
                            else
                                time = STATE_BEFORE_TEN + "," + STATE_BEFORE_FIFTEEN;
                        } else {
                            if (checks[2].isSelected())
                                time = STATE_BEFORE_TEN + "," + STATE_BEFORE_TWNTYONE;
                            else
                                time = STATE_BEFORE_TEN;
                        }
                    } else if (checks[1].isSelected()) {
                        if (checks[2].isSelected())
                            time = STATE_BEFORE_FIFTEEN + "," + STATE_BEFORE_TWNTYONE;
                        else
                            time = STATE_BEFORE_FIFTEEN;
                    } else {
                        if (checks[2].isSelected())
                            time = STATE_BEFORE_TWNTYONE;
                    }
                    curRopicFilter.setPreshowTime(time);
                }
                // Dates come back as the text shown in the two fields, in whatever format
                // DateSelect writes there.
                curRopicFilter.setStaTime(start_date.getText().toString());
                curRopicFilter.setEndTime(end_date.getText().toString());
                curRopicFilter.setTopicCheckStatus(topicCheckStatusId);


                // The object received in onCreate is the one returned, after these changes.
                intent.putExtra("postFilter", curRopicFilter);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.topic_check_all_tv:
                setTopicCheckStatus("-1");
                break;
            case R.id.topic_check_already_tv:
                setTopicCheckStatus("0");
                break;
            case R.id.topic_check_uncheck_tv:
                setTopicCheckStatus("1");
                break;
        }
    }

    /**
     * A null preshowTime means no choice was made yet, so all three toggles start selected.
     * Otherwise each toggle is selected when its code appears as a substring: "0,3" selects
     * toggles 0 and 2 and leaves 1 off, and an empty string selects none.
     */
    private void resetFilter() {
        String preshowTime = curRopicFilter.getPreshowTime();
        if (preshowTime == null || preshowTime.contains("0"))
            checks[0].setSelected(true);
        if (preshowTime == null || preshowTime.contains("1"))
            checks[1].setSelected(true);
        if (preshowTime == null || preshowTime.contains("3"))
            checks[2].setSelected(true);
        filter1StartTime = curRopicFilter.getStaTime();
        filter1EndTime = curRopicFilter.getEndTime();
    }

    /**
     * Keeps exactly one of the three status views selected and mirrors it in topicCheckStatusId;
     * any id other than "-1", "0" or "1" changes nothing.
     */
    private void setTopicCheckStatus(String statusId) {
        if (statusId.equals("-1")) {
            topic_check_all_tv.setSelected(true);
            topic_check_already_tv.setSelected(false);
            topic_check_uncheck_tv.setSelected(false);
            topicCheckStatusId = "-1";
        } else if (statusId.equals("0")) {
            topic_check_all_tv.setSelected(false);
            topic_check_already_tv.setSelected(true);
            topic_check_uncheck_tv.setSelected(false);
            topicCheckStatusId = "0";
        } else if (statusId.equals("1")) {
            topic_check_all_tv.setSelected(false);
            topic_check_already_tv.setSelected(false);
            topic_check_uncheck_tv.setSelected(true);
            topicCheckStatusId = "1";
        }
    }

    /**
     * Pairs each quick-pick day view with an int key for DateSelect. It differs from getDateTxt
     * only in the third key, 10 here against 7 there.
     */
    private ArrayList<DateSelect.TxtKey> getDateTxt0() {
        ArrayList<DateSelect.TxtKey> list = new ArrayList<>();
        list.add(new DateSelect.TxtKey(todayTv, 2));
        list.add(new DateSelect.TxtKey(yesterdayTv, 3));
        list.add(new DateSelect.TxtKey(twoDayTv, 10));
        return list;
    }

    private ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> list = new ArrayList<>();
        list.add(new DateSelect.TxtKey(todayTv, 2));
        list.add(new DateSelect.TxtKey(yesterdayTv, 3));
        list.add(new DateSelect.TxtKey(twoDayTv, 7));
        return list;
    }

}
