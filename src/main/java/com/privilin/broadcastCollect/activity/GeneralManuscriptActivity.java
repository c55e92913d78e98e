/*
 * Shows a paged, searchable list of trial manuscripts fetched from the server, and opens a detail
 * or filter screen from it. A GMFilter holds the current conditions. The search box, the filter
 * screen, pull-to-refresh and onResume all reset to page 1 and call getDatas, while load-more
 * raises pageNumber and appends. getDatas sends the filter as form parameters with the user token
 * as an accessToken header. Its callbacks share pageNumber, loadMore, resultJson and showLists
 * with the listeners, and a sequence number lets only the newest response change the screen.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.GeneralManuscriptNewAdapter;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.TrialManuscript;
import com.privilin.broadcastCollect.entry.TrialManuscriptJson;
import com.privilin.broadcastCollect.menuscript.entry.GMFilter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.PullListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 通稿审核
 */
public class GeneralManuscriptActivity extends BaseActivity implements View.OnClickListener {

  private GeneralManuscriptNewAdapter adapternew;
  private ProgressBar loadView;
  /**
   * Request codes passed to startActivityForResult and matched again in onActivityResult.
   */
  private static final int RES_FILTER = 1;
  private static final int RES_DETAIL = 2;
  private EditText searchText;
  private LinearLayout layout_nodata;

  private int state = 1;

  private ImageView filterBtn;

  private TextView btnFilter;

  /**
   * Current query conditions; the filter screen's result replaces the whole object.
   */
  private GMFilter gmFilter;

  private PullListView pullListView;

