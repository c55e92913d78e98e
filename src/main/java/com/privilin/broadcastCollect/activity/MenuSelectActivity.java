/*
 * Shows one selectable list, filled by a server query that depends on a mode number passed in the
 * launch intent, and returns the chosen row to the caller. onCreate reads the extras, initView
 * sets the title and whether the two-tab header shows, and then the request for that mode starts.
 * Each request callback fills a list field and hands it to the single shared adapter with a
 * display-type code. In the category mode the two tabs switch the adapter between project classes
 * and album styles and record the tab in `type`. A row click arrives through setdata, which sends
 * name, id, tab and code back with RESULT_OK and finishes.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MenuListSelectAdapter;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.AuthorizedProcess;
import com.privilin.broadcastCollect.entry.ProcessJsonResult;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class MenuSelectActivity extends BaseActivity implements MenuListSelectAdapter.SetClickItemMess {
    MenuListSelectAdapter adapter;
    ListView listView;
    TextView tv_type_2;
    TextView tv_type_1;
    View view1;
    View view2;
    RelativeLayout rlayout_1;
    RelativeLayout rlayout_2;
    LinearLayout layout_type;

    //    创作作品-专辑
    public  String ALBUM_STYLE = "1009";
    //    创作作品-报题形式
    public  String CLASS_STYLE_TOPIC = "1003";
    //    创作作品-文稿形式
    public  String CLASS_STYLE_MANUE = "1006";
    /**
     * Starts empty, so tab 1 can be shown before getProjectClass answers; the success callback
     * refills this same instance.
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();
    /**
     * No initial value: it stays null until a getstyleClassQuery response succeeds.
     */
    List<StyleClass> styleClasslist;
    String selectName = "";
    String selectId = "";
    /**
     * The selected tab, 1 or 2, sent back as the "type" extra; it starts at 1 and only the tab
     * click handlers change it.
     */
    int type = 1;
    /**
     * Replaced in onCreate by the TYPE_MENU_NAME extra.
     */
    String type_name = "形式";
    String name = "";
    public static final String TYPE_MENU = "TYPE_MENU";
    public static final String TYPE_MENU_NAME = "TYPE_MENU_NAME";
    public static final String TYPE_MENU_NAME_TOPIC = "报题形式";
    public static final String TYPE_MENU_NAME_MANUE = "文稿形式";
    /**
     * 作品类型,形式
     */
    public static final int TYPE_MENU_FORM = 1;
    /**
     * 作品类型，类别或专题
     */
    public static final int TYPE_MENU_TTPE = 2;

    /**
     * 拟发布
     */
    public static final int TYPE_MENU_PLAN_PUBLISH = 3;
    /**
     * 通稿专栏
     */
    public static final int TYPE_MENU_TONGGAO_SHENHE = 4;
    /**
     * Mode read from the TYPE_MENU extra; it is 0 when the extra is absent, and then no mode
     * branch matches and no request is sent.
     */
    int type_from ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuselect);
        Intent it = getIntent();
        type_from = it.getIntExtra(TYPE_MENU, 0);
        type_name = it.getStringExtra(TYPE_MENU_NAME);
        name = it.getStringExtra("name");
        // Must run after the extras are read, because initView branches on type_from and uses
        // type_name as the title.
        initView();
        if (type_from == TYPE_MENU_FORM) {
            // In form mode the menu name picks the style code; a name matching neither constant
            // sends no request.
            if (type_name.equals(TYPE_MENU_NAME_TOPIC)) {
                getstyleClassQuery(CLASS_STYLE_TOPIC, "-1");
            }
            if (type_name.equals(TYPE_MENU_NAME_MANUE)) {
                getstyleClassQuery(CLASS_STYLE_MANUE, "-1");
            }
        }
        // Category mode starts two requests whose callbacks can finish in either order. Only the
        // project list is put into the adapter on arrival; the album styles are only stored until
        // tab 2 is clicked.
        if (type_from == TYPE_MENU_TTPE) {
            getProjectClass();
            getstyleClassQuery(ALBUM_STYLE, "0");
        }
        if (type_from == TYPE_MENU_PLAN_PUBLISH) {
            getPlanPublishContent();
        }
        if (type_from == TYPE_MENU_TONGGAO_SHENHE) {
            getauthorizedProcess();
        }
    }

    private void initView() {
        TextView tv_editbank = findViewById(R.id.tv_bank_edit);
        layout_type = findViewById(R.id.layout_type);
        // The tab header layout_type stays visible only in category mode; the other three modes
        // hide it.
        if (type_from == TYPE_MENU_FORM) {
            initTitle(type_name);
            layout_type.setVisibility(View.GONE);
        }

        if (type_from == TYPE_MENU_TTPE) {
            initTitle("类别或专题");
        }
        if (type_from == TYPE_MENU_PLAN_PUBLISH) {
            initTitle("拟发布");
            layout_type.setVisibility(View.GONE);
        }
        if (type_from == TYPE_MENU_TONGGAO_SHENHE) {
            initTitle("选择通稿专栏");
            layout_type.setVisibility(View.GONE);
        }
        tv_type_1 = findViewById(R.id.tv_type_1);
        tv_type_2 = findViewById(R.id.tv_type_2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        listView = findViewById(R.id.listView);
        adapter = new MenuListSelectAdapter(this);
        adapter.setSetClickItemMess(this);
        listView.setAdapter(adapter);

        rlayout_1 = findViewById(R.id.rlayout_1);
        rlayout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tv_type_1.setTextColor(getResources().getColorStateList(R.color.appColor));
                view1.setVisibility(View.VISIBLE);
                tv_type_2.setTextColor(getResources().getColorStateList(R.color.gray));
                view2.setVisibility(View.GONE);
                // Each setDatas call passes the incoming "name" extra together with the list and
                // its display code.
                adapter.setDatas(projectClasslist, 1, name);
            }
        });

        rlayout_2 = findViewById(R.id.rlayout_2);
        rlayout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                tv_type_2.setTextColor(getResources().getColorStateList(R.color.appColor));
                view2.setVisibility(View.VISIBLE);
                tv_type_1.setTextColor(getResources().getColorStateList(R.color.gray));
                view1.setVisibility(View.GONE);
                adapter.setDatas(styleClasslist, 2, name);
            }
        });
    }

    /**
     * The token goes both as a header and as a form field. A success response is parsed into
     * StyleClass rows; a failed parse is only printed, and a non-success response or a network
     * failure shows nothing.
     */
    public void getstyleClassQuery(String cw_type, String cw_status) {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", getUserToken());
        params.put("cw_type", cw_type);
        params.put("cw_status", cw_status);
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========getstyleClassQuery:" + result);
                try {
                    JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                    if (jsonResult.isSuccess()) {
                        styleClasslist = Json2Object.createJavaListBean(jsonResult.getResult(), StyleClass.class);
                        // Only form mode displays the list here; in category mode it waits for the
                        // tab 2 click.
                        if (type_from == TYPE_MENU_FORM) {
                            adapter.setDatas(styleClasslist, 2, name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * Rebuilds projectClasslist in place so the tab 1 handler sees the new rows. An error code
     * "401" sends the user to login; other errors show the server's message.
     */
    public void getProjectClass() {
        OKRequestMoel.getInstance().getProjectClassList(getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson projectClassJson = JSONUtils.fromJson(result, ProjectClassJson.class);
                if (projectClassJson.isSuccess()) {
                    projectClasslist.clear();
                    projectClasslist.addAll(projectClassJson.getResult());
                    adapter.setDatas(projectClasslist, 1, name);
                } else {
                    if (projectClassJson.getError().getCode().equals("401")) {
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    }else {
                        showMsg(projectClassJson.getError().getMessage());
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络请求失败");
            }
        });
    }


    /**
     * Called by the adapter when a row is tapped. Example: in category mode, after tab 2 was
     * clicked, the result carries type 2 with the row's name, id and code.
     */
    @Override
    public void setdata(String name, String id, String code) {
        selectName = name;
        selectId = id;
        Intent intent = new Intent();
        intent.putExtra("name", selectName);
        intent.putExtra("id", selectId);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Rows for the plan-publish mode, cleared and refilled on each response.
     */
    List<StyleClass> planpublisresult = new ArrayList<>();

    private void getPlanPublishContent() {
        Map<String, String> headers = new HashMap<>();
        headers.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        // Unlike getstyleClassQuery, the token is sent only in the header here, and no cw_status
        // is given.
        params.put("cw_type", "1016");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), params, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========getPlanPublishContent:" + result);
                // The success flag is not checked. A response without a result list only shows a
                // message.
                PlanPublishJson planPublishJson = JSONUtils.fromJson(result, PlanPublishJson.class);
                if (planPublishJson == null || planPublishJson.getResult() == null) {
                    showMsg("服务器繁忙请稍后");
                    return;
                }
                planpublisresult.clear();
                planpublisresult.addAll(planPublishJson.getResult());
                // Shown with the adapter's TYPE_CODE_NAME_ID display code.
                adapter.setDatas(planpublisresult, MenuListSelectAdapter.TYPE_CODE_NAME_ID, name);
            }
            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("===========" + e);
            }
        });
    }

    /**
     * Holds the parsed plan-publish response: its result list and totalNum.
     */
    class PlanPublishJson {
        List<StyleClass> result;
        int totalNum;

        public List<StyleClass> getResult() {
            return result;
        }

        public void setResult(List<StyleClass> result) {
            this.result = result;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    /**
     * Returns "" for null or empty input and when encoding throws; otherwise URL-encodes as UTF-8,
     * so "a b" becomes "a+b".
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

    /**
     * Rows for the wire-column mode, refilled on each 200 response.
     */
    private List<AuthorizedProcess> authorizedProcessLists = new ArrayList<>();
    /**
     * Set true on a 200 response and false on a network failure.
     */
    private boolean HaveProcessLists = false;

    private void getauthorizedProcess() {
        Map<String, String> headers = new HashMap<>();
        // The header is spelled "accesstoken" here; HTTP header names are case-insensitive.
        headers.put("accesstoken", getUserToken());

        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.authorizedProcess(), null, headers, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("=============authorizedProcessSuccess:" + result);
                ProcessJsonResult jsonResult = JSONUtils.fromJson(result, ProcessJsonResult.class);
                // Only code 200 fills the list; other codes show nothing. A first row named "无"
                // with an empty id is put before the server's rows, so the user can also pick no
                // column.
                if (jsonResult.getCode() == 200) {
                    HaveProcessLists = true;
                    authorizedProcessLists.clear();
                    AuthorizedProcess bean = new AuthorizedProcess();
                    bean.setModelName("无");
                    bean.setModelId("");
                    authorizedProcessLists.add(bean);
                    authorizedProcessLists.addAll(jsonResult.getData().getAuthorizedProcess());
                    // Shown with the adapter's TYPE_CODE_TONGGAO_SANSHEN display code.
                    adapter.setDatas(authorizedProcessLists, MenuListSelectAdapter.TYPE_CODE_TONGGAO_SANSHEN, name);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                HaveProcessLists = false;
                showMsg("服务器繁忙请稍后");
                System.out.println("=============authorizedProcessFailure:" + e);
            }
        });
    }

}
