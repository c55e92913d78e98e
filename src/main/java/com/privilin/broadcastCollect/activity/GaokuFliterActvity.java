/*
 * Edits one of two shared DocFilter objects held by the GData singleton, chosen by
 * GData.GAOKU_STATE_TYPE (1 or 2). onCreate binds the views, copies the filter's ids into
 * FilterType, sets the toggle views from the filter's stored codes, seeds DateSelect with its
 * dates, and requests the plan-publish list from the server to build a column of selectable rows.
 * Clicks only flip view states, except plan-publish rows, which write to the filter at once. The
 * apply button copies the remaining view states back into the same filter object and finishes with
 * RESULT_OK and no data, so the caller reads the result from GData.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.FilterType;
import com.privilin.broadcastCollect.menuscript.entry.DocFilter;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class GaokuFliterActvity extends BaseActivity {
    @BindView(R.id.department)
    Spinner department;
    @BindView(R.id.channel)
    Spinner channel;
    @BindView(R.id.columnallModels)
    Spinner columnallModels;
    @BindView(R.id.title_id)
    TextView titleId;
    @BindView(R.id.shuaixuan_id)
    ImageView shuaixuanId;
    @BindView(R.id.wcmname_detail_layout)
    LinearLayout wcmnameDetailLayout;
    @BindView(R.id.zhuanti_layou)
    LinearLayout zhuantiLayou;
    @BindView(R.id.zhuanti_parent_layout)
    LinearLayout zhuantiParentLayout;
    @BindView(R.id.include_type_filter_ll)
    LinearLayout includeTypeFilterLl;
    @BindView(R.id.departmentR)
    RelativeLayout departmentR;
    @BindView(R.id.channelR)
    RelativeLayout channelR;
    @BindView(R.id.columnallModelsR)
    RelativeLayout columnallModelsR;
    @BindView(R.id.roundButton)
    Button roundButton;

    @BindView(R.id.typeBC)
    TextView typeBC;
    @BindView(R.id.typeTG)
    TextView typeTG;
    @BindView(R.id.hasAttachment)
    TextView hasAttachment;
    @BindView(R.id.noAttachment)
    TextView noAttachment;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.dateTwoday)
    TextView dateTwoday;
    @BindView(R.id.dateToday)
    TextView dateToday;
    @BindView(R.id.dateYesterday)
    TextView dateYesterday;
    @BindView(R.id.dateWeek)
    TextView dateWeek;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.tv_gaojian_all)
    TextView tvGaojianAll;
    @BindView(R.id.tv_gaojian_normal)
    TextView tvGaojianNormal;
    @BindView(R.id.publish_ygw_tv)
    TextView publishYgwTv;
    @BindView(R.id.publish_ygw_tv2)
    TextView publishYgwTv2;
    @BindView(R.id.plan_publish_yjgbw_tv)
    TextView planPublishYjgbwTv;
    @BindView(R.id.plan_publish_ygw_tv)
    TextView planPublishYgwTv;

    /**
     * Points at the shared object in GData, not a copy, so every setter call changes state that
     * other screens see.
     */
    private DocFilter filter;//过滤信息数据类
    /**
     * Receives the filter's ids in setfilterType and writes the current choices back through
     * reSetDocFilterChannel on apply.
     */
    FilterType filterType;
    private DateSelect dateSelect;
    LoadDialog commitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaoku_filter);
        commitDialog = new LoadDialog(this);
        commitDialog.show();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
        getPlanPublishContent();
        commitDialog.dismiss();
    }

    private void initView() {
        filterType=new FilterType(this);
        filterType.setFragment(GData.GAOKU_STATE_TYPE_GAOKU,this);
        // Must run before initRadioButton and the DateSelect construction below, because both read
        // filter, which is only assigned here.
        setfilterType();
        initRadioButton();
        // Seeded with the filter's stored start and end times, so the screen reopens with the
        // range chosen last time.
        dateSelect = new DateSelect(this, getDateTxt(), (TextView) findViewById(R.id.start_date), (TextView) findViewById(R.id.end_date), filter.getStartTime(), filter.getEndTime());
        // The publish options start from the value the filter already holds; "" leaves both unselected.
        publishYgwTv.setSelected("0".equals(filter.getPublishName()));
        publishYgwTv2.setSelected("1".equals(filter.getPublishName()));
    }


    /**
     * @describe 初始化界面
     */
    private void setfilterType() {
        // Precondition: GAOKU_STATE_TYPE is 1 or 2. For any other value filter stays unassigned
        // and the getDeptId call below throws a NullPointerException.
        if (GData.GAOKU_STATE_TYPE == 2) {
            titleId.setText("专题库");
            filter = GData.getInstance().doc_filter_album;
        }
        if (GData.GAOKU_STATE_TYPE == 1) {
            titleId.setText("稿库");
            filter = GData.getInstance().doc_filter;
        }
        // The ids are set before init() so that init starts from the filter's current values.
        filterType.setDepartmnetID(filter.getDeptId());
        filterType.setChannelID(filter.getChannelId());
        filterType.setProjectClassID(filter.getTypeId());
        filterType.setColumnallID(filter.getColumnId());
        filterType.setAlbumID(filter.getAlbumId());
        filterType.setFilterFrom(filter.getFilterFrom());
        filterType.init();
    }

    //初始化是否通播渠
    private void initRadioButton() {
        // Uses the same codes setFilterResult writes: null selects both views, "0" only typeBC,
        // "1" only typeTG. Any other value leaves both unselected.
        String storyType = filter.getStoryType();
        if (storyType == null) {
            typeBC.setSelected(true);
            typeTG.setSelected(true);
        } else if ("0".equals(storyType)) {
            typeBC.setSelected(true);
        } else if ("1".equals(storyType)) {
            typeTG.setSelected(true);
        }
        // Same scheme as above: null selects both, "0" selects noAttachment, "1" selects
        // hasAttachment.
        String hasAttachFile = filter.getHasAttachFile();
        if (hasAttachFile == null) {
            noAttachment.setSelected(true);
            hasAttachment.setSelected(true);
        } else if ("0".equals(hasAttachFile)) {
            noAttachment.setSelected(true);
        } else if ("1".equals(hasAttachFile)) {
            hasAttachment.setSelected(true);
        }

    }

    @OnClick({R.id.roundButton, R.id.shuaixuan_id, R.id.hasAttachment, R.id.noAttachment, R.id.typeBC, R.id.typeTG, R.id.publish_ygw_tv, R.id.publish_ygw_tv2,R.id.tv_gaojian_all,R.id.tv_gaojian_normal, R.id.plan_publish_ygw_tv, R.id.plan_publish_yjgbw_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shuaixuan_id:
                finish();
                break;
            // These four toggle independently; whether at least one of each pair is on is checked
            // only on apply.
            case R.id.hasAttachment:
            case R.id.noAttachment:
            case R.id.typeBC:
            case R.id.typeTG:
                view.setSelected(!view.isSelected());
                break;
            // Each of the two pairs below acts as "at most one": clicking one flips it and clears
            // its partner, so both may end up off.
            case R.id.publish_ygw_tv:
                publishYgwTv.setSelected(!view.isSelected());
                publishYgwTv2.setSelected(false);
                break;
            case R.id.publish_ygw_tv2:
                publishYgwTv2.setSelected(!view.isSelected());
                publishYgwTv.setSelected(false);
                break;
            case R.id.roundButton://应用筛选条件
                setFilterResult();
                break;
            case R.id.tv_gaojian_normal:
                tvGaojianNormal.setSelected(!view.isSelected());
                tvGaojianAll.setSelected(false);
                break;
            case R.id.tv_gaojian_all:
                tvGaojianAll.setSelected(!view.isSelected());
                tvGaojianNormal.setSelected(false);
                break;


        }
    }


    /**
     * The dates and channel are written before the checks below, so they stay in the filter even
     * when a check returns early.
     */
    private void setFilterResult() {
        filter.setStartTime(dateSelect.getStartDate());
        filter.setEndTime(dateSelect.getEndDate());
        filterType.reSetDocFilterChannel(filter);
        // Both selected means no restriction (null). Example: only typeTG selected gives "1".
        if (typeBC.isSelected() && typeTG.isSelected()) {
            filter.setStoryType(null);
        } else if (typeBC.isSelected()) {
            filter.setStoryType("0");
        } else if (typeTG.isSelected()) {
            filter.setStoryType("1");
        } else if (!typeTG.isSelected() && !typeTG.isSelected()) {
            showMsg("通稿与播出稿至少选择一项");
            return;
        }

        // Checked after storyType has already been written, so a failure here keeps the new
        // storyType.
        if (hasAttachment.isSelected() && noAttachment.isSelected()) {
            filter.setHasAttachFile(null);
        } else if (hasAttachment.isSelected()) {
            filter.setHasAttachFile("1");
        } else if (noAttachment.isSelected()) {
            filter.setHasAttachFile("0");
        } else if (!hasAttachment.isSelected() && !noAttachment.isSelected()) {
            showMsg("有附件与无附件至少选择一项");
            return;
        }
        // "0", "1" or "" match the values initView reads back into the publish views.
        if (publishYgwTv.isSelected()) {
            filter.setPublishName("0");
        } else if (publishYgwTv2.isSelected()) {
            filter.setPublishName("1");
        } else {
            filter.setPublishName("");
        }
        // If neither view is selected, showAll is left at its previous value.
        if(tvGaojianNormal.isSelected()){
            filter.setShowAll("0");
        }
        if(tvGaojianAll.isSelected()){
            filter.setShowAll("1");
        }

        // No intent is attached; the caller reads the updated shared filter instead.
        setResult(Activity.RESULT_OK);
        finish();
        if (GData.GAOKU_STATE_TYPE == GData.GAOKU_STATE_TYPE_ALBUM) {
        }
        if (GData.GAOKU_STATE_TYPE == GData.GAOKU_STATE_TYPE_GAOKU) {

        }
    }

    /**
     * Index of the highlighted row in wcmnameDetailLayout. It doubles as an index into
     * planpublisresult because rows are added in list order.
     */
    int select_z = 0;//默认选项
    /**
     * Entry 0 is the synthetic "全部" item added in getPlanPublishContent; server entries follow.
     */
    List<StyleClass> planpublisresult = new ArrayList<>();

    /**
     * Posts the form with the user's access token as a header. Only a response with totalNum above
     * zero rebuilds the list and rows; otherwise the current rows are kept, and a failure is only
     * printed.
     */
    private void getPlanPublishContent() {
        Map<String, String> headers_ = new HashMap<>();
        headers_.put("accessToken", getUserToken());
        Map<String, String> params = new HashMap<>();
        params.put("cw_type", "1016");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), params, headers_, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========getPlanPublishContent:" + result);
                PlanPublishJson planPublishJson = JSONUtils.fromJson(result, PlanPublishJson.class);
                if (planPublishJson.getTotalNum() > 0) {
                    // Cleared first so a repeated response replaces the list instead of appending
                    // to it.
                    planpublisresult.clear();
                    // Prepended with code "-1", so a filter whose planPublish is "-1" highlights
                    // this row.
                    StyleClass styleClass = new StyleClass();
                    styleClass.setName("全部");
                    styleClass.setId("-1");
                    styleClass.setCode("-1");
                    planpublisresult.add(styleClass);
                    planpublisresult.addAll(planPublishJson.getResult());
                    setProjectDate();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                System.out.println("===========" + e);
            }
        });
    }

    /**
     * Rebuilds the rows from planpublisresult in the unselected style, then highlights the row
     * whose code equals the filter's planPublish. Example: codes ["-1","a","b"] with planPublish
     * "b" give select_z 2.
     */
    private void setProjectDate() {
        int size = Util.dip2px(this, 32);
        if (wcmnameDetailLayout.getChildCount() > 0) {
            wcmnameDetailLayout.removeAllViews();
        }
        // One params object is shared by every row, giving each row 32dp height, an 8dp top margin
        // and a 3dp left margin.
        android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, size);
        layoutParams.topMargin = (Util.dip2px(this, 8));
        layoutParams.leftMargin = (Util.dip2px(this, 3));
        wcmnameDetailLayout.setOrientation(LinearLayout.VERTICAL);
        if (planpublisresult != null && planpublisresult.size() > 0) {
            List<String> list = new ArrayList<>();
            List<String> codes = new ArrayList<>();
            for (StyleClass mystyle : planpublisresult) {
                list.add(mystyle.getName());
                codes.add(mystyle.getCode());
                TextView name = new TextView(this);
                name.setOnClickListener(album_Listener);
                name.setGravity(Gravity.CENTER);
                name.setTextSize(12);
                name.setBackgroundResource(R.drawable.checkbox_unselect);
                name.setTextColor(getResources().getColor(R.color.check_box_unselect));
                name.setText(mystyle.getName());
                name.setLayoutParams(layoutParams);
                wcmnameDetailLayout.addView(name);
            }
            // The first row gets its own params with a zero top margin, so the column starts flush
            // with its container.
            LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, size);
            layoutParams_.topMargin = (0);
            layoutParams_.leftMargin = (Util.dip2px(this, 3));
            TextView name_view = (TextView) wcmnameDetailLayout.getChildAt(0);
            name_view.setLayoutParams(layoutParams_);

            // indexOf returns the first row whose code matches the filter's stored value.
            select_z = codes.indexOf(filter.getPlanPublish());
            TextView view = ((TextView) wcmnameDetailLayout.getChildAt(select_z));
            view.setBackgroundResource(R.drawable.checkbox_select);
            view.setTextColor(getResources().getColor(R.color.tab_text_select_color));
        }

    }

        /**
         * A child's position in the layout is used as its index into planpublisresult. Clicking
         * the highlighted row only rewrites the same code. Any other row takes the highlight from
         * row select_z, becomes select_z, and writes its code to the shared filter at once, before
         * apply is pressed.
         */
        View.OnClickListener album_Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView view_name = (TextView) v;
            int i = wcmnameDetailLayout.indexOfChild(view_name);
            if (i == select_z) {
                filter.setPlanPublish(planpublisresult.get(i).getCode());
            } else {
                view_name.setBackgroundResource(R.drawable.checkbox_select);
                view_name.setTextColor(getResources().getColor(R.color.tab_text_select_color));

                TextView view_ = (TextView) wcmnameDetailLayout.getChildAt(select_z);
                view_.setBackgroundResource(R.drawable.checkbox_unselect);
                view_.setTextColor(getResources().getColor(R.color.check_box_unselect));
                select_z = i;
                filter.setPlanPublish(planpublisresult.get(i).getCode());
            }
        }
    };
    /**
     * Target shape for JSONUtils.fromJson: the list of entries under result and the count under
     * totalNum, which decides whether the list is rebuilt.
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
     * Pairs four quick-pick views, looked up directly rather than through the bound fields, with
     * the keys DateSelect interprets. Keys 2 and 3 match those used for the today and yesterday
     * views in EditMeetingZoneFilterActivity.
     */
    public ArrayList<DateSelect.TxtKey> getDateTxt() {
        ArrayList<DateSelect.TxtKey> txtKeys = new ArrayList<>();
        txtKeys.add(new DateSelect.TxtKey((TextView) findViewById(R.id.dateToday), 2));
        txtKeys.add(new DateSelect.TxtKey((TextView) findViewById(R.id.dateYesterday), 3));
        txtKeys.add(new DateSelect.TxtKey((TextView) findViewById(R.id.dateTwoday), 10));
        txtKeys.add(new DateSelect.TxtKey((TextView) findViewById(R.id.dateWeek), 11));
        return txtKeys;
    }

}