  /**
   * The filter must exist before initView, whose listeners write into it. onResume runs right
   * after this and requests page 1 again, and only the response to the later request is applied.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_general_manuscript);
    initGmFilter();
    initView();
    getDatas();
  }

  /**
   * Defaults to a range from yesterday to today and "-1" for type id and check state; getDatas
   * adds the time-of-day suffixes later.
   */
  private void initGmFilter() {
    gmFilter = new GMFilter();
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    gmFilter.setStartTime(getYesterday());
    gmFilter.setEndTime(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));
    gmFilter.setGmTypeid("-1");
    gmFilter.setGmCheckState("-1");


  }

  /**
   * 获取昨天的日期
   */
  public static String getYesterday() {
    Calendar yesterday =  Calendar.getInstance();
    yesterday.setTime(new Date());
    yesterday.add(Calendar.DAY_OF_YEAR,-1);
    return ConstantConfig.YMDHM_DATE_FORMAT.format(yesterday.getTime());
  }

  private void initView() {
    initTitle("通稿审核");
    layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
    filterBtn = (ImageView) findViewById(R.id.shai_xuan_id);
    filterBtn.setVisibility(View.VISIBLE);
    filterBtn.setOnClickListener(this);
    loadView = (ProgressBar) findViewById(R.id.general_manuscript_pg);
    pullListView = (PullListView) findViewById(R.id.channel_column_manuscript_id);
    pullListView.setXListViewListener(pullListenernew);
    pullListView.setPullLoadEnable(true);
    pullListView.setPullRefreshEnable(true);
    pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        Intent intent = new Intent(GeneralManuscriptActivity.this, GeneralManuscriptDetailActivity.class);
        // Row positions run one ahead of showLists, so position 1 maps to index 0; the chosen item
        // goes to the detail screen as an extra.
        intent.putExtra("manuscriptTask", showLists.get(position - 1));
        intent.putExtra("info_from", GeneralManuscriptActivity.class.getName());
        startActivityForResult(intent, RES_DETAIL);
      }
    });
    btnFilter = (TextView) findViewById(R.id.main_option_clue);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//点击搜索框默认不弹出键盘
    searchText = (EditText) findViewById(R.id.et_search);
    // The keyboard's search action hides the keyboard and reloads with the typed title; returning
    // false lets the editor also apply its default handling.
    searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          //隐藏软键盘
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          //筛选通稿名称
          gmFilter.setTitle(String.valueOf(searchText.getText()));
          getDatas();
        }
        return false;
      }
    });
    //输入框内容变化的监听
    searchText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Every edit toggles the clear icon and restarts from page 1 with the new title. Typing
      // therefore fires one request per keystroke, and requestSeq keeps only the last one's
      // result.
      @Override
      public void afterTextChanged(Editable s) {
        //有内容时显示清除按钮
        if (searchText.getText().length() > 0) {
          //显示X
          findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
        }
        //及时改变搜索关键字
        gmFilter.setTitle(String.valueOf(searchText.getText()));
        pageNumber = 1;
        loadMore = false;
        getDatas();
      }
    });
    adapternew = new GeneralManuscriptNewAdapter(GeneralManuscriptActivity.this);
    pullListView.setAdapter(adapternew);
  }

  /**
   * Last response whose code was 200; onLoadMore reads its page size, so it is only read once
   * loadFinsh is true.
   */
  TrialManuscriptJson resultJson;
  int pageNumber = 1;
  boolean loadFinsh = false;
  boolean loadMore = false;
  /**
   * Incremented for every list request; only the response to the latest request is applied.
   */
  private int requestSeq;


  /**
   * Backing list handed to the adapter: replaced on a page-1 load, appended to on load-more.
   */
  List<TrialManuscript> showLists = new ArrayList<>();


  private void getDatas() {
    // Captured per request so both callbacks can detect that a newer request was made in the
    // meantime.
    final int seq = ++requestSeq;
    Map<String, String> header = new HashMap<>();

    header.put("accessToken", getUserToken());

    Map<String, String> params = new HashMap<>();
    //加载条件
    params.put("startTime", TextUtils.isEmpty(gmFilter.getStartTime()) ? "" : gmFilter.getStartTime() + " 00:00:00");
    params.put("endTime", TextUtils.isEmpty(gmFilter.getEndTime()) ? "" : gmFilter.getEndTime() + " 23:59:59");
    params.put("storyClass", gmFilter.getGmTypeid());
    params.put("title", gmFilter.getTitle());
    params.put("processChannelId", "");
    params.put("initiatorDeptId", "");
    params.put("auditDeptId", "");
    params.put("pageNumber", pageNumber + "");
    // onLoadMore's size > 9 test depends on this page size of 10 to decide whether another page
    // may exist.
    params.put("pageSize", "10");
    params.put("processModelId", "");

    OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.pendingTrialManuscript(), params, header, new OKNetRequestUtil.DataCallBack() {
      @Override
      public void requestSuccess(String result) throws Exception {
        // A stale response returns before touching any state, including the pull indicators.
        if (seq != requestSeq) {
          return;
        }
        TrialManuscriptJson json = JSONUtils.fromJson(result, TrialManuscriptJson.class);
        // Any code other than 200 leaves the list, the count text and resultJson, which onLoadMore
        // reads, unchanged and steps a load-more's page back. The pull indicators stop either way.
        if (json.getCode() == 200) {
          resultJson = json;

          // A total of zero leaves the previous count text in place.
          if (resultJson.getData().getTotalCount() != 0) {
            btnFilter.setText("总共" + resultJson.getData().getTotalCount() + "条");
          }
          loadFinsh = true;
          // A page-1 load replaces the list and toggles the empty-state layout; a load-more only
          // appends and leaves that layout as it was.
          if (!loadMore) {
            showLists.clear();
            showLists.addAll(resultJson.getData().getData());
            if (showLists.size() == 0) {
              layout_nodata.setVisibility(View.VISIBLE);
            } else {
              layout_nodata.setVisibility(View.GONE);
            }
          } else {
            showLists.addAll(resultJson.getData().getData());
          }
          adapternew.setData(showLists);


        } else if (loadMore && pageNumber > 1) {
          pageNumber--;
        }
        pullListView.stopLoadMore();
        pullListView.stopRefresh();
      }

      @Override
      public void requestFailure(Request request, IOException e) {
        // A network failure only stops the pull indicators and steps a load-more's page back.
        // The list already shown stays.
        System.out.println("==========" + e);
        if (seq != requestSeq) {
          return;
        }
        if (loadMore && pageNumber > 1) {
          pageNumber--;
        }
        pullListView.stopLoadMore();
        pullListView.stopRefresh();

      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.shai_xuan_id:
        toFilter();
      default:
        break;
    }
  }


  /**
   * The current filter goes out as the "filter" extra, and the edited copy is expected back as
   * "backFilter".
   */
  private void toFilter() {
    Intent intent = new Intent(this, GeneralManuscriptFilterActivity.class);
    intent.putExtra("filter", gmFilter);
    startActivityForResult(intent, RES_FILTER);
  }

  /**
   * Both request codes reload page 1. onResume follows this callback and requests page 1 again, so
   * only the later request's response is applied.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      if (requestCode == RES_FILTER) {
        // getExtras() is read without a null check, so an OK result from the filter screen must
        // carry extras.
        gmFilter = (GMFilter) data.getExtras().getSerializable("backFilter");
        pageNumber = 1;
        loadMore = false;
        getDatas();
      }
      if (requestCode == RES_DETAIL) {
        pageNumber = 1;
        loadMore = false;
        getDatas();
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Every return to this screen, including the first start, reloads from page 1.
    pageNumber = 1;
    loadMore = false;
    getDatas();
  }


  private PullListView.IXListViewListener pullListenernew = new PullListView.IXListViewListener() {
    @Override
    public void onRefresh() {
      pageNumber = 1;
      loadMore = false;
      getDatas();
      System.out.println("=======下拉刷新");
    }

    @Override
    public void onLoadMore() {
      System.out.println("=======上拉加载");
      loadMore = true;
      // a full page (10 items) means more may follow
      if (loadFinsh && (resultJson.getData().getData().size() > 9)) {
        pageNumber++;
        getDatas();
      } else {
        pullListView.stopLoadMore();
        pullListView.stopRefresh();
      }

    }
  };
}
