/*
 * Loads the user's work functions with a form POST each time the fragment resumes, replaces the
 * shared functions list with the answer and redraws the grid. A no-data label shows when the list
 * comes back empty. The grid adapter and the click handler both read that same list, so a tapped
 * position maps straight to the function drawn in that cell. openFunction turns a function id into
 * the activity to start, adding extras for the screen that needs them. A failed load, an expired
 * login and an unknown id each end in a message shown through the host BaseActivity.
 */
package com.privilin.broadcastCollect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankListActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.BroadcastLeaderCheckActivity;
import com.privilin.broadcastCollect.activity.CNRExclusiveImportantNewsActivity;
import com.privilin.broadcastCollect.activity.ChannelColumnActivity;
import com.privilin.broadcastCollect.activity.CountrywideNewsBroadcastActivity;
import com.privilin.broadcastCollect.activity.EditMeetingZoneActivity;
import com.privilin.broadcastCollect.activity.GeneralManuscriptActivity;
import com.privilin.broadcastCollect.activity.LiveSetActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.activity.MessageCenterActivity;
import com.privilin.broadcastCollect.activity.QueryAssginSecondWriteActivity;
import com.privilin.broadcastCollect.activity.QueryAssginWriteActivity;
import com.privilin.broadcastCollect.activity.QueryCheckTaskActivity;
import com.privilin.broadcastCollect.activity.QueryLiveDocActivity;
import com.privilin.broadcastCollect.activity.QueryWritingTaskActivity;
import com.privilin.broadcastCollect.adapter.WorkFragmentAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.WorkTaskBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.activity.DifangTopicCreatActivity;
import com.privilin.broadcastCollect.difang.activity.DifangTopicTaskActiviy;
import com.privilin.broadcastCollect.topic.ui.TopicCreateActivity;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 工作 (MainActivity tab 0): the work functions the server grants the user, each with its count,
 * in a grid; a tap opens the function's screen. The icon is the drawable named after the
 * lower-cased function id.
 */
public class WorkFragment extends BaseFragment {

    /** 写稿任务 */
    public static final String XGRW = "XGRW";
    /** 审稿任务 */
    public static final String SGRW = "SGRW";
    /** 待派写稿 */
    public static final String DPXG = "DPXG";
    /** 待派二审 */
    public static final String DPES = "DPES";
    /** 直播安排 */
    public static final String ZBAP = "ZBAP";
    /** 通稿审核 */
    public static final String TGSH = "TGSH";
    /** 我要直播 */
    public static final String WYZB = "WYZB";
    /** 消息中心 */
    public static final String XXZX = "XXZX";
    /** 选题库 */
    public static final String XTK = "XTK";
    /** 播出选题库 */
    public static final String BCXTK = "BCXTK";
    /** 央广要闻 */
    public static final String YGYW = "YGYW";
    /** 串联单 */
    public static final String CLD = "CLD";
    /** 全国新闻联播 */
    public static final String QGXWLB = "QGXWLB";
    /** 编务会专区 */
    public static final String BWHZQ = "BWHZQ";
    /** 地方报题 */
    public static final String DFBT = "DFBT";
    /** 报题任务 */
    public static final String BTRW = "BTRW";
    /** 写报题 */
    public static final String XBT = "XBT";
    /** 写通稿 */
    public static final String XTG = "XTG";
    /** 台领导审核 */
    public static final String TLDSH = "TLDSH";

