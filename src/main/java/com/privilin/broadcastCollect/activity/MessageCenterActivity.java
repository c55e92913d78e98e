/*
 * Shows the user's messages in a paged list with pull-down refresh, pull-up load-more and a
 * mark-all-read action. onCreate builds the views and loads page 1. pageNum is the shared page
 * counter: refresh resets it to 1, load-more raises it, and each response compares it with the
 * page it asked for to choose between replacing and appending, and to step it back after an empty
 * or failed page. datas gathers every loaded page and is passed whole to the adapter. Marking all
 * as read posts once and then reloads from page 1.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MessageCenterMessagesAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.MessageCenterBean;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private MessageCenterMessagesAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ImageView leftBackTv;

    private TextView backMesTv;
    private TextView rightChoiceTv;

    private PtrClassicFrameLayout ptrClassicLayout;
    /**
     * Set true when a load-more starts and false when a success response arrives.
     */
    private boolean loading = false;
    /**
     * The next page to ask for, counted from 1.
     */
    private int pageNum = 1;

    /**
     * No-data view, shown in place of the pull layout when there is nothing to list.
     */
    RelativeLayout layout_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        initView();
        getUnreadMessage();
    }

    private void initView() {
        layout_nodata = findViewById(R.id.layout_nodata);
        leftBackTv = (ImageView) findViewById(R.id.mes_center_left_back_tv);
        backMesTv = (TextView) findViewById(R.id.mes_center_back_mes_tv);
        rightChoiceTv = (TextView) findViewById(R.id.mes_center_choice_tv);

        // The back text is hidden; only the back icon is shown.
        backMesTv.setVisibility(View.GONE);

        leftBackTv.setOnClickListener(this);
        rightChoiceTv.setOnClickListener(this);


        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        adapter = new MessageCenterMessagesAdapter(this);

        mRecyclerView.setAdapter(adapter);

        ptrClassicLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame_layout);

        // The footer gets 15dp of bottom padding and is added both as the footer view and as a UI
        // handler, so it follows the pull state.
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
        footer.setPadding(0, 0, 0, PtrLocalDisplay.dp2px(15));
        ptrClassicLayout.setFooterView(footer);
        ptrClassicLayout.addPtrUIHandler(footer);
        ptrClassicLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The library helper allows load-more only when the content can no longer scroll
                // up.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多
                loading = true;
                // Raised before the request; the response callbacks lower it again if that page
                // comes back empty or fails.
                pageNum++;
                getUnreadMessage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Back to 1, so the response replaces datas instead of appending.
                pageNum = 1;
                getUnreadMessage();
            }
        });


    }

    /**
     * All rows loaded so far, across every page.
     */
    List<MessageCenterBean> datas = new ArrayList<>();

    private void getUnreadMessage() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());

        Map<String, String> params = new HashMap<>();
        params.put("accessToken", getUserToken());
        params.put("userId", getUser_2().getId());
        params.put("pageNum", pageNum + "");
        // stateId "-1" is sent with every page request.
        params.put("stateId", "-1");
        // Captures the page this request asked for, since pageNum can change before the answer
        // comes. Example: page 3 is requested, then a refresh sets pageNum to 1; when the empty
        // page-3 answer arrives, pageNum (1) differs from 3, so it is not lowered.
        final int requestedPage = pageNum;

        OKNetRequestUtil.postFormRequest(UrlConfig.queryMessageCenterMessages(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Ends the pull animation first, before the body is parsed.
                ptrClassicLayout.refreshComplete();
                loading = false;
                GetDataResJson baseJson = JSONUtils.fromJson(result, GetDataResJson.class);
                // Error code "200" means success; the same body is then parsed again as
                // ResultJsonData to read the message list.
                if (baseJson.getError().getCode().equals("200")) {
                    ResultJsonData resultJsonDatas = JSONUtils.fromJson(result, ResultJsonData.class);
                    if (requestedPage == 1) {
                        datas.clear();
                        datas.addAll(resultJsonDatas.getResult());
                        // An empty first page swaps the list for the no-data view. A non-empty
                        // first page turns the list back on.
                        if (resultJsonDatas.getResult().size() == 0) {
                            layout_nodata.setVisibility(View.VISIBLE);
                            ptrClassicLayout.setVisibility(View.GONE);
                        } else {
                            layout_nodata.setVisibility(View.GONE);
                            ptrClassicLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        datas.addAll(resultJsonDatas.getResult());
                        // An empty later page shows a toast and steps pageNum back, so a further
                        // pull asks for the same page again.
                        if (resultJsonDatas.getResult().size() == 0) {
                            if (pageNum == requestedPage) {
                                pageNum--;
                            }
                            showMsg("没有更多消息");
                        }
                    }
                    // Passes the whole gathered list every time, not just the new page.
                    adapter.setDatas(datas);
                } else {
                    // Code "401" sends the user to login. Other errors show the server's message
                    // and switch to the no-data view.
                    if (baseJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        showMsg(baseJson.getError().getMessage());
                        layout_nodata.setVisibility(View.VISIBLE);
                        ptrClassicLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ptrClassicLayout.refreshComplete();
                // A failed later page steps pageNum back, so the next pull-up asks for it again.
                if (pageNum > 1 && pageNum == requestedPage) {
                    pageNum--;
                }
                // A network failure hides the list only when nothing has been loaded yet.
                if (datas.isEmpty()) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    ptrClassicLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, and the choice text marks every message as read.
        switch (v.getId()) {
            case R.id.mes_center_left_back_tv:
                finish();
                break;
            case R.id.mes_center_choice_tv:
                setRead();
                break;

            default:
                break;
        }
    }

    //将全部消息标记为已读，再刷新列表
    private void setRead() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());

        Map<String, String> params = new HashMap<>();
        // messageId "-1" together with the user id means all of this user's messages. On success
        // the list is reloaded. On failure nothing is shown to the user.
        params.put("messageId", "-1");
        params.put("userId", getUser_2().getId());
        OKNetRequestUtil.postFormRequest(UrlConfig.readMyMessageCenterMessage(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // The reply body is only printed and not checked; any successful HTTP answer leads
                // to the reload.
                System.out.println("-----------------readMyMessageCenterMessage:" + result);
                // Reloads from page 1, so pages loaded before are replaced, not appended again.
                pageNum = 1;
                getUnreadMessage();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("-----------------readMyMessageCenterMessage:" + e);

            }
        });
    }

    /**
     * Same response body as GetDataResJson, with the message rows typed as MessageCenterBean.
     */
    class ResultJsonData {
        ResultJsonError error;
        List<MessageCenterBean> result;

        public List<MessageCenterBean> getResult() {
            return result;
        }

        public void setResult(List<MessageCenterBean> result) {
            this.result = result;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }


    /**
     * Returns "" for null or empty input and when encoding throws; otherwise URL-encodes as UTF-8,
     * so "a&b" becomes "a%26b".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return "";
    }
}
