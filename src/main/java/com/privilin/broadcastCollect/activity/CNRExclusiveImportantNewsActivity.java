/*
 * Shows a paged list of news items fetched by form POST. Pulling down reloads the first page and
 * pulling up appends the next one. The shared pageNum and datas fields drive every request:
 * getDatas sends pageNum and the current filter type, and its success callback either replaces the
 * list (page 1) or appends to it, then hands the whole list to the adapter. A filter screen
 * started for a result replaces cnrFilter and restarts from page 1, and tapping a row opens the
 * detail screen with that item's URL.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.CNRExclusiveNewsAdapter;
import com.privilin.broadcastCollect.bean.CNRExclusiveNewsBean;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.topic.entry.CNRFilter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CNRExclusiveImportantNewsActivity extends BaseActivity {

    /**
     * The 1-based page to request next; it is incremented before a load-more request and reset to
     * 1 on refresh or on a filter change.
     */
    private int pageNum = 1;
    /**
     * Guards load-more so that a second pull-up while a request is in flight does not bump pageNum
     * again; both callbacks clear it.
     */
    private boolean loading = false;

    /**
     * Rows accumulated across pages; item clicks index into this list, so it must stay in step
     * with what the adapter shows.
     */
    private List<CNRExclusiveNewsBean> datas = new ArrayList<>();

    private PtrClassicFrameLayout ptrClassicLayout;
    private ProgressBar loadviewPb;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CNRExclusiveNewsAdapter mAdapter;
    private int mPosition;
    private TextView filterTv;
    private static final int REQ_FILTER = 1;
    /**
     * Created in initFilter before any request, because getDatas reads its type unconditionally.
     */
    private CNRFilter cnrFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_important_news);
        init();
    }

    private void init() {
        // Must run first, since the getDatas call at the end of init dereferences cnrFilter.
        initFilter();
        initTitle("央广网");
        filterTv = (TextView) findViewById(R.id.button);
        filterTv.setVisibility(View.VISIBLE);
        filterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filter is passed so the filter screen can preselect it; the result
                // comes back in onActivityResult under REQ_FILTER.
                Intent intent = new Intent(CNRExclusiveImportantNewsActivity.this, CNRExclusiveImportantNewsFilterActivity.class);
                intent.putExtra("filter", cnrFilter);
                startActivityForResult(intent, REQ_FILTER);
            }
        });
        loadviewPb = (ProgressBar) findViewById(R.id.loadview_pb);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        //设置RecyclerView布局管理器为垂直布局
        mLayoutManager = new LinearLayoutManager(this);
        //设置管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置adapter
        mAdapter = new CNRExclusiveNewsAdapter(this);

        mRecyclerView.setAdapter(mAdapter);

        ptrClassicLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame_layout);
        //设置Footer刷新样式
        PtrClassicDefaultFooter footerView = new PtrClassicDefaultFooter(this);
        // Converts 15 dp of vertical padding to pixels for the footer.
        footerView.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        ptrClassicLayout.setFooterView(footerView);
        // Registering the footer as a UI handler lets it react to pull state changes, not just sit
        // in the layout.
        ptrClassicLayout.addPtrUIHandler(footerView);
        ptrClassicLayout.setLastUpdateTimeRelateObject(this);

        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: while the page 2 request is pending, a second pull-up is ignored, so
                // page 3 is not requested early.
                if (!loading) {
                    loading = true;
                    pageNum++;
                    getDatas();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, so the success branch clears and replaces
                // the list.
                pageNum = 1;
                getDatas();
            }
        });
        //注册item点击事件
        mAdapter.setOnItemClickListener(new CNRExclusiveNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                Intent intent = new Intent(CNRExclusiveImportantNewsActivity.this, CNRExclusiveImportantNewsDetailActivity.class);

                // The position comes from the adapter and maps straight into datas, because the
                // adapter is given this same list.
                intent.putExtra("detailUrl",datas.get(position).getDOCPUBURL());
                startActivity(intent);


            }
        });

        // Initial load of page 1 with the default filter.
        getDatas();
    }

    private void getDatas() {
        Map<String, String> header = new HashMap<>();
        // The user token from the base class is sent as the accessToken header on every page
        // request.
        header.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        // Sent as a string, so pageNum 3 becomes "3".
        params.put("pageNum", "" + pageNum);
        params.put("cnrNewsType", cnrFilter.getCnrNewsType());
        final int requestedPage = pageNum;

        OKNetRequestUtil.postFormRequest(UrlConfig.queryCNRExclusiveImportantNews(), params, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Ends the pull animation whatever the response code, so the header or footer does
                // not keep spinning.
                ptrClassicLayout.refreshComplete();
                loadviewPb.setVisibility(View.GONE);
                loading = false;
                DataResults results = JSONUtils.fromJson(result, DataResults.class);
                // Only a code of "200" updates the list; any other code leaves the existing rows
                // untouched.
                if (results.getError().getCode().equals("200")) {
                    if (requestedPage == 1) {
                        datas.clear();
                        datas.addAll(results.getResult());
                    }else {
                        // An empty later page means the end was reached: the message is shown, the
                        // list is kept as it is and pageNum is stepped back.
                        if (results.getResult().size()==0){
                            if (pageNum == requestedPage) {
                                pageNum--;
                            }
                            showMsg("没有更多数据");
                        }else {
                            datas.addAll(results.getResult());
                        }
                    }
                    // The whole list is passed again, even after an append.
                    mAdapter.setDatas(datas);
                } else if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure the loading state is reset and a load-more page is stepped
                // back so it is requested again; the rows are left as they were.
                ptrClassicLayout.refreshComplete();
                loadviewPb.setVisibility(View.GONE);
                loading = false;
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    private void initFilter() {
        cnrFilter = new CNRFilter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result arrives only when the filter screen's confirm view set RESULT_OK; backing out
        // of it changes nothing.
        if (resultCode == RESULT_OK && requestCode == REQ_FILTER) {
            // The returned filter replaces the current one outright.
            cnrFilter = (CNRFilter) data.getSerializableExtra("resFilter");
            // 筛选条件变化后从第一页重新加载
            pageNum = 1;
            getDatas();
        }

    }

    /**
     * Shape of the JSON response parsed by JSONUtils: an error object carrying a code, and the
     * page's rows in result.
     */
    class DataResults {
        ResultJsonError error;

        List<CNRExclusiveNewsBean> result;

        public List<CNRExclusiveNewsBean> getResult() {
            return result;
        }

        public void setResult(List<CNRExclusiveNewsBean> result) {
            this.result = result;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }
}
