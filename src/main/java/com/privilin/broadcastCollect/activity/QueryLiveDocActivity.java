/*
 * Shows a paged, searchable list of documents fetched from the server, and opens a tapped item
 * either in an in-app web page or, failing that, in an external viewer after downloading it.
 * getdatas sends the search text and pageNum with the user's token, and its callback either
 * replaces or extends the shared datas list before handing it to the adapter. Pull-down, the
 * keyboard search action and every text edit reset pageNum to 1, while pull-up increments it under
 * the loading guard. A tap stores the item's index in mPosition, passes a storage permission
 * check, then asks the server for a preview URL, and falls back to showlocaloffice when none comes
 * back. The later callbacks read datas.get(mPosition), so the list must still hold the tapped item
 * when they run.
 */
package com.privilin.broadcastCollect.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.QueryLiveAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.QueryLiveDocBean;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 直播安排
 */

public class QueryLiveDocActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private QueryLiveAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * carrying this code.
     */
    private final int REQ_PERSSION = 1;
    private final int PREVIEW_TYPE=1;
    private final int DOWNLOAD_TYPE=2;
    /**
     * Set true just before a pull-up request and cleared in both network callbacks, so a second
     * load-more cannot start while one is in flight.
     */
    private boolean loading = false;
    private PtrClassicFrameLayout ptrClassicLayout;
    /**
     * Single backing list for the adapter; the same instance is passed to setDatas after every
     * successful response.
     */
    private List<QueryLiveDocBean> datas = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * One-based page index: 1 means the response replaces the list, any higher value means it is
     * appended.
     */
    private int pageNum = 1;
    /**
     * Incremented for every list request; only the response to the latest request is applied.
     */
    private int requestSeq = 0;
    /**
     * Index into datas of the last tapped item, read later by the permission callback and the
     * download code.
     */
    private int mPosition;
    private int clickType;

    private EditText searchText;
    private ImageView iv_deletetext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_querylivedoc);
        // initview must run first because getdatas reads progressBar and searchText, which are
        // only assigned there.
        initview();
        getdatas();
    }


    /**
     * 获取数据
     */
    private void getdatas() {
        progressBar.setVisibility(View.VISIBLE);
        final int seq = ++requestSeq;
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map params = new HashMap<>();
        // An empty search box is sent as an empty title rather than being left out.
        params.put("title", searchText.getText().toString());
        params.put("pageNum", pageNum + "");
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.QUERYLIVEDOC(), params, headers, new OKNetRequestUtil.DataCallBack() {


            @Override
            public void requestSuccess(String result) throws Exception {
                if (seq != requestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A single call ends whichever animation is running, the pull-down header or the
                // pull-up footer.
                ptrClassicLayout.refreshComplete();
                loading = false;

                GetDataResJson mGetDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                // The body is parsed twice: first into GetDataResJson to read the error code, then
                // into JsonResObj for the list itself.
                if (mGetDataResJson.getError().getCode().equals("200")) {
                    QueryLiveDocActivity.JsonResObj mJsonResObj = JSONUtils.fromJson(result, QueryLiveDocActivity.JsonResObj.class);
                    // For example, pageNum 1 clears and refills the list, while pageNum 3
                    // returning an empty result only shows a message and leaves the list
                    // unchanged.
                    if (pageNum == 1) {
                        datas.clear();
                        datas.addAll(mJsonResObj.getResult());

                    } else {
                        if (mJsonResObj.getResult().size() == 0) {
                            showMsg("没有更多数据");
                        } else {
                            datas.addAll(mJsonResObj.getResult());

                        }
                    }
                    mAdapter.setDatas(datas);

                } else if (mGetDataResJson.getError().getCode().equals("401")) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(mGetDataResJson.getError().getMessage());

                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On a network failure the list is left as it is and a load-more page number is
                // stepped back; the spinner, the loading flag and the refresh animation are reset
                // so another pull can start.
                if (seq != requestSeq) {
                    return;
                }
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                progressBar.setVisibility(View.GONE);
                loading = false;
                ptrClassicLayout.refreshComplete();
                showMsg("网络请求失败");
            }

        });
    }

    /**
     * Shape of the list response: the result array, a total count and the error block, filled by
     * JSONUtils from the same body as GetDataResJson.
     */
    class JsonResObj {

        List<QueryLiveDocBean> result;
        String totalNum;
        ResultJsonError error;

        public List<QueryLiveDocBean> getResult() {
            return result;
        }

        public void setResult(List<QueryLiveDocBean> result) {
            this.result = result;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }


    }

    private void initview() {
        initTitle("直播安排");

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // 使用LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //设置 Adapter
        mAdapter = new QueryLiveAdapter(this);
        mRecyclerView.setAdapter(mAdapter);


        ptrClassicLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame_layout);
        PtrClassicDefaultFooter ptrRefreshFooter = new PtrClassicDefaultFooter(this);
        // Adds 15dp of bottom padding to the footer, converted to pixels by PtrLocalDisplay.
        ptrRefreshFooter.setPadding(0, 0, 0, PtrLocalDisplay.dp2px(15));
        ptrClassicLayout.setFooterView(ptrRefreshFooter);
        ptrClassicLayout.addPtrUIHandler(ptrRefreshFooter);
        ptrClassicLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is offered only when the content cannot be scrolled any further toward
                // its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The loading check stops a second pull-up from skipping a page while the previous
                // request is still pending.
                if (loading == false) {

                    loading = true;
                    pageNum = pageNum + 1;
                    getdatas();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {


                // Refresh does not check loading; it always restarts from page 1, and the response
                // replaces the whole list.
                pageNum = 1;
                //刷新数据
                getdatas();

            }
        });



        //设置点击事件
        mAdapter.setOnItemClickListener(new QueryLiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //直接启动预览
                clickType = PREVIEW_TYPE;
                mPosition = position;
                getPerssion();
            }

        });

        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        //搜索
        searchText = (EditText) findViewById(R.id.et_search);
        SpannableString ss = new SpannableString("搜索"); //定义hint的值
        // The 14sp size is applied through a span, so it affects only the hint text and not what
        // the user types.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true); //设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchText.setHint(new SpannedString(ss));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard and reloads from page 1 with the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;
                    getdatas();

                }
                // Returning false leaves the editor action to the default handling as well.
                return false;            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, sends a new page-1 request with the
                // updated text.
                pageNum = 1;
                getdatas();

            }
        });

        //清除输入框数据
        iv_deletetext = (ImageView) findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which reloads the unfiltered list.
                searchText.setText("");
            }
        });


    }

    private void getPerssion() {
        // From API 23 storage access must be granted at runtime; if it is already granted the
        // preview starts at once, otherwise the result comes back through
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= 23) {//android6.0以上手机需要动态获取
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadOrPreview();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERSSION);
            }
        } else {
            downloadOrPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers a cancelled request, which delivers empty result arrays.
        if (requestCode == REQ_PERSSION && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadOrPreview();
            } else {
                App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
            }
        }
    }

    private void downloadOrPreview() {
        // Only the preview type leads anywhere; other click types do nothing here.
        if (clickType == PREVIEW_TYPE) {
            downloadAndPreviewDoc();
        }
    }

    private void downloadAndPreviewDoc() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());

        Map<String, String> params = new HashMap<>();
        // The tapped item's id is sent as previewId, with previewType fixed at "1".
        params.put("previewId", datas.get(mPosition).getId());
        params.put("previewType", "1");
        OKNetRequestUtil.postFormRequest(UrlConfig.URL_ZBAP_PAGE(), params, headers, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {

                GETWEBOFFCEURL mGETWEBOFFCEURL = JSONUtils.fromJson(result, GETWEBOFFCEURL.class);
                // A non-empty data value is opened as a web address in AppWeb; an empty or missing
                // value falls back to downloading the file.
                if (!TextUtils.isEmpty(mGETWEBOFFCEURL.getData())) {
                    AppWeb.jumpAppWebView(QueryLiveDocActivity.this, mGETWEBOFFCEURL.getData());
                } else {
                    showlocaloffice();
                }


            }

            @Override
            public void requestFailure(Request request, IOException e) {
                //获取在线预览地址失败时，下载后用本地应用打开
                showlocaloffice();

            }


        });
    }

    /**
     * Only the data field of the preview response is read, and it holds the address to open.
     */
    class GETWEBOFFCEURL {
        String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

    }

    //预览word等文档
    private void showlocaloffice() {
        try {
            // Titles that are empty or that resolve outside the document directory are refused
            // before any download starts.
            if (!isInsideDir(FileUtils.getDocSaveSdcardPath(), datas.get(mPosition).getTitle())) {
                App.getInstance().showMsg("加载失败");
                return;
            }
            final String title = datas.get(mPosition).getTitle();
            // This Handler receives the download outcome from FileUtils; only a message whose what
            // is 123 opens the file, and any other value shows the failure message.
            Handler newhandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == 123) {

                        // The local path is the save directory joined to the item title, the same
                        // name passed to FileUtils as the target file name.
                        Intent wordFileIntent = getWordFileIntent(FileUtils.getDocSaveSdcardPath() + title);
                        try {
                            startActivity(wordFileIntent);
                        } catch (ActivityNotFoundException e) {
                            App.getInstance().showMsg("没有发现打开该文件的应用");
                        }
                    } else {
                        App.getInstance().showMsg("加载失败");

                    }


                }

            };

            // Title and file path are each encoded with Util.toURLEncodedTwice before being placed
            // in the DownloadServlet query, and the file is saved under its title in the document
            // directory.
            FileUtils fileUtils = new FileUtils(UrlConfig.BASE + "/servlet/DownloadServlet?filename=" + Util.toURLEncodedTwice(datas.get(mPosition).getTitle()) + "&filepath=" + Util.toURLEncodedTwice(datas.get(mPosition).getFilePath()), FileUtils.getDocSaveSdcardPath(), datas.get(mPosition).getTitle(), newhandler);
            fileUtils.downloadFile();
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().showMsg("没有发现打开该文件的应用");

        }
    }


    /**
     * Returns true only when dir/name, after canonical resolution, lies strictly below dir; for
     * example, dir "/a/docs" with name "../x.doc" resolves to "/a/x.doc" and yields false.
     */
    private boolean isInsideDir(String dir, String name) throws IOException {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String base = new File(dir).getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        // Appending the separator keeps a sibling directory such as "/a/docs2" from matching the
        // base "/a/docs".
        return target.startsWith(base + File.separator);
    }

    public Intent getWordFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read and write grant flags let the receiving app open the content URI produced by
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        File file = new File(param);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.privilin.broadcastCollect.fileProvider", file);
            // The MIME type is always application/msword, whatever the file's extension.
            intent.setDataAndType(uri, "application/msword");
        } else {
            uri = Uri.fromFile(new File(param));
            intent.setDataAndType(uri, "application/msword");

        }
        return intent;
    }


    //监听滑动事件，滑到底部时加载更多
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItem;
        private boolean refreshTag = true;//为false时表示最近一次是上拉，只有这时才去加载更多

        /**
         *  滑动过程中
         *  当RecyclerView开始滑动时都会执行
         *  里面有dx和dy两个参数
         *  dx代表水平方向的滑动位移，dy代表垂直方向滑动位移
         *  dy > 0时为向下滑动，dy < 0时为向上滑动
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //findLastVisibleItemPosition可以找到RecyclerView当前最后一个可见的ItemView的position
            //最后一个可见的ItemView的position == Adapter中所有条目 - 1，说明RecyclerView已经滑动到最底部
            lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            if (dy > 0) {
                refreshTag = false;//上拉
            } else {
                refreshTag = true;//下拉
            }
        }

        /**
         *   滑动状态
         *   当滑动状态改变时会执行该回调
         *   有三个状态
         *   SCROLL_STATE_IDLE = 0   //静止
         *   SCROLL_STATE_DRAGGING = 1   //正在被外部拖拽,一般为用户正在用手指滚动
         *   SCROLL_STATE_SETTLING = 2   //自动滚动
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          /*
           1.loading为true时表示正在请求，网络请求完毕后会将loading重新赋值为false
           2.refreshTag为false表示最近一次是上拉
           3.newState == RecyclerView.SCROLL_STATE_IDLE   只在RecyclerView静止时加载，避免重复加载
           4.lastVisibleItem + 1 == adapter.getItemCount()    判断是否滑动到了底部
          */
            // 说明滚动到底部了，并且之前是上拉（！refreshTag）的状态时，去加载更多
            if (!loading && !refreshTag && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1 == mAdapter.getItemCount())) {
                loading = true;
                pageNum = pageNum + 1;
                getdatas();

            }
        }
    };



}
