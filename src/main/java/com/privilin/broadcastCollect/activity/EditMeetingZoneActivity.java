/*
 * Shows a paged, searchable list of meeting-zone documents fetched from the server for a date
 * range, and opens a chosen document. getDatas is the single fetch path: search input, pull-down
 * refresh, pull-up load more, filter results and first launch all set pageNum and call it. A
 * shared request counter discards replies from superseded calls. The date range starts as the last
 * seven days and is replaced by values returned from EditMeetingZoneFilterActivity. Tapping an
 * item stores its index, checks storage permission, then asks the server for a preview URL; an
 * empty URL or a failed request falls back to downloading the file and opening it in an external
 * Word viewer.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.EditMeetingZoneRecyAdapter;
import com.privilin.broadcastCollect.bean.MeetingZoneBean;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 编务会专区
 */
public class EditMeetingZoneActivity extends BaseActivity {
    private EditText searchText;
    private ImageView iv_deletetext;

    /**
     * Backing list for the adapter: page 1 replaces it, later pages append to it, and mPosition
     * indexes into it.
     */
    private List<MeetingZoneBean> datas = new ArrayList<>();
    private PtrClassicFrameLayout ptrClassicLayout;
    /**
     * The 1-based page to request next. Load more raises it, and a failed request lowers it again.
     */
    private int pageNum = 1;
    /**
     * Only load more sets this flag, so a second pull-up while a page is in flight is ignored. It
     * is cleared when the current request completes, whether it succeeded or failed.
     */
    private boolean loading = false;
    /**
     * Every getDatas call raises this counter. Each callback compares it with its captured value
     * and returns early if a newer request has started, so only the latest reply touches the list,
     * the count label and pageNum.
     */
    private int requestSeq = 0;
    /**
     * Date range in yyyy-MM-dd form, sent with every query and passed to the filter screen.
     */
    private String startTime, endTime;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private EditMeetingZoneRecyAdapter mAdapter;
    private TextView filterChoiceBtn;
    private TextView btnFilter;
    /**
     * Both request codes equal 1 but do not clash, because one is matched in onActivityResult and
     * the other in onRequestPermissionsResult.
     */
    private static final int REQ_FILTER = 1;
    private TextView text_nodata;
    /**
     * Index of the last tapped item. downloadAndPreviewDoc and showlocaloffice read it later,
     * possibly after an asynchronous permission prompt.
     */
    private int mPosition;
    private final int REQ_PERSSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_meeting_zone);
        // initTime must run first, because initView ends with a fetch that sends startTime and
        // endTime.
        initTime();
        initView();
    }

    private void initView() {
        initTitle("编务会专区");
        filterChoiceBtn = (TextView) findViewById(R.id.button);
        filterChoiceBtn.setVisibility(View.VISIBLE);
        filterChoiceBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        filterChoiceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current range is passed in so the filter screen can show it; the result
                // comes back to onActivityResult under REQ_FILTER.
                Intent intent = new Intent(EditMeetingZoneActivity.this, EditMeetingZoneFilterActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivityForResult(intent, REQ_FILTER);

            }
        });

        btnFilter = (TextView) findViewById(R.id.main_option_clue);
        text_nodata = (TextView) findViewById(R.id.text_nodata);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        searchText = (EditText) findViewById(R.id.et_search);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key restarts the query at page 1; returning false lets the editor do
                // its default handling too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //增加隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNum = 1;
                    getDatas();
                }

                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including the clear button below, restarts the query at page 1. Typing
            // therefore sends one request per change, and requestSeq keeps only the last reply.
            @Override
            public void afterTextChanged(Editable s) {
                pageNum = 1;
                getDatas();
            }
        });

        iv_deletetext = (ImageView) findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        /*
                 * recycle view
                 */
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new EditMeetingZoneRecyAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        ptrClassicLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_classic_frame_layout);
        // footer
        final PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
        footer.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        // footer结束

        ptrClassicLayout.setFooterView(footer);
        ptrClassicLayout.addPtrUIHandler(footer);

        ptrClassicLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Only load more sets loading, so repeated pull-ups advance pageNum once per
                // completed request.
                if (!loading) {
                    loading = true;
                    pageNum = pageNum + 1;
                    getDatas();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh does not check loading. If a load-more request is still running, this
                // call raises requestSeq, that older reply is dropped, and this reply clears
                // loading.
                pageNum = 1;
                getDatas();
            }
        });
        mAdapter.setOnItemClickListener(new EditMeetingZoneRecyAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                mPosition = position;
                // 查看编务会专区文档
                getPerssion();
            }
        });
        // First load, with the default seven-day range and an empty title.
        getDatas();
    }

    /**
     * 检查存储权限，已授权则预览文档
     */
    private void getPerssion() {
        // Below API 23, storage permission is granted at install time, so the download path runs
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                downloadAndPreviewDoc();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_PERSSION);
            }
        } else {
            downloadAndPreviewDoc();
        }
    }

    /**
     * Sends pageNum, the date range and the search text as form fields, with the user token as a
     * header. The reply is handled according to pageNum at the time it arrives.
     */
    private void getDatas() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("title", searchText.getText().toString());
        final int seq = ++requestSeq;

        OKNetRequestUtil.postFormRequest(UrlConfig.queryEditMeetingZone(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // A stale reply returns before refreshComplete; the newer request's callback
                // completes the pull instead.
                if (seq != requestSeq) {
                    return;
                }
                ptrClassicLayout.refreshComplete();
                loading = false;
                JsonGetMeetZones jsonObj = JSONUtils.fromJson(result, JsonGetMeetZones.class);
                // Code "200" is success. "401" means the login has expired and sends the user to
                // log in. Any other code shows the server message and the empty view.
                if (jsonObj.getError().getCode().equals("200")) {
                    btnFilter.setText("总共" + jsonObj.getTotalNum() + "条");
                    // Page 1 replaces the list and shows or hides the empty view. Later pages
                    // append, and an empty later page only shows a "no more data" toast.
                    if (pageNum == 1) {
                        datas.clear();
                        if (jsonObj.getResult().size() == 0) {
                            text_nodata.setVisibility(View.VISIBLE);
                        } else {
                            text_nodata.setVisibility(View.GONE);
                            datas.addAll(jsonObj.getResult());
                        }
                    } else {
                        if (jsonObj.getResult().size() == 0) {
                            showMsg("没有更多数据");
                        } else {
                            datas.addAll(jsonObj.getResult());
                        }
                    }
                    mAdapter.setDatas(datas);

                } else if (jsonObj.getError().getCode().equals("401")) {
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    text_nodata.setVisibility(View.VISIBLE);
                    showMsg(jsonObj.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (seq != requestSeq) {
                    return;
                }
                showMsg("网络加载失败");
                // Undoes the load-more increment so a retry asks for the same page. For example, a
                // failed request for page 3 leaves pageNum at 2, and the next pull-up asks for 3
                // again; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum = pageNum - 1;
                }
                ptrClassicLayout.refreshComplete();
                loading = false;
            }
        });
    }

    /**
     * Shape of a list reply as parsed by JSONUtils: the total count as a string, the page's items,
     * and an error holding a code and a message.
     */
    class JsonGetMeetZones {
        String totalNum;
        List<MeetingZoneBean> result;
        ResultJsonError error;

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public List<MeetingZoneBean> getResult() {
            return result;
        }

        public void setResult(List<MeetingZoneBean> result) {
            this.result = result;
        }

        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERSSION:
                // A cancelled prompt can deliver an empty array, which does nothing. Only the
                // first entry is read because only one permission was requested.
                if (grantResults.length >= 1) {
                    boolean writeExternalPermisson = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (!writeExternalPermisson) {
                        App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                    } else {
                        downloadAndPreviewDoc();
                    }
                }
                break;
        }
    }


    /**
     * Asks the server for a preview URL for the tapped item, with previewType "2". A non-empty URL
     * opens in the in-app web view; an empty one or a network failure falls back to
     * showlocaloffice.
     */
    private void downloadAndPreviewDoc() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("previewId", datas.get(mPosition).getId());
        params.put("previewType", "2");
        OKNetRequestUtil.postFormRequest(UrlConfig.URL_ZBAP_PAGE(), params, headers, new OKNetRequestUtil.DataCallBack() {

            @Override
            public void requestSuccess(String result) throws Exception {
                GETWEBOFFCEURL netUrl = JSONUtils.fromJson(result, GETWEBOFFCEURL.class);
                if (!TextUtils.isEmpty(netUrl.getData())) {
                    AppWeb.jumpAppWebView(EditMeetingZoneActivity.this, netUrl.getData());
                } else {
                    showlocaloffice();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showlocaloffice();
            }
        });
    }

    /**
     * Preview reply, holding the URL in a single data field.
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

    /**
     * Downloads the tapped document into the doc save directory under its title, then opens it
     * once the download reports back through the handler.
     */
    private void showlocaloffice() {
        try {
            final String title = datas.get(mPosition).getTitle();
            // The handler binds to the looper of the calling thread. It treats what == 123 as a
            // finished download and any other message as a failure.
            @SuppressLint("HandlerLeak")
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 123) {
                        // Rebuilds the path given to FileUtils, the save directory plus the title.
                        String path = FileUtils.getDocSaveSdcardPath() + title;
                        Intent intent = getWordFileIntent(path);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            App.getInstance().showMsg("没有发现打开该文件的应用");
                        }
                    } else {
                        App.getInstance().showMsg("加载失败");
                    }
                }
            };
            // The title and the server file path are each URL-encoded twice before going into the
            // download query string.
            FileUtils f = new FileUtils(UrlConfig.BASE + "/servlet/DownloadServlet?filename="
                    + Util.toURLEncodedTwice(datas.get(mPosition).getTitle()) + "&filepath="
                    + Util.toURLEncodedTwice(datas.get(mPosition).getFilePath()), FileUtils.getDocSaveSdcardPath(),
                    datas.get(mPosition).getTitle(), handler);
            f.downloadFile();
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().showMsg("没有发现打开该文件的应用");
        }
    }

    /**
     * 打开wordIntent
     * Android获取一个用于打开Doc文件的intent
     */
    public Intent getWordFileIntent(String param) {
        // NEW_TASK lets the viewer start in its own task; the read and write grants let it open
        // the content URI built below.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        File file = new File(param);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android7.0之后获取uri要用contentProvider
            uri = Uri.parse("content://com.privilin.broadcastCollect.fileProvider/doc_root/yuncaibian/doc/" + file.getName());
        } else {
            uri = Uri.fromFile(new File(param));
        }
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }


    /**
     * The range is today and six days earlier, seven days inclusive. 86400 * 1000 * 6 is
     * 518,400,000 ms, and the long cast keeps the product in long arithmetic. Both dates use the
     * default time zone.
     */
    private void initTime() {
        //默认设置开始时间为六天前，结束时间为当前天数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        endTime = sdf.format(new Date(System.currentTimeMillis()));
        startTime = sdf.format(new Date(System.currentTimeMillis() - (long) 86400 * 1000 * 6));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter screen leaves the range untouched. An accepted one replaces both
        // dates and reloads from page 1.
        if (resultCode == RESULT_OK && requestCode == REQ_FILTER) {
            startTime = data.getStringExtra("resultStartTimeStr");
            endTime = data.getStringExtra("resultEndTimeStr");
            pageNum = 1;
            getDatas();
        }
    }
}
