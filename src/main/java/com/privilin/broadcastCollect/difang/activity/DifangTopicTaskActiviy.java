/*
 * Shows a paged server list in a pull-to-refresh view and sends a tapped row to one of two
 * screens. onCreate wires the list and asks for page 1. Each pull either reloads page 1 or asks
 * for the next page, and getDatas merges the reply into tasks, which the adapter displays. A total
 * label and an empty-state label are also updated. pageNumber and hasMore, which change only on an
 * accepted reply, decide what the next load-more asks for.
 */
package com.privilin.broadcastCollect.difang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GeneralManuscriptDetailActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.difang.adapter.DifangTopicTaskAdapter;
import com.privilin.broadcastCollect.difang.bean.DifangTopicTaskBean;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 报题任务: the local station's topic tasks waiting for the user (pendingTrialManuscriptV2), ten
 * a page. A task at its first node (level "0") has come back to its writer and opens in the
 * editor; any other opens for review in GeneralManuscriptDetailActivity, which then takes the V2
 * endpoints. A change made there reloads the list.
 */
public class DifangTopicTaskActiviy extends BaseActivity {

    /**
     * Both destinations share one request code, so onActivityResult reloads after either screen
     * returns RESULT_OK.
     */
    private static final int REQ_DETAIL = 1;
    /**
     * Sent as pageSize and also used as the hasMore threshold: a page with fewer than 10 rows is
     * treated as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private PullListView pullListView;
    private TextView noDataTv;
    private TextView countTv;
    private DifangTopicTaskAdapter adapter;
    /**
     * The adapter is handed this same list after every reply.
     */
    private final List<DifangTopicTaskBean> tasks = new ArrayList<>();
    /**
     * The last page accepted. Because it changes only in requestSuccess, a failed load-more asks
     * for the same page again next time.
     */
    private int pageNumber = 1;
    /**
     * Stays false until the first accepted reply, so a load-more before that only stops the footer
     * spinner.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difang_topic_task);
        initTitle("报题任务");
        noDataTv = (TextView) findViewById(R.id.topic_task_nodata);
        countTv = (TextView) findViewById(R.id.topic_task_count);
        pullListView = (PullListView) findViewById(R.id.topic_task_list);
        adapter = new DifangTopicTaskAdapter(this);
        pullListView.setAdapter(adapter);
        pullListView.setPullRefreshEnable(true);
        pullListView.setPullLoadEnable(true);
        pullListView.setXListViewListener(new PullListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getDatas(1);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    getDatas(pageNumber + 1);
                } else {
                    pullListView.stopLoadMore();
                }
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header rows shift positions, so the row is taken from the list.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof DifangTopicTaskBean) {
                    openTask((DifangTopicTaskBean) item);
                }
            }
        });
        getDatas(1);
    }

    private void openTask(DifangTopicTaskBean task) {
        Intent intent;
        // The level is compared as text, so a null or any value other than "0" takes the review
        // branch.
        if ("0".equals(task.getCurrentProcessNodeLevel())) {
            // Only the ids and the title reach the editor, and both ids are filled from storyId.
            ManuscriptTask manuscriptTask = new ManuscriptTask();
            manuscriptTask.setEmpTaskId(task.getStoryId());
            manuscriptTask.setStoryId(task.getStoryId());
            manuscriptTask.setTitle(task.getTitle());
            intent = new Intent(this, ManuscriptCreateNewActivity.class);
            intent.putExtra("task", manuscriptTask);
            // The two screens receive this class name under different keys: "from" here and
            // "info_from" below.
            intent.putExtra("from", DifangTopicTaskActiviy.class.getName());
        } else {
            intent = new Intent(this, GeneralManuscriptDetailActivity.class);
            intent.putExtra("manuscriptTask", task);
            intent.putExtra("info_from", DifangTopicTaskActiviy.class.getName());
        }
        startActivityForResult(intent, REQ_DETAIL);
    }

    /**
     * Page 1 replaces the list, a later page is added to it.
     */
    private void getDatas(final int page) {
        Map<String, String> header = new HashMap<>();
        header.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.pendingTrialManuscriptV2(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Both spinners stop first, so they stop even if the parsing below throws.
                pullListView.stopRefresh();
                pullListView.stopLoadMore();
                // {"code":200,"data":{"totalCount":n,"data":[…]}}
                JSONObject json = JSON.parseObject(result);
                // A reply that parses to null counts as code 0. It then skips the 401 branch,
                // finds no data and shows the fallback message.
                int code = json == null ? 0 : json.getIntValue("code");
                if (code == 401) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                    return;
                }
                // A code other than 200, or a 200 without a data object, counts as a failure. The
                // server's message is shown when present.
                JSONObject data = code == 200 ? json.getJSONObject("data") : null;
                if (data == null) {
                    String message = json == null ? null : json.getString("message");
                    showMsg(message == null ? "加载失败" : message);
                    return;
                }
                JSONArray rows = data.getJSONArray("data");
                // A missing row array becomes an empty page. On page 1 this empties the list and
                // shows noDataTv.
                List<DifangTopicTaskBean> pageRows = rows == null ? new ArrayList<DifangTopicTaskBean>()
                        : rows.toJavaList(DifangTopicTaskBean.class);
                pageNumber = page;
                if (page == 1) {
                    tasks.clear();
                }
                tasks.addAll(pageRows);
                // With PAGE_SIZE 10, a page of 10 rows sets hasMore and a page of 7 clears it. A
                // full last page therefore costs one more request, which returns 0 rows.
                hasMore = pageRows.size() >= PAGE_SIZE;
                adapter.setData(tasks);
                // Shows the server's totalCount, not tasks.size(); getIntValue gives 0 when the
                // count is absent.
                countTv.setText("总共" + data.getIntValue("totalCount") + "条");
                noDataTv.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                pullListView.stopRefresh();
                pullListView.stopLoadMore();
                showMsg("网络请求失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_DETAIL && resultCode == RESULT_OK) {
            // Reloading page 1 drops any later pages already loaded.
            getDatas(1);
        }
    }
}
