/*
 * Lists the manuscripts that station leaders review and keeps the list in step with the filter and
 * detail screens. queryAudits posts the token and the current filter, then replaces the whole list
 * that the adapter shares. The filter screen receives the current status and dates and returns new
 * ones, and a RESULT_OK from either screen loads the list again. A tapped row becomes a
 * ManuscriptTask built from the audit's story id, title and flow state, which is sent to the
 * detail together with the audit.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.BroadcastLeaderCheckAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.LeaderAuditBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 台领导审核: the manuscripts sent to the station's leaders (queryBroadcastLeaderCheck) in BroadcastLeaderCheckAdapter,
 * filtered by review status and dates in BroadcastLeaderCheckFilterActivity; a row opens
 * BroadcastLeaderCheckDetailActivity.
 */
public class BroadcastLeaderCheckActivity extends BaseActivity {
    /**
     * The request codes tell onActivityResult which screen came back; only REQ_FILTER changes the
     * filter.
     */
    private static final int REQ_FILTER = 1;
    private static final int REQ_DETAIL = 2;

    private TextView noDataTv;
    /**
     * Shared with the adapter, so it is changed in place and never replaced.
     */
    private final List<LeaderAuditBean> audits = new ArrayList<>();
    private BroadcastLeaderCheckAdapter adapter;
    /**
     * The filter as the filter screen reads and returns it: review status ("1" waiting, "2" passed, "3" sent back,
     * "-1" all) and dates ("-1" for no range).
     */
    private String checkStatus = "-1";
    private String startTime = "-1";
    private String endTime = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_leader_check);
        initTitle("台领导审核");
        noDataTv = (TextView) findViewById(R.id.text_nodata);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filter goes along so that the filter screen opens on what is in
                // effect.
                Intent intent = new Intent(BroadcastLeaderCheckActivity.this, BroadcastLeaderCheckFilterActivity.class);
                intent.putExtra("checkStatus", checkStatus);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, REQ_FILTER);
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new BroadcastLeaderCheckAdapter(this, audits);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toDetail(audits.get(position));
            }
        });
        queryAudits();
    }

    /** The detail reads the audit as "data" and hands "manuscriptTask" to the edit screen, which loads it by id. */
    private void toDetail(LeaderAuditBean audit) {
        ManuscriptTask task = new ManuscriptTask();
        // The story id fills both the task id and the story id of the task the detail passes on.
        task.setEmpTaskId(audit.getStoryId());
        task.setStoryId(audit.getStoryId());
        task.setTitle(audit.getTitle());
        task.setFlowState(audit.getFlowState());
        Intent intent = new Intent(this, BroadcastLeaderCheckDetailActivity.class);
        intent.putExtra("data", audit);
        intent.putExtra("manuscriptTask", task);
        startActivityForResult(intent, REQ_DETAIL);
    }

    private void queryAudits() {
        Map<String, String> header = new HashMap<>();
        // The token is sent both as an accessToken header and as a form field.
        header.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", getUserToken());
        params.put("auditState", checkStatus);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        OKNetRequestUtil.postFormRequest(UrlConfig.queryBroadcastLeaderCheck(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                AuditsJson json = JSONUtils.fromJson(result, AuditsJson.class);
                // On success the list is replaced, not appended to, so a narrower filter drops
                // rows; the empty view shows only when nothing came back.
                if (json.isSuccess()) {
                    audits.clear();
                    audits.addAll(json.getResult());
                    adapter.notifyDataSetChanged();
                    noDataTv.setVisibility(audits.isEmpty() ? View.VISIBLE : View.GONE);
                } else if ("401".equals(json.getError().getCode())) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(json.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed request keeps the current list and filter.
                showMsg("网络请求失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel from either screen keeps the list as it is and sends no request.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_FILTER) {
            // The filter comes back under result keys that differ from the ones sent above; all
            // three are replaced together.
            checkStatus = data.getStringExtra("resltCheckStatus");
            startTime = data.getStringExtra("resultStartTime");
            endTime = data.getStringExtra("resultEndTime");
        }
        // The detail's pass or send back changes the audit as an edit does (needQuery tells only of an edit), so
        // the list is loaded again whenever the detail comes back.
        queryAudits();
    }

    /** queryBroadcastLeaderCheck's answer: {"error":{…},"result":[LeaderAuditBean…]}. */
    class AuditsJson extends GetDataResJson {
        /**
         * Filled from the answer's "result" array.
         */
        List<LeaderAuditBean> result;

        public List<LeaderAuditBean> getResult() {
            return result;
        }

        public void setResult(List<LeaderAuditBean> result) {
            this.result = result;
        }
    }
}
