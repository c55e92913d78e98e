/*
 * Shows one of three paged clue lists in a single RecyclerView, chosen by the source string held
 * in the shared GData clue filter: 新华社, 400热线 or 应急广播. initView wires the search box, the two
 * tabs, pull-to-refresh and each adapter's load-more and click handlers, then picks the source
 * from the user's clue permission and loads the first page. getDatas dispatches on the filter's
 * source to one of three form POSTs; each success callback replaces the list for page 1 or appends
 * for later pages, and each failure callback steps pageNum back after a failed load-more. pageNum
 * and loading are shared by all three sources, so callers set pageNum before calling getDatas. The
 * filter screen returns source and date range to onActivityResult under request code 5, which
 * swaps the adapter and reloads.
 */
package com.privilin.broadcastCollect.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.Clue400Activity;
import com.privilin.broadcastCollect.activity.ClueDetailActivity;
import com.privilin.broadcastCollect.activity.ClueFliterActivity;
import com.privilin.broadcastCollect.activity.ClueXinhuaActivity;
import com.privilin.broadcastCollect.adapter.ClueFragment400RecAdapter;
import com.privilin.broadcastCollect.adapter.ClueFragmentEmergAdapter;
import com.privilin.broadcastCollect.adapter.ClueFragmentXinhuaAdapter;
import com.privilin.broadcastCollect.bean.Clue400Bean;
import com.privilin.broadcastCollect.bean.ClueEmergencyBean;
import com.privilin.broadcastCollect.bean.ClueXinhuaBean;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.clue.ui.ClueFilter;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.service.RadioService;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.view.MyPtrClassicFrameLayout;
import com.privilin.broadcastCollect.xxj.util.GData;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ClueFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    private RecyclerView.LayoutManager mLayoutManager;

    private MyPtrClassicFrameLayout ptrClassicLayout;

    private LinearLayout layout_nodata;
    private LinearLayout tap_id;

    private TextView main_option_clue;
    private TextView title_bar_title;

    private EditText textSearch;
    private ImageView iv_deletetext;
    TextView tv_xinhua_guoji;
    TextView tv_xinhua_tonggao;

    private View serachView;

    /**
     * Three backing lists, one per source, each handed to its adapter at construction and then
     * changed in place with clear and addAll, so the adapter and the fragment work on the same
     * list object.
     */
    private List<ClueXinhuaBean> datas = new ArrayList<>();
    private List<ClueEmergencyBean> emergencydatas = new ArrayList<>();
    private List<Clue400Bean> clue400datas = new ArrayList<>();

    /**
     * Set true by a load-more listener just before it advances pageNum and cleared at the top of
     * every request callback, so a second load-more is ignored while the next page is still being
     * fetched.
     */
    private boolean loading = false;
    /**
     * One page counter shared by all three sources; 1 means the response replaces the list.
     * Example: a load-more on page 2 sends pageNum 3, and if that request fails the failure
     * callback sees loading true and 3 > 1 and sets it back to 2.
     */
    private int pageNum = 1;

    /**
     * Assigned from GData.getInstance().clue_filter in initView, so changes made through this
     * field and through GData reach the same object.
     */
    private ClueFilter filter;

    ClueFragmentXinhuaAdapter clueFragmentXinhuaAdapter;
    ClueFragmentEmergAdapter clueFragmentEmergAdapter;
    ClueFragment400RecAdapter clueFragment400RecAdapter;

    /**
     * Sent as productType only by the 新华社 request; starts at "1" to match tv_xinhua_tonggao, which
     * initView selects by default.
     */
    String xinhua_productType = "1"; //"是否是新华社国际电讯：0-是；1-否"
    @Override
    public String getFragmentName() {
        return this.getClass().getName();
    }

    @Override
    public int getFragLayoutResID() {
        return R.layout.fragment_clue;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        serachView = view.findViewById(R.id.rl_search);
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        tap_id = (LinearLayout) view.findViewById(R.id.tap_id);
        tv_xinhua_tonggao = (TextView) view.findViewById(R.id.tv_xinhua_tonggao);
        // Must be set before getDatas runs, because each request reads the start and end time from
        // this filter.
        filter = GData.getInstance().clue_filter;
        setSelectTap(tv_xinhua_tonggao);
        tv_xinhua_tonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectTap(tv_xinhua_tonggao);
                // Switching tab changes productType and restarts at page 1 so the new response
                // replaces the list instead of appending to it.
                xinhua_productType = "1";
                pageNum = 1;
                getDatas();
            }
        });
        tv_xinhua_guoji = (TextView) view.findViewById(R.id.tv_xinhua_guoji);
        tv_xinhua_guoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectTap(tv_xinhua_guoji);
                xinhua_productType = "0";
                pageNum = 1;
                getDatas();
            }
        });
        main_option_clue = (TextView) view.findViewById(R.id.main_option_clue);
        title_bar_title = (TextView) view.findViewById(R.id.title_bar_title);
        textSearch = (EditText) view.findViewById(R.id.et_search);
        SpannableString ss = new SpannableString("搜索");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSearch.setHint(new SpannedString(ss));
        // Search key hides the keyboard, stores the typed text in the shared filter and reloads;
        // pageNum is not reset here, but each edit has already reset it in afterTextChanged. Both
        // branches return false, so the action is not reported as consumed.
        textSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The requests read textSearch directly, so this stored keyword is not what
                    // they send.
                    GData.getInstance().clue_filter.setKeyWords(textSearch.getText() + "");
                    getDatas();
                    return false;
                }
                return false;
            }

        });


        iv_deletetext = (ImageView) view.findViewById(R.id.iv_deletetext);
        iv_deletetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon and reloads
                // page 1 with no keyword.
                textSearch.setText("");
            }
        });
        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every edit, so each character typed or deleted sends a fresh page-1
                // request for the current source.
                if (textSearch.getText().length() > 0) {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.iv_deletetext).setVisibility(View.GONE);
                }
                pageNum = 1;
                getDatas();
            }
        });

        ((ImageView) view.findViewById(R.id.shai_xuan_id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched through the hosting activity with request code 5, the same code
                // onActivityResult checks before reading the filter extras.
                getActivity().startActivityForResult(new Intent(getActivity(), ClueFliterActivity.class), 5);
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // All three adapters are built once on the same RecyclerView; only the one passed to
        // setAdapter is shown, and the others keep their lists.
        clueFragmentXinhuaAdapter = new ClueFragmentXinhuaAdapter(mContext, mRecyclerView, datas, R.layout.fragment_clue_item);
        clueFragmentXinhuaAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, ClueXinhuaActivity.class);
                // The clicked bean goes to the detail screen as a Serializable extra under the key
                // "data".
                intent.putExtra("data", (Serializable) datas.get(position));
                startActivity(intent);
            }
        });
        // The three load-more listeners are identical, and whichever adapter is attached advances
        // the shared pageNum.
        clueFragmentXinhuaAdapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    pageNum++;
                    getDatas();
                }
            }
        });

        ptrClassicLayout = (MyPtrClassicFrameLayout)view.findViewById(R.id.ptr_classic_frame_layout);
        ptrClassicLayout.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh resets to page 1 for whichever source is current; every request callback
        // calls refreshComplete to close the header.
        ptrClassicLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only offered when the content view cannot scroll further up, so a
                // pull in the middle of the list just scrolls it.
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNum = 1;
                getDatas();
            }
        });

        clueFragmentEmergAdapter = new ClueFragmentEmergAdapter(mContext, mRecyclerView, emergencydatas, R.layout.fragment_clue_emergency_item);
        clueFragmentEmergAdapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    pageNum++;
                    getDatas();
                }
            }
        });
        clueFragmentEmergAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, ClueDetailActivity.class);
                intent.putExtra("data", (Serializable) emergencydatas.get(position));
                startActivity(intent);
            }
        });

        clueFragment400RecAdapter = new ClueFragment400RecAdapter(mContext, mRecyclerView, clue400datas, R.layout.fragment_clue_400_item);
        clueFragment400RecAdapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loading = true;
                    pageNum++;
                    getDatas();
                }

            }
        });

        // Play control for 400 items: a click on the item that is playing pauses it; any other
        // click binds the radio service, registers musicVU for state callbacks, records the bean's
        // index and plays its attachpath.
        clueFragment400RecAdapter.setOnItemClickListener(new ClueFragment400RecAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Clue400Bean data, boolean isCurrentPlaying) {
                if (isCurrentPlaying) {
                    //点击正在播放的音频 暂停播放
                    RadioManger.getRadioManger().pausePlay(getActivity());
                } else {
                    RadioManger.getRadioManger().bindRadioService(mContext);
                    RadioManger.getRadioManger().setMusicReceive(musicVU);
                    // Stored by list index so that musicVU can later find the playing bean and
                    // clear its play flag.
                    play400position = clue400datas.indexOf(data);
                    RadioManger.getRadioManger().playRadio(getActivity(), data.getAttachpath());
                }

            }
        });

        // Second listener of a different interface type on the same adapter: a row click opens
        // Clue400Activity with the bean as the "data" extra.
        clueFragment400RecAdapter.setOnItemClickListener(new BaseLoadMoreHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, Clue400Activity.class);
                intent.putExtra("data", clue400datas.get(position));
                startActivity(intent);
            }
        });

        //下滑显示搜索栏，上滑隐藏搜索栏
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN records the start Y and each ACTION_MOVE compares the current Y with
                // it against a 50-pixel threshold. Example: down at 200 and move to 260 gives 60 >
                // 50 with mShow false, so the bar shows and mShow becomes true; moving on to 300
                // changes nothing until a move to 140 gives 200 - 140 = 60 and hides it again.
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        Log.i("tag", "mLastY_手指开始点击的位置=" + mLastY);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mLastY = event.getY();
                        //滑动距离超过50才切换
                        if (mLastY - mFirstY > 50 & mShow == false) {
                            Log.i("tag", "mLastY_手指下滑=" + mLastY);
                            serachView.setVisibility(View.VISIBLE);
                            mShow = !mShow;//滑动过程只需要执行一次，如果已经显示，下滑将不再起作用
                        }

                        if (mFirstY - mLastY > 50 & mShow == true) {
                            Log.i("tag", "mLastY_手指上滑=" + mLastY);
                            serachView.setVisibility(View.GONE);
                            mShow = !mShow;//滑动过程只需要执行一次，如果已经隐藏，上滑将不再起作用
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                }

                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // while the bar toggles.
                return false;
            }
        });

        // Uses the first three characters of the user's clue permission; the value must have at
        // least three, or substring throws. Because each test string is also three characters
        // long, contains acts as equality, so at most one branch runs, and if none matches the
        // filter keeps its earlier source and no adapter is set.
        String from = ((BaseActivity)mContext).getUser_2().getUserFunctionDic().getClue().substring(0, 3);
        if (from.contains("xin")) {
            filter.setFrom("新华社");
            mRecyclerView.setAdapter(clueFragmentXinhuaAdapter);
        }
        if (from.contains("400")) {
            filter.setFrom("400热线");
            mRecyclerView.setAdapter(clueFragment400RecAdapter);
        }
        if (from.contains("eme")) {
            filter.setFrom("应急广播");
            mRecyclerView.setAdapter(clueFragmentEmergAdapter);
        }
        // The request and the title both read the source set just above.
        getDatas();
        title_bar_title.setText(filter.getFrom());
    }
    /**
     * Start Y of the current touch, set on ACTION_DOWN.
     */
    private float mFirstY;
    /**
     * Latest Y seen on ACTION_MOVE.
     */
    private float mLastY;
    /**
     * Tracks whether the touch listener last showed the search bar; starts false, so the first
     * qualifying gesture is a downward swipe that shows it.
     */
    private boolean mShow;



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused on every pause of the fragment and again in onDestroy.
        RadioManger.getRadioManger().pausePlay(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RadioManger.getRadioManger().pausePlay(getActivity());
    }

    /**
     * Colors each child of tap_id: the one equal to v gets the selected color and the rest the
     * unselected one. Every child must be a TextView, because each is cast without a check.
     */
    public void setSelectTap(View v) {
        for (int i = 0; i < tap_id.getChildCount(); i++) {
            TextView child = (TextView) tap_id.getChildAt(i);
            if (child.equals(v)) {
                child.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            } else {
                child.setTextColor(getResources().getColor(R.color.check_box_unselect));
            }
        }
    }

    private void getDatas() {
        // Dispatches on the filter's source with three separate string checks; a source matching
        // none of them sends no request. Only the 新华社 branch shows the tab row.
        if (GData.getInstance().clue_filter.getFrom().equals("新华社")) {
            tap_id.setVisibility(View.VISIBLE);

            Map<String, String> header = new HashMap<>();
            // Every request sends the user token as an accessToken header.
            header.put("accessToken", ((BaseActivity)getActivity()).getUserToken());

            Map<String, String> postParams = new HashMap<>();
            postParams.put("keyWords", textSearch.getText() + "");
            postParams.put("startTime", filter.getStartTime());
            postParams.put("endTime", filter.getEndTime());
            // Source is always sent as "-1"; date range and keyword come from the filter and the
            // search box.
            postParams.put("source", "-1");
            postParams.put("pageNum", "" + pageNum);
            // Captured so the callback decides between replace and append by the page this request
            // asked for, not by pageNum when the response lands. Example: a load-more sends page
            // 2, then a pull resets pageNum to 1; the page-2 response still appends.
            final int requestedPage = pageNum;

            postParams.put("productType", xinhua_productType);
            OKNetRequestUtil.postFormRequest(UrlConfig.queryClueXinhua(), postParams, header, new OKNetRequestUtil.DataCallBack() {
                @Override
                public void requestSuccess(String result) throws Exception {
                    // Done before parsing, so the refresh header closes and load-more is
                    // re-enabled even when the server reports an error.
                    ptrClassicLayout.refreshComplete();
                    loading = false;

                    // The response is parsed twice: first as the base type to read the error code,
                    // then as ClueXinhuaDatas for the count and rows.
                    GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                    if (getDataResJson.getError().getCode().equals("200")) {
                        ClueXinhuaDatas jsonData = JSONUtils.fromJson(result, ClueXinhuaDatas.class);
                        // Total count comes from the server on every page, not from the size of
                        // the local list.
                        main_option_clue.setText("总共" + jsonData.getTotalNum() + "条");
                        if (requestedPage == 1) {
                            // An empty first page shows the no-data view and hides the list.
                            if (jsonData.getResult().size() == 0) {
                                layout_nodata.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                layout_nodata.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                datas.clear();
                                datas.addAll(jsonData.getResult());
                                clueFragmentXinhuaAdapter.updateData(datas);
                                clueFragmentXinhuaAdapter.setLoading(false);
                            }
                        } else {
                            // An empty later page means the end: a message is shown and the
                            // adapter's more flag is turned off.
                            if (jsonData.getResult().size() == 0) {
                                ((BaseActivity)getActivity()).showMsg("没有更多数据");
                                clueFragmentXinhuaAdapter.setLoading(false);
                                clueFragmentXinhuaAdapter.setHasloadMore(false);
                            } else {
                                datas.addAll(jsonData.getResult());
                                clueFragmentXinhuaAdapter.updateData(datas);
                                clueFragmentXinhuaAdapter.setLoading(false);
                            }
                        }
                    } else {

                        // An expired login sends the user to the login screen and returns before
                        // the no-data view changes.
                        if (getDataResJson.getError().getCode().equals("401")) {
                            ((BaseActivity)getActivity()).gotoLogin();
                            ((BaseActivity)getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                            return;
                        }

                        // Any other error code shows the no-data view and the server's message,
                        // leaving the list's own visibility as it was.
                        layout_nodata.setVisibility(View.VISIBLE);

                        ((BaseActivity)getActivity()).showMsg(getDataResJson.getError().getMessage());
                    }
                }

                @Override
                public void requestFailure(Request request, IOException e) {
                    // The activity is checked here only for the message; the rest of the failure
                    // path still runs.
                    if (getActivity() != null) {
                        ((BaseActivity)getActivity()).showMsg("网络加载失败");
                    }
                    ptrClassicLayout.refreshComplete();
                    // Rolls back only a failed load-more: loading is true only for requests
                    // started by a load-more listener, and page 1 is never decremented.
                    if (loading && pageNum > 1) {
                        pageNum--;
                    }
                    loading = false;
                }
            });
        }
        if (GData.getInstance().clue_filter.getFrom().equals("400热线")) {
            getlistClue400Datas();
        }
        if (GData.getInstance().clue_filter.getFrom().equals("应急广播")) {
            getlistClueEmergencyDatas();
        }
    }

    private void getlistClue400Datas () {
        // The tab row belongs to the 新华社 source only.
        tap_id.setVisibility(View.GONE); // 取消新华社 筛选 条件

        Map<String, String> header = new HashMap<>();
        header.put("accessToken", ((BaseActivity)getActivity()).getUserToken());

        Map<String, String> postParams = new HashMap<>();
        // The 400 and emergency requests send the search text as bakdata1 and send no source or
        // productType.
        postParams.put("bakdata1", textSearch.getText() + "");
        postParams.put("startTime", filter.getStartTime());
        postParams.put("endTime", filter.getEndTime());
        postParams.put("pageNum", "" + pageNum);
        final int requestedPage = pageNum;

        OKNetRequestUtil.postFormRequest(UrlConfig.listClue400(), postParams, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ptrClassicLayout.refreshComplete();
                loading = false;

                Clue400Datas datas = JSONUtils.fromJson(result, Clue400Datas.class);
                // Success here comes from isSuccess rather than comparing the error code to "200".
                if (datas.isSuccess()) {
                    main_option_clue.setText("总共" + datas.getTotalNum() + "条");
                    if (requestedPage == 1) {

                        // Playback stops before a fresh first page replaces clue400datas, because
                        // play400position is an index into that list.
                        RadioManger.getRadioManger().stopPlay(getActivity());

                        if (datas.getResult().size() == 0) {
                            layout_nodata.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            layout_nodata.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            clue400datas.clear();
                            clue400datas.addAll(datas.getResult());
                            clueFragment400RecAdapter.updateData(clue400datas);
                            clueFragment400RecAdapter.setLoading(false);
                        }
                    } else {
                        if (datas.getResult().size() == 0) {
                            ((BaseActivity)getActivity()).showMsg("没有更多数据");
                            clueFragment400RecAdapter.setLoading(false);
                            clueFragment400RecAdapter.setHasloadMore(false);
                        } else {
                            clue400datas.addAll(datas.getResult());
                            clueFragment400RecAdapter.updateData(clue400datas);
                            clueFragment400RecAdapter.setLoading(false);
                        }
                    }
                } else {

                    if (datas.getError().getCode().equals("401")) {
                        ((BaseActivity)getActivity()).gotoLogin();
                        ((BaseActivity)getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        return;
                    }

                    layout_nodata.setVisibility(View.VISIBLE);

                    ((BaseActivity)getActivity()).showMsg(datas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).showMsg("网络加载失败");
                }
                ptrClassicLayout.refreshComplete();
                if (loading && pageNum > 1) {
                    pageNum--;
                }
                // Same rollback rule as the 新华社 request.
                loading = false;;
            }
        });
    }

    /**
     * Index in clue400datas of the item whose playback musicVU tracks; -1 after a state change has
     * cleared it.
     */
    private int play400position = -1;
    /**
     * Registered with RadioManger each time an item starts playing; progress updates are ignored
     * and state changes reset the tracked item's display.
     */
    private RadioService.musicViewUpdate musicVU = new RadioService.musicViewUpdate() {

        @Override
        public void updatePreGress(int currTime, int maxTime) {
        }

        @Override
        public void stateChange(int stateCode) {
            System.out.println("======RadioServicestate:" + stateCode);
            // 按播放器状态重置当前播放项的显示
            switch (stateCode) {
                case 5:
                    clue400datas.get(play400position).setPlay(false);
                    play400position = -1;
                    clueFragment400RecAdapter.notifyDataSetChanged();
                    break;
                case 2://播放出错 更新页面显示
                    clue400datas.get(play400position).setPlay(false);
                    play400position = -1;
                    clueFragment400RecAdapter.notifyDataSetChanged();
                    ((BaseActivity)mContext).showMsg("音频播放失败");
                    break;
                case 1:
                    break;
                case 3:
                    if (RadioService.isPrepared) {
                        clue400datas.get(play400position).setPlay(false);
                        play400position = -1;
                        clueFragment400RecAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    /**
     * Same flow as the 400 request, without the playback handling and with a different backing
     * list and adapter.
     */
    private void getlistClueEmergencyDatas () {
        tap_id.setVisibility(View.GONE); // 取消新华社 筛选 条件

        Map<String, String> header = new HashMap<>();
        header.put("accessToken", ((BaseActivity)getActivity()).getUserToken());

        Map<String, String> postParams = new HashMap<>();
        postParams.put("bakdata1", textSearch.getText() + "");
        postParams.put("startTime", filter.getStartTime());
        postParams.put("endTime", filter.getEndTime());
        postParams.put("pageNum", "" + pageNum);
        final int requestedPage = pageNum;

        OKNetRequestUtil.postFormRequest(UrlConfig.listClueEmergency(), postParams, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ptrClassicLayout.refreshComplete();
                loading = false;

                ClueEmergencyDatas jsonData = JSONUtils.fromJson(result, ClueEmergencyDatas.class);
                if (jsonData.isSuccess()) {
                    main_option_clue.setText("总共" + jsonData.getTotalNum() + "条");
                    if (requestedPage == 1) {
                        if (jsonData.getResult().size() == 0) {
                            layout_nodata.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            layout_nodata.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emergencydatas.clear();
                            emergencydatas.addAll(jsonData.getResult());
                            clueFragmentEmergAdapter.updateData(emergencydatas);
                            clueFragmentEmergAdapter.setLoading(false);
                        }
                    } else {
                        if (jsonData.getResult().size() == 0) {
                            ((BaseActivity)getActivity()).showMsg("没有更多数据");
                            clueFragmentEmergAdapter.setLoading(false);
                            clueFragmentEmergAdapter.setHasloadMore(false);
                        } else {
                            emergencydatas.addAll(jsonData.getResult());
                            clueFragmentEmergAdapter.updateData(emergencydatas);
                            clueFragmentEmergAdapter.setLoading(false);
                        }
                    }
                } else {
                    if (jsonData.getError().getCode().equals("401")) {
                        ((BaseActivity)getActivity()).gotoLogin();
                        ((BaseActivity)getActivity()).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        return;
                    }

                    layout_nodata.setVisibility(View.VISIBLE);

                    ((BaseActivity)getActivity()).showMsg(jsonData.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).showMsg("网络加载失败");
                }
                ptrClassicLayout.refreshComplete();
                if (loading && pageNum > 1) {
                    pageNum--;
                }
                loading = false;
                // Unlike the other two sources, a network failure here also swaps the list for the
                // no-data view.
                layout_nodata.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, and 5 is the request code used to launch the filter screen.
        // The extras "laiyuan", "start_date" and "end_date" are read; laiyuan must be non-null,
        // since equals is called on it.
        if (-1 == resultCode && requestCode == 5) {

            String laiyuan = data.getStringExtra("laiyuan");
            String start_date = data.getStringExtra("start_date");
            String end_date = data.getStringExtra("end_date");
            // The dates go into the same filter object the requests read, and pageNum is reset so
            // the reload replaces the list.
            filter.setStartTime(start_date);
            filter.setEndTime(end_date);
            pageNum = 1;

            // Each branch stores the source in the shared filter, attaches that source's adapter
            // and calls its loader; the 新华社 branch goes through getDatas, which dispatches on the
            // source just set.
            if (laiyuan.equals("400热线")) {
                GData.getInstance().clue_filter.setFrom("400热线");
                mRecyclerView.setAdapter(clueFragment400RecAdapter);
                getlistClue400Datas();
            }
            if (laiyuan.equals("应急广播")) {
                GData.getInstance().clue_filter.setFrom("应急广播");
                mRecyclerView.setAdapter(clueFragmentEmergAdapter);
                getlistClueEmergencyDatas();
            }
            if (laiyuan.equals("新华社")) {
                GData.getInstance().clue_filter.setFrom("新华社");
                mRecyclerView.setAdapter(clueFragmentXinhuaAdapter);
                getDatas();
            }

            // An unknown laiyuan leaves the source, adapter and list unchanged, but the new dates
            // stay in the filter.
            title_bar_title.setText(filter.getFrom());
        }
    }

    /**
     * Response shape for the 新华社 list: extends GetDataResJson for the error fields, and
     * JSONUtils.fromJson fills totalNum and result from the same response text.
     */
    class ClueXinhuaDatas extends GetDataResJson {

        int totalNum;
        List<ClueXinhuaBean> result;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<ClueXinhuaBean> getResult() {
            return result;
        }

        public void setResult(List<ClueXinhuaBean> result) {
            this.result = result;
        }
    }

    /**
     * Response shape for the emergency list; success is read through isSuccess on the inherited
     * fields.
     */
    class ClueEmergencyDatas extends GetDataResJson {
        int totalNum;
        List<ClueEmergencyBean> result;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<ClueEmergencyBean> getResult() {
            return result;
        }

        public void setResult(List<ClueEmergencyBean> result) {
            this.result = result;
        }
    }

    /**
     * Response shape for the 400 list; the Clue400Bean rows in result become the backing list that
     * the play index points into.
     */
    class Clue400Datas extends  GetDataResJson {
        int totalNum;
        List<Clue400Bean> result;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<Clue400Bean> getResult() {
            return result;
        }

        public void setResult(List<Clue400Bean> result) {
            this.result = result;
        }
    }

}
