/*
 * Lets the user pick filter criteria for one of four topic lists, writes them onto shared filter
 * objects, and returns RESULT_OK with the confirmed filter's qType. GData.TOPIC_STATE_TYPE (1 to
 * 4) picks which of the four GData TopicFilter instances is current, along with the title and
 * which sections are visible. Per-list snapshots of dates and MyFilterBean ids are kept in
 * parallel arrays indexed 0 to 3. DateSelect drives the start and end date views, and FilterType
 * is handed the bean for the list being shown. A style-class request fills the three pre-meeting
 * time buttons later, and the confirm button builds the time codes only once that request has
 * filled checkTimes.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.FilterType;
import com.privilin.broadcastCollect.entry.MyFilterBean;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.TopicFilter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.SpUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class BankFliterActivity extends BaseActivity {
    /**
     * Result extra key; the caller receives the confirmed filter's qType under this name.
     */
    public static final String BANK_FILTER_TYPE = "filterType";

    @BindView(R.id.title_id)
    TextView titleId;
    @BindView(R.id.xinbaoti)
    TextView xinbaoti;
    @BindView(R.id.zhidingbochu)
    TextView zhidingbochu;
    @BindView(R.id.quanbu)
    TextView quanbu;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.dateToday)
    TextView dateToday;
    @BindView(R.id.yesterday)
    TextView yesterday;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.twoday)
    TextView twoday;
    @BindView(R.id.dateWeek)
    TextView dateWeek;
    @BindView(R.id.ll_date1)
    LinearLayout llDate1;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.channelR)
    RelativeLayout channelR;
    @BindView(R.id.channel)
    Spinner channel;
    @BindView(R.id.departmentR)
    RelativeLayout departmentR;
    @BindView(R.id.department)
    Spinner department;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.columnallModels)
    Spinner columnallModels;
    @BindView(R.id.columnallModelsR)
    RelativeLayout columnallModelsR;
    @BindView(R.id.include_type_filter_ll)
    LinearLayout includeTypeFilterLl;
    @BindView(R.id.roundButton)
    Button roundButton;
    @BindView(R.id.shuaixuan_id)
    ImageView shuaixuanId;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.zhuanti_layou)
    LinearLayout zhuantiLayou;
    @BindView(R.id.ll_bianqiantime)
    LinearLayout llBianqiantime;
    @BindView(R.id.zhuanti_parent_layout)
    LinearLayout zhuantiParentLayout;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    /**
     * One quick-date list per topic list, in the same order as filterBeans; all four wrap the same
     * five text views and differ only as separate list objects handed to DateSelect.
     */
    ArrayList<DateSelect.TxtKey> date1;
    ArrayList<DateSelect.TxtKey> date2;
    ArrayList<DateSelect.TxtKey> date3;
    ArrayList<DateSelect.TxtKey> date4;

    /**
     * Three pre-meeting time toggles; index i is paired with checkTimes.get(i) when the confirm
     * button builds preshowTime.
     */
    private TextView[] checks;
    /**
     * Single-choice state buttons handled by stateSelectListener.
     */
    private TextView[] checks2;

    /**
     * Shared filters from GData, used by state types 2, 1, 3 and 4 respectively; edits made here
     * go straight onto these objects.
     */
    TopicFilter topicFilter, topicFilter2, topicFilter3, topicFilter4;
    TopicFilter curRopicFilter;
    /**
     * Start and end text of each filter, copied in resetFilter and fed back into DateSelect when
     * changPage switches list.
     */
    String filter1StartTime,
            filter1EndTime,
            filter2StartTime,
            filter2EndTime,
            filter3StartTime,
            filter3EndTime,
            filter4StartTime,
            filter4EndTime;
    private TextView curCheck2;
    /**
     * Id snapshots per list; index 0 for type 2, 1 for type 1, 2 for type 3, 3 for type 4.
     */
    MyFilterBean[] filterBeans;
    private DateSelect dateSelect;
    FilterType filterType;

    @BindView(R.id.tv_topic_check_status)
    TextView tvTopicCheckStatus;
    @BindView(R.id.topic_check_uncheck_tv)
    TextView topicCheckUncheckTv;
    @BindView(R.id.topic_check_already_tv)
    TextView topicCheckAlreadyTv;
    @BindView(R.id.topic_check_all_tv)
    TextView topicCheckAllTv;
    @BindView(R.id.topic_check_status_ll)
    LinearLayout topicCheckStatusLl;

    /**
     * Binding must happen before initView, which reads bound views, and initView must run before
     * changPage, which needs curRopicFilter, dateSelect and filterBeans to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_filter);
        getWindow().setStatusBarColor(ContextCompat.getColor(BankFliterActivity.this, R.color.white));
        ButterKnife.bind(this);
        initView();
        changPage();
    }

    /**
     * Builds listeners, loads filters and snapshots, selects the current filter from
     * GData.TOPIC_STATE_TYPE, then creates DateSelect, initialises FilterType and wires the
     * confirm button.
     */
    private void initView() {
        filterType = new FilterType(this);
        filterType.setFragment(2, this);
        llState.setVisibility(View.GONE);
        tvTime.setVisibility(View.VISIBLE);
        llBianqiantime.setVisibility(View.VISIBLE);
        date1 = getDateTxt();
        date2 = getDateTxt();
        date3 = getDateTxt();
        date4 = getDateTxt();
        checks2 = new TextView[3];
        checks2[0] = findViewById(R.id.quanbu);
        checks2[1] = findViewById(R.id.xinbaoti);
        checks2[2] = findViewById(R.id.zhidingbochu);
        for (int i = 0; i < checks2.length; i++) {
            checks2[i].setOnClickListener(stateSelectListener);
        }
        checks = new TextView[3];
        checks[0] = findViewById(R.id.tv_time1);
        checks[1] = findViewById(R.id.tv_time2);
        checks[2] = findViewById(R.id.tv_time3);
        for (int i = 0; i < checks.length; i++) {
            checks[i].setOnClickListener(timestateSelectListener);
        }
        // The request completes later; until it succeeds the time buttons keep their layout text
        // and checkTimes stays null.
        getCheckTime();
        topicFilter = GData.getInstance().topic_filter;
        topicFilter2 = GData.getInstance().topic_filter2;
        topicFilter3 = GData.getInstance().topic_filter3;
        topicFilter4 = GData.getInstance().topic_filter4;
        // resetFilter needs topicFilter to topicFilter4 and the checks array, so it runs after
        // both are set.
        resetFilter();

        // Accounts whose stored logintype is not "cnr" never see the column spinner or the
        // pre-meeting time row.
        if (!SpUtil.get(this, "logintype", "").equals("cnr")) {
            columnallModelsR.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llBianqiantime.setVisibility(View.GONE);
        }

        // Types 2 and 4 show the pre-meeting time row; types 1 and 3 hide the review-status row
        // and show the week quick-date.
        if (GData.TOPIC_STATE_TYPE == 2) {
            titleId.setText("报题单");
            curRopicFilter = topicFilter;
            resetInfor(true);
            filterType.setMyFilterBean(filterBeans[0]);
            dateWeek.setVisibility(View.GONE);
        }
        if (GData.TOPIC_STATE_TYPE == 4) {
            titleId.setText("个人报题单");
            curRopicFilter = topicFilter4;
            resetInfor(true);
            filterType.setMyFilterBean(filterBeans[0]);
            dateWeek.setVisibility(View.GONE);
        }
        if (GData.TOPIC_STATE_TYPE == 1) {
            titleId.setText("全部报题");
            topicCheckStatusLl.setVisibility(View.GONE);
            tvTopicCheckStatus.setVisibility(View.GONE);
            curRopicFilter = topicFilter2;
            resetInfor(false);
            filterType.setMyFilterBean(filterBeans[1]);
            dateWeek.setVisibility(View.VISIBLE);
        }
        if (GData.TOPIC_STATE_TYPE == 3) {
            titleId.setText("部门报题");
            topicCheckStatusLl.setVisibility(View.GONE);
            tvTopicCheckStatus.setVisibility(View.GONE);
            curRopicFilter = topicFilter3;
            resetInfor(false);
            filterType.setMyFilterBean(filterBeans[2]);
            dateWeek.setVisibility(View.VISIBLE);
        }


        // The picker starts from the current filter's saved range; date1 is passed here and
        // changPage later swaps in the list for the shown type.
        dateSelect = new DateSelect(BankFliterActivity.this, date1, startDate, endDate, curRopicFilter.getStaTime(), curRopicFilter.getEndTime());
        dateSelect.appointedChong(0);
        filterType.setFilterFrom(3);
        filterType.init();

        // Confirm passes curRopicFilter to FilterType, then stores the dates, pre-meeting times
        // and review status on it and closes with RESULT_OK.
        roundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType.reSetDocFilterChannel(curRopicFilter);
                Intent intent = new Intent();
                // This check runs before the meeting-time string is stored on the filters, so a
                // rejected date range leaves the previous preshowTime in place.
                if (curRopicFilter.getqType() == 2) {
                    if (!startDate.getText().toString().trim().equals(endDate.getText().toString().trim())) {
                        App.getInstance().showMsg("日期只能选择同一天");
                        return;
                    }
                }
                // checkTimes stays null until the style-class request succeeds. Until then the
                // meeting-time step is skipped and the stored preshowTime is kept.
                if (curRopicFilter.getqType() == 2 && checkTimes != null) {
                    //设置区分选中的编前会时间
                    if (!checks[0].isSelected() && !checks[1].isSelected() && !checks[2].isSelected()) {
                        showMsg("请选择编前会时间");
                        return;
                    }
                    // Each selected button adds its server code in button order, but only if
                    // checkTimes has that many entries; e.g. buttons 0 and 2 with codes
                    // "a","b","c" give "a,c", while buttons 0 and 1 with a single code give just
                    // "a".
                    String preshowTime = "";
                    if (checks[0].isSelected()) {
                        if (checkTimes.size() >= 1) {
                            preshowTime = checkTimes.get(0).getCode();
                        }
                        if (checks[1].isSelected()) {
                            if (checkTimes.size() >= 2) {
                                preshowTime = checkTimes.get(0).getCode() + "," + checkTimes.get(1).getCode();
                            }
                            if (checks[2].isSelected()) {
                                if (checkTimes.size() >= 3) {
                                    preshowTime = checkTimes.get(0).getCode() + "," + checkTimes.get(1).getCode() + "," + checkTimes.get(2).getCode();
                                }
                            }
                        } else {
                            if (checks[2].isSelected()) {
                                if (checkTimes.size() >= 3) {
                                    preshowTime = checkTimes.get(0).getCode() + "," + checkTimes.get(2).getCode();
                                } else {
                                    // With buttons 0 and 2 selected, button 1 not, and fewer than
                                    // three codes, this fixed string is stored instead of server
                                    // codes.
                                    preshowTime = "0,3";
                                }
                            }
                        }
                    } else {
                        if (checks[1].isSelected()) {
                            if (checkTimes.size() >= 2) {
                                preshowTime = checkTimes.get(1).getCode();
                            }
                            if (checks[2].isSelected()) {
                                if (checkTimes.size() >= 3) {
                                    preshowTime = checkTimes.get(1).getCode() + "," + checkTimes.get(2).getCode();
                                }
                            }
                        } else {
                            if (checks[2].isSelected()) {
                                if (checkTimes.size() >= 3) {
                                    preshowTime = checkTimes.get(2).getCode();
                                }
                            }
                        }
                    }
                    // topicFilter always receives the value too, since resetFilter restores the
                    // button states from topicFilter on the next opening.
                    topicFilter.setPreshowTime(preshowTime);
                    curRopicFilter.setPreshowTime(preshowTime);
                }

                // Dates are stored as the raw text of the two views, with no format check.
                curRopicFilter.setStaTime(startDate.getText().toString());
                curRopicFilter.setEndTime(endDate.getText().toString());
                // Null means no review-status button was tapped on this screen, so the filter
                // keeps its earlier status.
                if (topicCheckStatusId != null) {
                    curRopicFilter.setTopicCheckStatus(topicCheckStatusId);
                }
                intent.putExtra(BANK_FILTER_TYPE, curRopicFilter.getqType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Saves the current range under the index of curRopicFilter's qType, then reselects the filter
     * for GData.TOPIC_STATE_TYPE and loads that list's dates and bean into DateSelect and
     * FilterType.
     */
    public void changPage() {
        /** 将选择数据赋值curRopicFilter*/
        ArrayList[] ls = {
                date1,
                date2,
                date3,
                date4
        };
        String[] starTimeStrings = {
                filter1StartTime,
                filter2StartTime,
                filter3StartTime,
                filter4StartTime

        };
        String[] endTimeStrings = {
                filter1EndTime,
                filter2EndTime,
                filter3EndTime,
                filter4EndTime

        };
        // qType 1, 3 and 4 map to indexes 1, 2 and 3; any other value, including 2, maps to 0.
        int type = curRopicFilter.getqType();
        int typeIndex = 0;
        if (type == 1) {
            typeIndex = 1;
        }
        if (type == 3) {
            typeIndex = 2;
        }
        if (type == 4) {
            typeIndex = 3;
        }
        // Only the local array slot changes, not the filter*Time fields; e.g. with qType 3 the
        // text lands in starTimeStrings[2], and if TOPIC_STATE_TYPE is also 3 the reSetDate call
        // below reads that same text back.
        starTimeStrings[typeIndex] = startDate.getText().toString();
        endTimeStrings[typeIndex] = endDate.getText().toString();
        // Hands the bean for the outgoing index to FilterType before the bean for the shown list
        // is set and reloaded below.
        filterType.reSetDocFilterChannel(filterBeans[typeIndex]);

        // 设置筛选数据
        switch (GData.TOPIC_STATE_TYPE) {
            case 1:
                titleId.setText("全部报题");

                dateSelect.appointedChong(1);
                topicCheckStatusLl.setVisibility(View.GONE);
                tvTopicCheckStatus.setVisibility(View.GONE);
                curRopicFilter = topicFilter2;
                resetInfor(false);
                dateWeek.setVisibility(View.VISIBLE);
                typeIndex = 1;
                break;
            case 2:
                titleId.setText("报题单");
                dateSelect.appointedChong(0);
                curRopicFilter = topicFilter;
                resetInfor(true);
                dateWeek.setVisibility(View.GONE);
                typeIndex = 0;
                break;
            case 4:
                titleId.setText("个人报题单");

                dateSelect.appointedChong(0);
                topicCheckStatusLl.setVisibility(View.GONE);
                tvTopicCheckStatus.setVisibility(View.GONE);
                curRopicFilter = topicFilter4;
                // Unlike the other cases, type 4 does not call resetInfor here, so time-row
                // visibility stays as initView and the style-class request left it.
                dateWeek.setVisibility(View.GONE);
                typeIndex = 3;
                break;
            case 3:
                titleId.setText("部门报题");

                dateSelect.appointedChong(1);
                topicCheckStatusLl.setVisibility(View.GONE);
                tvTopicCheckStatus.setVisibility(View.GONE);
                curRopicFilter = topicFilter3;
                resetInfor(false);
                dateWeek.setVisibility(View.VISIBLE);
                typeIndex = 2;
                break;
        }
        // typeIndex now follows the switch above, so the date checks, range and bean come from the
        // list being shown; an unmatched state type keeps the qType-derived index.
        dateSelect.reSetDateChecks(ls[typeIndex]);
        dateSelect.reSetDate(starTimeStrings[typeIndex], endTimeStrings[typeIndex]);
        MyFilterBean curbean = filterBeans[typeIndex];
        filterType.setMyFilterBean(curbean);
        filterType.reLoadFilter(curbean);
    }

    /**
     * Pairs each quick-date view with a numeric key that DateSelect receives; each call returns a
     * new list over the same views.
     */
    private ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> ls = new ArrayList<DateSelect.TxtKey>();
        ls.add(new DateSelect.TxtKey(dateToday, 2));
        ls.add(new DateSelect.TxtKey(yesterday, 3));
        ls.add(new DateSelect.TxtKey(tomorrow, 10));
        ls.add(new DateSelect.TxtKey(twoday, 12));
        ls.add(new DateSelect.TxtKey(dateWeek, 11));
        return ls;
    }

    /**
     * Radio behaviour: tapping one state button selects it, clears the other two and remembers it
     * in curCheck2.
     */
    View.OnClickListener stateSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < checks2.length; i++) {
                if (v == checks2[i]) {
                    curCheck2 = checks2[i];
                    checks2[i].setSelected(true);
                } else {
                    checks2[i].setSelected(false);
                }
            }

        }
    };

    /**
     * 编前会时间
     **/
    List<StyleClass> checkTimes;

    /**
     * Posts cw_type with the user's token as the accessToken header to the style-class endpoint to
     * get the pre-meeting time options.
     */
    private void getCheckTime() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("cw_type", "1005");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                CheckTimeJson checkTimeJson = JSONUtils.fromJson(result, CheckTimeJson.class);
                if (checkTimeJson.isSuccess()) {
                    // Stored before labelling so the confirm button can map button positions to
                    // codes.
                    checkTimes = checkTimeJson.getResult();
                    // Button i gets the i-th option's name and becomes visible; buttons beyond the
                    // list size stay as laid out.
                    for (int i = 0; i < checkTimeJson.getResult().size(); i++) {
                        checks[i].setText(checkTimeJson.getResult().get(i).getName());
                        checks[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    // An unsuccessful response hides the whole time row and leaves checkTimes
                    // null.
                    tvTime.setVisibility(View.GONE);
                    llBianqiantime.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                tvTime.setVisibility(View.GONE);
                llBianqiantime.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores time-button selection from topicFilter's preshowTime and snapshots the dates and
     * ids of all four filters.
     */
    private void resetFilter() {
        /**编前会时间*/
        String preshowTime = topicFilter.getPreshowTime();
        // A null value selects all three buttons; otherwise matching is by substring, so a stored
        // string containing "0", "1" or "3" anywhere selects the matching button.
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

        filter2StartTime = topicFilter2.getStaTime();
        filter2EndTime = topicFilter2.getEndTime();

        filter3StartTime = topicFilter3.getStaTime();
        filter3EndTime = topicFilter3.getEndTime();

        filter4StartTime = topicFilter4.getStaTime();
        filter4EndTime = topicFilter4.getEndTime();


        // Rebuilt on each creation from the filters' current ids.
        filterBeans = new MyFilterBean[4];
        filterBeans[0] = new MyFilterBean(topicFilter.getChannelId(),
                topicFilter.getDepartId(),
                topicFilter.getCategoryId(),
                topicFilter.getNbColumn(),
                topicFilter.getAlbumId()

        );

        filterBeans[1] = new MyFilterBean(topicFilter2.getChannelId(),
                topicFilter2.getDepartId(),
                topicFilter2.getCategoryId(),
                topicFilter2.getNbColumn(),
                topicFilter2.getAlbumId()

        );
        filterBeans[2] = new MyFilterBean(topicFilter3.getChannelId(),
                topicFilter3.getDepartId(),
                topicFilter3.getCategoryId(),
                topicFilter3.getNbColumn(),
                topicFilter3.getAlbumId()

        );
        filterBeans[3] = new MyFilterBean(topicFilter4.getChannelId(),
                topicFilter4.getDepartId(),
                topicFilter4.getCategoryId(),
                topicFilter4.getNbColumn(),
                topicFilter4.getAlbumId()

        );
    }


    /**
     * Toggle: each time button flips its own selection, so any combination of the three can be
     * chosen.
     */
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


    /**
     * 预选状态恢复
     * isselected 是否显示状态
     */
    private void resetInfor(boolean isselected) {
        // Shows or hides the pre-meeting time row for the current list; llState is only hidden
        // here, never shown.
        if (isselected) {
            tvTime.setVisibility(View.VISIBLE);
            llBianqiantime.setVisibility(View.VISIBLE);
        } else {
            llState.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llBianqiantime.setVisibility(View.GONE);
        }
        // This check runs last, so for non-"cnr" logins it overrides the visible branch above.
        if (!SpUtil.get(this, "logintype", "").equals("cnr")) {
            columnallModelsR.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            llBianqiantime.setVisibility(View.GONE);
        }
    }

    /**
     * Response body of the style-class request, parsed by JSONUtils; result carries the option
     * names and codes.
     */
    class CheckTimeJson extends GetDataResJson {
        List<StyleClass> result;

        public List<StyleClass> getResult() {
            return result;
        }

        public void setResult(List<StyleClass> result) {
            this.result = result;
        }
    }

    /**
     * The filter icon closes without calling setResult, so the caller gets no RESULT_OK; the three
     * status buttons record a status code.
     */
    @OnClick({R.id.shuaixuan_id, R.id.topic_check_uncheck_tv, R.id.topic_check_already_tv, R.id.topic_check_all_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shuaixuan_id:
                finish();
                break;

            case R.id.topic_check_uncheck_tv:
                setTopicCheckStatus("1");
                break;
            case R.id.topic_check_already_tv:
                setTopicCheckStatus("0");
                break;
            case R.id.topic_check_all_tv:
                setTopicCheckStatus("-1");
                break;
        }
    }

    /**
     * Null until a status button is tapped; holds "-1", "0" or "1" afterwards.
     */
    private String topicCheckStatusId;//筛选状态

    /**
     * Keeps exactly one status button selected and records its code; any other string changes
     * nothing.
     */
    private void setTopicCheckStatus(String s) {
        if (s.equals("-1")) {//全部
            topicCheckAllTv.setSelected(true);
            topicCheckAlreadyTv.setSelected(false);
            topicCheckUncheckTv.setSelected(false);
            topicCheckStatusId = "-1";
        } else if (s.equals("0")) { //已审核
            topicCheckAllTv.setSelected(false);
            topicCheckAlreadyTv.setSelected(true);
            topicCheckUncheckTv.setSelected(false);
            topicCheckStatusId = "0";
        } else if (s.equals("1")) { //未审核
            topicCheckAllTv.setSelected(false);
            topicCheckAlreadyTv.setSelected(false);
            topicCheckUncheckTv.setSelected(true);
            topicCheckStatusId = "1";
        }
    }
}