    private GridView gridView;
    private TextView noDataTv;
    private WorkFragmentAdapter adapter;
    /**
     * The fragment owns this list and hands it to the adapter once. It is cleared and refilled in
     * place, never replaced, so the adapter always sees current data.
     */
    private final List<WorkTaskBean> functions = new ArrayList<>();

    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_work;
    }

    @Override
    public String getFragmentName() {
        return getClass().getName();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        gridView = (GridView) view.findViewById(R.id.work_gridview);
        noDataTv = (TextView) view.findViewById(R.id.work_nodata);
        // The adapter is built before any data arrives, so the grid starts empty until
        // queryWorkTask fills the list.
        adapter = new WorkFragmentAdapter(mContext, functions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter draws, so the two stay in step
                // because the list only changes just before notifyDataSetChanged.
                openFunction(functions.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every showing reloads, so the counts follow what was done in the other screens.
        queryWorkTask();
    }

    private void queryWorkTask() {
        // The activity is captured once as final so both callbacks can reach it. The cast means
        // the host activity must extend BaseActivity.
        final BaseActivity activity = (BaseActivity) getActivity();
        Map<String, String> header = new HashMap<>();
        // The token is sent twice, as an accessToken header and as a form field of the same name.
        header.put("accessToken", activity.getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", activity.getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.QUERYWORKTASK(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The answer can arrive after the fragment was detached. Without this check, the
                // code would touch views and the activity after the screen is gone.
                if (!isAdded()) {
                    return;
                }
                WorkTaskJson json = JSONUtils.fromJson(result, WorkTaskJson.class);
                // An unparsable answer, or one with no error block, counts as a failed load. Every
                // later branch reads the error block, so this check must come first.
                if (json == null || json.getError() == null) {
                    activity.showMsg("加载失败");
                } else if (json.isSuccess()) {
                    // The old entries are dropped before the new ones are added, so a refresh
                    // replaces the list rather than appending to it. A null result leaves the grid
                    // empty.
                    functions.clear();
                    if (json.getResult() != null) {
                        functions.addAll(json.getResult());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, zero returned functions show the no-data label, and three hide
                    // it.
                    noDataTv.setVisibility(functions.isEmpty() ? View.VISIBLE : View.GONE);
                } else if ("401".equals(json.getError().getCode())) {
                    // On an expired login the user is sent to log in again with a fixed notice
                    // instead of the server's message.
                    activity.gotoLogin();
                    activity.showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    activity.showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Only a connection failure reaches this point, and the same detached-fragment
                // guard applies.
                if (isAdded()) {
                    activity.showMsg("网络请求失败");
                }
            }
        });
    }

    /**
     * Opens the screen of a work function, with the extras that screen reads.
     */
    private void openFunction(WorkTaskBean function) {
        // Ids are matched exactly and case-sensitively against the constants above.
        String functionId = function.getFunctionId();
        // A function without an id is ignored silently, with no message.
        if (functionId == null) {
            return;
        }
        // Most cases only set target. The one case that needs an extra builds the intent itself,
        // and the step after the switch fills in whichever one is missing.
        Class<?> target = null;
        Intent intent = null;
        switch (functionId) {
            case XGRW:
                target = QueryWritingTaskActivity.class;
                break;
            case SGRW:
                target = QueryCheckTaskActivity.class;
                break;
            case DPXG:
                target = QueryAssginWriteActivity.class;
                break;
            case DPES:
                target = QueryAssginSecondWriteActivity.class;
                break;
            case ZBAP:
                target = QueryLiveDocActivity.class;
                break;
            case TGSH:
                target = GeneralManuscriptActivity.class;
                break;
            case WYZB:
                target = LiveSetActivity.class;
                break;
            case XXZX:
                target = MessageCenterActivity.class;
                break;
            case XTK:
                // Both library entries open the same screen through its static starter, passing 0
                // or 1, and return early because no intent is built here.
                BankListActivity.toBankListActivity(mContext, 0);
                return;
            case BCXTK:
                BankListActivity.toBankListActivity(mContext, 1);
                return;
            case YGYW:
                target = CNRExclusiveImportantNewsActivity.class;
                break;
            case CLD:
                target = ChannelColumnActivity.class;
                break;
            case QGXWLB:
                // This screen needs a markId extra, so the intent is built here and target stays
                // null.
                intent = new Intent(mContext, CountrywideNewsBroadcastActivity.class);
                intent.putExtra("markId", CountrywideNewsBroadcastActivity.CNB_MARKID);
                break;
            case BWHZQ:
                target = EditMeetingZoneActivity.class;
                break;
            case DFBT:
                target = DifangTopicCreatActivity.class;
                break;
            case BTRW:
                target = DifangTopicTaskActiviy.class;
                break;
            case XBT:
                target = TopicCreateActivity.class;
                break;
            case XTG:
                target = ManuscriptCreateNewActivity.class;
                break;
            case TLDSH:
                target = BroadcastLeaderCheckActivity.class;
                break;
            // Any id without a matching screen produces a notice rather than a crash.
            default:
                ((BaseActivity) getActivity()).showMsg("暂不支持该功能");
                return;
        }
        // Intent is null only when a case set target, so target is non-null here.
        if (intent == null) {
            intent = new Intent(mContext, target);
        }
        startActivity(intent);
    }

    /**
     * QUERYWORKTASK's answer: {"error":{…},"result":[WorkTaskBean…]}.
     */
    public static class WorkTaskJson extends GetDataResJson {
        /**
         * This is null when the server sends no result, and queryWorkTask then shows an empty
         * grid.
         */
        private List<WorkTaskBean> result;

        public List<WorkTaskBean> getResult() {
            return result;
        }

        public void setResult(List<WorkTaskBean> result) {
            this.result = result;
        }
    }
}
