/*
 * Edits the time range of a `GMFilter` received as the extra `"filter"`. `initView` first
 * overwrites both of the filter's times with today, formatted by
 * `ConstantConfig.TOPIC_CREATE_FORMAT`. It then hands those times, the two time views and three
 * shortcut views to `DateSelect`. When the confirm button is pressed, `handleSure` copies
 * `DateSelect`'s start and end dates into the same filter object and returns it as `"backFilter"`
 * with `RESULT_OK`.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.menuscript.entry.GMFilter;

import java.util.ArrayList;
import java.util.Date;

public class ColumnTimeFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView startTimeTv, endTimeTv, timeTodayTv, timeYesterdayTv, timeTomorrow;
    private DateSelect dateSelect;
    private Button sureBtn;

    private GMFilter filter;
    private String defaultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_column_time_filter_layout);
        initView();
    }

    private void initView() {
        initTitle("筛选");
        timeTodayTv = (TextView) findViewById(R.id.gm_today_tv);
        timeYesterdayTv = (TextView) findViewById(R.id.gm_yesterday_tv);
        timeTomorrow = (TextView) findViewById(R.id.gm_tomorrow_tv);
        startTimeTv = (TextView) findViewById(R.id.gm_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.gm_end_time_tv);
        sureBtn = (Button) findViewById(R.id.gm_sure_btn);
        sureBtn.setOnClickListener(this);
        // `getSerializableExtra` returns null if the caller omitted `"filter"`, and the next lines
        // would then fail.
        filter = (GMFilter) getIntent().getSerializableExtra("filter");
        // Any range the incoming filter carried is discarded, so the screen always opens on today
        // to today.
        defaultData = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
        filter.setStartTime(defaultData);
        filter.setEndTime(defaultData);

        dateSelect = new DateSelect(this, getDateTxt(), startTimeTv, endTimeTv, filter.getStartTime(), filter.getEndTime());
        dateSelect.appointedChong(0);
    }

    /**
     * Each shortcut view is paired with an integer code that `DateSelect` interprets.
     */
    public ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> list = new ArrayList<DateSelect.TxtKey>();
        list.add(new DateSelect.TxtKey(timeTodayTv, 2));
        list.add(new DateSelect.TxtKey(timeYesterdayTv, 3));
        list.add(new DateSelect.TxtKey(timeTomorrow, 10));
        return list;
    }

    /**
     * Only the confirm button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.gm_sure_btn:
                handleSure();
                break;
        }
    }

    private void handleSure() {
        // The times are read from `dateSelect`, not from the text views, so they use
        // `DateSelect`'s own date format.
        filter.setStartTime(dateSelect.getStartDate());
        filter.setEndTime(dateSelect.getEndDate());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole filter goes back, including any fields other than the two times, which are
        // returned as they arrived.
        bundle.putSerializable("backFilter", filter);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
