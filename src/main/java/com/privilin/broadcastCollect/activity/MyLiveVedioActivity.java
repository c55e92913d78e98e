/*
 * Fetches the current user's live recordings from the server and shows them in a pull-to-refresh
 * list. It also offers an edit mode for deleting selected recordings on the server.
 * ButterKnife.bind must run before any view field is used. The showEditImg flag and the two show
 * methods keep the button text, the selection marks, refresh enabling and the delete button in
 * step. A successful delete leaves edit mode and fetches the list again.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyLiveVideoAdapter;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.PushLiveEntry;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;
import com.telneza.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MyLiveVedioActivity extends BaseActivity {


    @BindView(R.id.listview)
    PullListView listview;
    @BindView(R.id.tv_commit_save)
    TextView tvCommitSave;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    MyLiveVideoAdapter adapter;
    MyLiveJsonRes myLiveJsonRes;

    /**
     * Parse target for the list response: the recordings are read from its result field.
     */
    class MyLiveJsonRes {
        List<PushLiveEntry> result;

        public List<PushLiveEntry> getResult() {
            return result;
        }

        public void setResult(List<PushLiveEntry> result) {
            this.result = result;
        }
    }

    /**
     * Pull-to-refresh fetches the whole list again; load-more does nothing and is disabled in
     * onCreate.
     */
    private PullListView.IXListViewListener pullListener = new PullListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            getdatas();
        }

        @Override
        public void onLoadMore() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylivevideo);
        // Fills the @BindView fields; the lines below would fail on null views without it.
        ButterKnife.bind(this);
        initTitle("我的直播");
        tvCommitSave.setText("编辑");
        tvCommitSave.setVisibility(View.VISIBLE);
        // The first fetch is started before the listener is attached; a callback that arrives
        // later still finds the views bound.
        getdatas();
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(pullListener);
    }

    private void getdatas() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUser_2().getToken());
        // The token map sits in the form-parameter position and no header map is given, so
        // accessToken is sent as a form field, just as the delete request sends it.
        OKNetRequestUtil.postFormRequest(UrlConfig.getPushLiveVedio(), headers, null, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Stopped on both success and failure, so the refresh header never stays spinning.
                listview.stopRefresh();
                System.out.println("==============" + result);
                myLiveJsonRes = JSONUtils.fromJson(result, MyLiveJsonRes.class);
                // A non-empty result replaces the adapter outright, so any earlier selection is
                // dropped; an empty result shows the no-data layout instead.
                if (myLiveJsonRes.getResult().size() > 0) {
                    adapter = new MyLiveVideoAdapter(MyLiveVedioActivity.this, myLiveJsonRes.getResult());
                    listview.setAdapter(adapter);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    layout_nodata.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                listview.stopRefresh();
            }
        });
    }


    @OnClick({R.id.tv_commit_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_save:
                // showEditImg true means edit mode is on, so this click leaves it; otherwise it
                // enters it.
                if (showEditImg) {
                    showEditText();
                } else {
                    showCompleteText();
                }


                break;
            case R.id.tv_delete:
                // Selected ids come back as strings and are sent to the server, not list
                // positions.
                List<String> checkids = adapter.getSelectIds();
                if (checkids != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("accessToken", getUser_2().getToken());
                    // Ids are joined with commas, e.g. ["12", "15"] becomes "12,15".
                    params.put("ids", StringUtils.join(checkids.toArray(), ","));
                    OKNetRequestUtil.postFormRequest(UrlConfig.deletePushLiveVedio(), params, null, new OKNetRequestUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            System.out.println("==============" + result);
                            DeleteJsonRes json = JSONUtils.fromJson(result, DeleteJsonRes.class);
                            // An error code of "0" is read as success; any other code shows the
                            // failure message.
                            if (json.getError().getCode().equals("0")) {
                                showMsg("删除成功");
                                // Edit mode is left before the reload so the new adapter is not
                                // shown with selection marks.
                                showEditText();
                                getdatas();
                            } else {
                                showMsg("删除失败");
                            }
                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {
                            showMsg("删除失败");
                        }
                    });
                }
                break;
        }
    }

    /**
     * 点击完成按钮（显示编辑的按钮）
     */
    public void showEditText() {
        if (adapter == null)
            return;
        showEditImg = false;
        // Pull-to-refresh is off during edit mode so a reload cannot replace the adapter while
        // items are selected; it is turned back on here.
        listview.setPullRefreshEnable(true);
        tvCommitSave.setText("编辑");
        adapter.setShowSelectImg(false);
        adapter.notifyDataSetChanged();
        tvDelete.setVisibility(View.GONE);
    }

    /**
     * 点击编辑按钮（显示完成的按钮）
     */
    public void showCompleteText() {
        if (adapter == null)
            return;
        showEditImg = true;
        listview.setPullRefreshEnable(false);
        tvCommitSave.setText("完成");
        adapter.setShowSelectImg(true);
        adapter.notifyDataSetChanged();
        tvDelete.setVisibility(View.VISIBLE);
    }

    boolean showEditImg = false;

    /**
     * Parse target for the delete response; only its error object, and from that the code, is
     * read.
     */
    class DeleteJsonRes {
        com.privilin.broadcastCollect.entry.Error error;

        public com.privilin.broadcastCollect.entry.Error getError() {
            return error;
        }

        public void setError(com.privilin.broadcastCollect.entry.Error error) {
            this.error = error;
        }
    }
}
