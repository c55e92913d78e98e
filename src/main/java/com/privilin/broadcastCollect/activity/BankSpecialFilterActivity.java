/*
 * Lets the user narrow a topic filter by meeting time, by a single date and by check status, then
 * returns it. The filter arrives as the curFilter extra and seeds the three time toggles through
 * resetFilter, while DateSelect manages the date views. On confirm, the selected toggles are
 * encoded into a comma list, at least one time and a single day are required, and the filter goes
 * back as postFilter with RESULT_OK. In initView the date views must be found before getDateTxt0
 * and checks filled before resetFilter, because both use them.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.FilterType;
import com.privilin.broadcastCollect.entry.MyFilterBean;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;

import java.util.ArrayList;

public class BankSpecialFilterActivity extends BaseActivity implements View.OnClickListener{
    private DateSelect dateSelect;

    /**
     * 编前会时间
     */
    private TextView tv_time1, tv_time2, tv_time3;
    private LinearLayout includeTypeFilterLl;
    /**
     * Quick-pick date views paired with their keys; it is passed to DateSelect.
     */
    ArrayList<DateSelect.TxtKey> date1;
    FilterType filterType = new FilterType(this);
    String filter1StartTime, filter1EndTime;
    MyFilterBean[] filterBeans;

    private TextView todayTv; // 今天
    private TextView yesterdayTv; // 昨天
    private TextView twoDayTv;  //前天

    private TextView start_date; // 开始日期
    private TextView end_date;
    private Button roundButton;
    /**
     * Toggles for the three meeting times; indexes 0, 1 and 2 map to the codes "0", "1" and "3".
     */
    private TextView[] checks;

    private TopicFilter topicFilter;
    /**
     * Set only by setTopicCheckStatus: preselected from the filter's status, then by a tap on one
     * of the three status views, and that value is what confirm writes into the filter.
     */
    private String topicCheckStatusId;

    private LinearLayout topic_check_status_ll;
    private TextView tvTopicCheckStatusTitle;
    private TextView topic_check_all_tv;
    private TextView topic_check_already_tv;
    private TextView topic_check_uncheck_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrywide_news_broadcast_fliter);

        initView();
    }

    private void initView() {
        initTitle("筛选");

        roundButton = (Button) findViewById(R.id.roundButton);

        todayTv = (TextView) findViewById(R.id.dateToday);
        yesterdayTv = (TextView) findViewById(R.id.yesterday);
        twoDayTv = (TextView) findViewById(R.id.twoday);

        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);

        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);

        tvTopicCheckStatusTitle = ((TextView) findViewById(R.id.tv_topic_check_status));
        topic_check_status_ll=((LinearLayout)findViewById(R.id.topic_check_status_ll));
        topic_check_all_tv=((TextView)findViewById(R.id.topic_check_all_tv));
        topic_check_already_tv=((TextView)findViewById(R.id.topic_check_already_tv));
        topic_check_uncheck_tv=((TextView)findViewById(R.id.topic_check_uncheck_tv));

        topic_check_all_tv.setOnClickListener(this);
        topic_check_already_tv.setOnClickListener(this);
        topic_check_uncheck_tv.setOnClickListener(this);

        includeTypeFilterLl = (LinearLayout) findViewById(R.id.include_type_filter_ll);
        // The type filter section of the shared layout is hidden on this screen.
        includeTypeFilterLl.setVisibility(View.GONE);

        // Must run after the three date views are found, since each TxtKey receives one of them.
        date1 = getDateTxt0();

        checks = new TextView[3];
        checks[0] = tv_time1;
        checks[1] = tv_time2;
        checks[2] = tv_time3;
        // Every toggle shares one listener that flips its own selected state, so any combination
        // can be on.
        for (int i = 0; i < checks.length; i++) {
            checks[i].setOnClickListener(timestateSelectListener);
        }
        // The filter must be read before resetFilter and DateSelect use it; if the extra is absent
        // it is null and resetFilter throws.
        topicFilter = (TopicFilter) getIntent().getSerializableExtra("curFilter");
        resetFilter();


        // DateSelect starts from the filter's current start and end times and drives the two date
        // views that confirm later reads.
        dateSelect = new DateSelect(this,
                date1, start_date, end_date, topicFilter.getStaTime(), topicFilter.getEndTime());

        roundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicFilter.setTopicCheckStatus(topicCheckStatusId);

                // The nested checks build the code list in index order; for example, with the
                // first and third toggles selected, the result is "0,3", because index 2 maps to
                // "3".
                if (checks[0].isSelected() || checks[1].isSelected() || checks[2].isSelected()) {
                    String preshowTime = "";
                    if (checks[0].isSelected()) {
                        if (checks[1].isSelected()) {
                            if (checks[2].isSelected()) {
                                preshowTime = "0,1,3";
                            } else {
                                preshowTime = "0,1";
                            }
                        } else {
                            if (checks[2].isSelected()) {
                                preshowTime = "0,3";
                            } else {
                                preshowTime = "0";
                            }
                        }
                    } else if (checks[1].isSelected()) {
                        if (checks[2].isSelected()) {
                            preshowTime = "1,3";
                        } else {
                            preshowTime = "1";
                        }
                    } else if (checks[2].isSelected()) {
                        preshowTime = "3";
                    }
                    topicFilter.setPreshowTime(preshowTime);
                } else {
                    showMsg("请选择编前会时间");
                    return;
                }
                // The texts are compared after trimming but stored untrimmed; the time and status
                // were already written into the filter above, so a rejected attempt still leaves
                // them changed.
                if (start_date.getText().toString().trim().equals(end_date.getText().toString().trim())) {
                    topicFilter.setStaTime(start_date.getText().toString());
                    topicFilter.setEndTime(end_date.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("postFilter", topicFilter);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    App.getInstance().showMsg("日期只能选择同一天");
                }
            }
        });

    }

    /**
     * Marks one of the three status views as selected and records its code; any other value leaves
     * both views and id unchanged.
     */
    private void setTopicCheckStatus(String status){
        if(status.equals("-1")){
            topic_check_all_tv.setSelected(true);
            topic_check_already_tv.setSelected(false);
            topic_check_uncheck_tv.setSelected(false);
            topicCheckStatusId="-1";
        }else if(status.equals("0")){
            topic_check_all_tv.setSelected(false);
            topic_check_already_tv.setSelected(true);
            topic_check_uncheck_tv.setSelected(false);
            topicCheckStatusId="0";
        }else if(status.equals("1")){
            topic_check_all_tv.setSelected(false);
            topic_check_already_tv.setSelected(false);
            topic_check_uncheck_tv.setSelected(true);
            topicCheckStatusId="1";
        }
    }

    private void resetFilter() {
        String preshowTime = topicFilter.getPreshowTime();
        // A null preshowTime selects all three toggles; otherwise each toggle is selected when its
        // code appears in the list, so "1,3" selects the second and third.
        if (preshowTime == null || preshowTime.contains("0")) {
            checks[0].setSelected(true);
        }
        if (preshowTime == null || preshowTime.contains("1")) {
            checks[1].setSelected(true);
        }
        if (preshowTime == null || preshowTime.contains("3")) {
            checks[2].setSelected(true);
        }
        filter1StartTime = topicFilter.getStaTime();
        filter1EndTime = topicFilter.getEndTime();
        setTopicCheckStatus(String.valueOf(topicFilter.getTopicCheckStatus()));
        // Copies the filter's channel, department, category, column and album ids into a
        // single-entry array.
        filterBeans = new MyFilterBean[1];
        filterBeans[0] = new MyFilterBean(topicFilter.getChannelId(), topicFilter.getDepartId(),
                topicFilter.getCategoryId(), topicFilter.getNbColumn(), topicFilter.getAlbumId());

    }

    /**
     * Each quick-pick view is paired with the key DateSelect uses for it, in the order today,
     * yesterday, the day before.
     */
    private ArrayList<DateSelect.TxtKey> getDateTxt0() {
        ArrayList<DateSelect.TxtKey> date = new ArrayList<>();
        date.add(new DateSelect.TxtKey(todayTv, 2));
        date.add(new DateSelect.TxtKey(yesterdayTv, 3));
        date.add(new DateSelect.TxtKey(twoDayTv, 10));
        return date;
    }

    View.OnClickListener timestateSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each status view maps to the code stored in topicCheckStatusId: all "-1", already "0",
        // unchecked "1".
        switch(v.getId()){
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
}
