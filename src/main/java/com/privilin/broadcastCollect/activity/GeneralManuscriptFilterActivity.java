/*
 * Filter screen for manuscripts. It receives a `GMFilter` in the "filter" extra and lets the user
 * pick a project class, an approval state and a date range, then returns the same filter object
 * under "backFilter" with RESULT_OK. `onCreate` runs `initView`, which reads the filter, marks its
 * state and builds `DateSelect`. It then calls `queryClassStyle`, which loads the class list
 * asynchronously and, through `setClassStyle`, preselects the filter's class. `curProjectClass`
 * and `flowState` are shared between the preselection, the click handlers and `handleSure`.
 * `handleSure` refuses to finish until both are set.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.GeneralManuscriptFilterClassStyleAdapter;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.menuscript.entry.GMFilter;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GeneralManuscriptFilterActivity extends BaseActivity implements View.OnClickListener {
    private TextView classStyleTv, timeAllTv,
            timeTodayTv, timeYesterdayTv, timeThisWeekTv,
            timeThisMonthTv, timetwoday, startTimeTv, endTimeTv;

    private Button sureBtn;
    private TextView checkAllTv, checkFirstTv, checkSecondTv, checkThirdTv;

    /**
     * The popup reads from this list; after a successful load it refers to the same list object as
     * `projectClasslist`.
     */
    private List<ProjectClass> pcList = new ArrayList<>();
    /**
     * Stays null until a class is matched in `setClassStyle` or picked in the popup; `handleSure`
     * will not finish while it is null.
     */
    private ProjectClass curProjectClass;
    /**
     * Created on the first show and then reused, so its adapter and width are fixed at that
     * moment.
     */
    private PopupWindow classStylePw;

    private DateSelect dateSelect;
    /**
     * Holds the last value passed to `setFlowState`; "-1", "3", "4" and "5" match the all, first,
     * second and third check views.
     */
    private String flowState;
    private GMFilter filter;
    /**
     * After a load, index 0 is always the added "全部" entry with id "-1", followed by the server's
     * classes.
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_manuscript_filter);
        initView();
        queryClassStyle();
    }

    private void initView() {
        initTitle("筛选");

        classStyleTv = (TextView) findViewById(R.id.gm_class_tv);
        checkAllTv = (TextView) findViewById(R.id.gm_check_all_tv);
        checkFirstTv = (TextView) findViewById(R.id.gm_first_check_tv);
        checkSecondTv = (TextView) findViewById(R.id.gm_second_check_tv);
        checkThirdTv = (TextView) findViewById(R.id.gm_third_check_tv);

        timeAllTv = (TextView) findViewById(R.id.gm_time_all_tv);
        timeTodayTv = (TextView) findViewById(R.id.gm_today_tv);
        timeYesterdayTv = (TextView) findViewById(R.id.gm_yesterday_tv);
        timeThisWeekTv = (TextView) findViewById(R.id.gm_this_week_tv);
        timeThisMonthTv = (TextView) findViewById(R.id.gm_this_month_tv);
        timetwoday = (TextView) findViewById(R.id.twoDay);

        startTimeTv = (TextView) findViewById(R.id.gm_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.gm_end_time_tv);

        sureBtn = (Button) findViewById(R.id.gm_sure_btn);

        classStyleTv.setOnClickListener(this);
        checkAllTv.setOnClickListener(this);
        checkFirstTv.setOnClickListener(this);
        checkSecondTv.setOnClickListener(this);
        checkThirdTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        filter = (GMFilter) getIntent().getSerializableExtra("filter");
        // Marks the incoming approval state before any click, so an unchanged state is still sent
        // back.
        if (null != filter)
            setFlowState(filter.getGmCheckState());

        // `DateSelect` receives the six quick-range views with their keys, the start and end
        // views, and the filter's earlier times.
        dateSelect = new DateSelect(this, getDateTxt(), startTimeTv, endTimeTv, filter.getStartTime(), filter.getEndTime());
    }

    private void setFlowState(String flowState) {
        this.flowState = flowState;
        // A value outside these four is still stored but leaves the selection highlighting
        // unchanged; `handleSure` passes it on because it is not empty.
        if ("-1".equals(flowState)) {
			checkAllTv.setSelected(true);
			checkFirstTv.setSelected(false);
			checkSecondTv.setSelected(false);
			checkThirdTv.setSelected(false);
        } else if ("3".equals(flowState)) {
			checkAllTv.setSelected(false);
			checkFirstTv.setSelected(true);
			checkSecondTv.setSelected(false);
			checkThirdTv.setSelected(false);
        } else if ("4".equals(flowState)) {
			checkAllTv.setSelected(false);
			checkFirstTv.setSelected(false);
			checkSecondTv.setSelected(true);
			checkThirdTv.setSelected(false);
        } else if ("5".equals(flowState)) {
			checkAllTv.setSelected(false);
			checkFirstTv.setSelected(false);
			checkSecondTv.setSelected(false);
			checkThirdTv.setSelected(true);
        }
    }

    /**
     * The integer keys (1, 2, 3, 11, 5, 12) are handed to `DateSelect` as they are; each one pairs
     * with the view beside it.
     */
    public ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> list = new ArrayList<>();
        list.add(new DateSelect.TxtKey(timeAllTv, 1));
        list.add(new DateSelect.TxtKey(timeTodayTv, 2));
        list.add(new DateSelect.TxtKey(timeYesterdayTv, 3));
        list.add(new DateSelect.TxtKey(timeThisWeekTv, 11));
        list.add(new DateSelect.TxtKey(timeThisMonthTv, 5));
        list.add(new DateSelect.TxtKey(timetwoday, 12));
        return list;
    }

    private void queryClassStyle() {
        // Runs asynchronously with the user's token; until it succeeds the class list is empty and
        // the class popup will not open.
        OKRequestMoel.getInstance().getProjectClassList(getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson classJson = JSONUtils.fromJson(result, ProjectClassJson.class);
                if (classJson.isSuccess()) {
                    // The synthetic "全部" entry is placed first, so it heads the popup and is the
                    // fallback in `setClassStyle`.
                    ProjectClass pc1 = new ProjectClass();
				    pc1.setClassId("-1");
				    pc1.setClassName("全部");
				    // Clearing first means a repeat load, started from
				    // `showOrHideClassChoseDialog`, does not duplicate entries.
				    projectClasslist.clear();
				    projectClasslist.addAll(classJson.getResult());
				    projectClasslist.add(0,pc1);
				    pcList = projectClasslist;
                    setClassStyle();
                } else {
                    // Error code "401" sends the user to login; any other error shows the server's
                    // message.
                    if (classJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(classJson.getError().getMessage());
                    }
                }
            }
            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络请求失败");
            }
        });
    }

    private void setClassStyle() {
        // Without a filter or a loaded list there is nothing to preselect, and `curProjectClass`
        // stays null.
        if (null == filter||projectClasslist.size() <= 0) {
            return;
        }
        
        String gmTypeid = filter.getGmTypeid();
        // Defaults to 0 ("全部") when no class id matches. Example: `gmTypeid` "7" with ids [-1, 3,
        // 7] stops at index 2.
        int index = 0;
        for (int i=0; i<projectClasslist.size(); i++) {
            ProjectClass projectClass = projectClasslist.get(i);
            if (gmTypeid.equals(projectClass.getClassId())) {
                index = i;
                break;
            }
        }
        classStyleTv.setText(projectClasslist.get(index).getClassName());
        curProjectClass = projectClasslist.get(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gm_sure_btn:
                handleSure();
                break;
            case R.id.gm_class_tv:
                showOrHideClassChoseDialog();
                break;
            case R.id.gm_check_all_tv:
                setFlowState("-1");
                break;
            case R.id.gm_first_check_tv:
                setFlowState("3");
                break;
            case R.id.gm_second_check_tv:
                setFlowState("4");
                break;
            case R.id.gm_third_check_tv:
                setFlowState("5");
                break;
            default:
                break;
        }
    }

    private void handleSure() {
		if (null == curProjectClass) {
			App.getInstance().showMsg("请选择类别");
			return;
		}
		// This is written before the state check, so if that check fails the screen stays open and
		// the filter already holds the new class id.
		filter.setGmTypeid(curProjectClass.getClassId()); //字典分类id
		if (TextUtils.isEmpty(flowState)) {
			App.getInstance().showMsg("请选择审批状态");
			return;
		}
		filter.setGmCheckState(flowState);
        // The dates come from `DateSelect`, which reflects the last quick range or the manually
        // chosen times.
        filter.setStartTime(dateSelect.getStartDate());
        filter.setEndTime(dateSelect.getEndDate());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller receives the same filter instance, now updated, under the key "backFilter".
        bundle.putSerializable("backFilter", filter);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showOrHideClassChoseDialog() {
        // While the list is empty, this shows a loading message and starts another query; the user
        // must tap again once it arrives.
        if (pcList == null || pcList.size() <= 0) {
            App.getInstance().showMsg("类别数据加载中");
            queryClassStyle();
            return;
        }
        showClassChoseDialog();
    }

    private void showClassChoseDialog() {
        // Built only once, with the width `classStyleTv` has at that moment.
        if (null == classStylePw) {
		    classStylePw = new PopupWindow(this);
		    View classDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
		    classStylePw.setBackgroundDrawable(null);
		    classStylePw.setContentView(classDialogView);
            classStylePw.setWidth(classStyleTv.getWidth());
            classStylePw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView classLv = (ListView) classDialogView.findViewById(R.id.channels);
		    classLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    // Position indexes straight into `pcList`, so position 0 picks "全部".
				    curProjectClass = pcList.get(position);
				    String className = curProjectClass.getClassName();
				    classStyleTv.setText(className);
				    classStylePw.dismiss();
			    }
		    });
		    classLv.setAdapter(new GeneralManuscriptFilterClassStyleAdapter(this, pcList));
	    }
	    // Tapping the class view while the popup is open closes it instead of reopening it.
	    if (!classStylePw.isShowing()) {
		    classStylePw.showAsDropDown(classStyleTv);
	    } else {
		    classStylePw.dismiss();
	    }
    }
}
