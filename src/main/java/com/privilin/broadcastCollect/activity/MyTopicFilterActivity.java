/*
 * Lets the user change a topic filter passed in as the "preFilter" extra by picking a category and
 * a date range, and hands the filter back as "postFilter" with RESULT_OK. onCreate reads the
 * filter before building the views, because initView reads its category name and times at once.
 * The category list is fetched from the server and gets an extra "全部" entry with id "-1" at index
 * 0. It is shown both as tappable tags in the flow layout and as a drop-down list. Tag taps and
 * drop-down picks write the category straight into the shared filter, and the confirm button adds
 * the dates and closes.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyTopicClassAdapter;
import com.privilin.broadcastCollect.entry.DateSelect;
import com.privilin.broadcastCollect.entry.TopicFilter;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.MyFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/*
*话题--筛选页面
* */
public class MyTopicFilterActivity extends BaseActivity implements View.OnClickListener {

    private Button leftBacnBtn;
    private RelativeLayout classRl;
    private TextView classTv;
    private TextView todayTv,yesterdayTv,twoDayTv,thisWeekTv,startDateTv,endDateTv;
    /**
     * Each shortcut text view is paired with the integer key that DateSelect receives; getDateTxt
     * builds this list.
     */
    private ArrayList<DateSelect.TxtKey> date;
    private DateSelect dateSelect;
    private Button sureBtn;
    private PopupWindow classPw;
    /**
     * The filter being edited. The caller must supply it, since initView reads it with no null
     * check, and every selection handler mutates this one object.
     */
    private TopicFilter filter;
    private MyFlowLayout myFlowLayout;

    /**
     * Shared by the tag views and the drop-down adapter. Tag child index i and drop-down position
     * i both mean projectClasslist.get(i), so the list order must match the order the tags were
     * added.
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic_filter);
        // Must come before initView, which dereferences the filter.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent!=null){
            filter = (TopicFilter) intent.getSerializableExtra("preFilter");
        }
    }

    private void initView() {
        initTitle("筛选");
        myFlowLayout = findViewById(R.id.myFlowLayout);
        leftBacnBtn = findViewById(R.id.bt_back);
        leftBacnBtn.setOnClickListener(this);

        classRl = findViewById(R.id.my_topic_class_rl);
        classTv = findViewById(R.id.my_topic_class_tv);
        classRl.setOnClickListener(this);

        todayTv = findViewById(R.id.dateToday);
        yesterdayTv = findViewById(R.id.yesterday);
        twoDayTv = findViewById(R.id.twoday);
        thisWeekTv = findViewById(R.id.dateWeek);
        startDateTv = findViewById(R.id.start_date_tv);
        endDateTv = findViewById(R.id.end_date_tv);
        sureBtn = findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);

        classTv.setText(filter.getCategoryName());
        // Runs after the findViewById calls above; otherwise each TxtKey would get a null view.
        date = getDateTxt();
        // DateSelect gets the shortcut views, the two text views it fills, and the filter's
        // current start and end times to start from.
        dateSelect = new DateSelect(this, date, startDateTv, endDateTv, this.filter.getStaTime(), this.filter.getEndTime());
        queryTopicClass();
    }

    private void queryTopicClass(){
        // The request is asynchronous, so until it succeeds projectClasslist stays empty and no
        // tags exist.
        OKRequestMoel.getInstance().getProjectClassList(getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson json = JSONUtils.fromJson(result,ProjectClassJson.class);
                if (json.isSuccess()){
                    // Clearing and refilling keeps the same list object, which the drop-down
                    // adapter holds once it is created.
                    projectClasslist.clear();
                    projectClasslist.addAll(json.getResult());
                    ProjectClass pc = new ProjectClass();
                    pc.setClassId("-1");
                    pc.setClassName("全部");
                    // Inserting at 0 shifts every server category up by one, so two server classes
                    // become [全部, first, second].
                    projectClasslist.add(0,pc);
                    setProjectDate();
                }else {
                    // A "401" error sends the user to login and explains why; any other error code
                    // shows the server's message.
                    if (json.getError().getCode().equals("401")){//登录失效
                        //拦截
                        gotoLogin();
                        showMsg("很抱歉，您的登录已失效，请重新登录。");
                    }else {
                        showMsg(json.getError().getMessage());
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
     * Index of the highlighted tag, or -1 when none; set when the tags are built and when one is
     * tapped.
     */
    int select_g = -1;
    /**
     * Rebuilds every tag from projectClasslist and highlights the one matching the filter's
     * category id. Example: with filter id "-1", the first match is "全部" at index 0, so tag 0 gets
     * the selected style. If no id matches, select_str stays null, indexOf returns -1 and nothing
     * is highlighted.
     */
    private void setProjectDate(){

       int height = Util.dip2px(this, 32);
        if (projectClasslist!=null&&projectClasslist.size()>0) {

            List<String> num_colors = new ArrayList<>();
            int selsect = -1;
            String select_str = null;

            // Removing the old tags first keeps child indices aligned with projectClasslist when
            // the list is loaded again.
            myFlowLayout.removeAllViews();

            for (ProjectClass item : projectClasslist){
                num_colors.add(item.getClassName());
                // Only the first item with a matching id sets the name.
                if (select_str==null&&item.getClassId().equals(filter.getCategoryId())){
                    select_str = item.getClassName();
                }

                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_bankfileter_flowlayout, myFlowLayout, false);
                // Width grows with the name at 25dp per character, so a two-character name gets
                // 50dp by 32dp, plus 10dp right and bottom margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(this,25)*item.getClassName().length(), height);
                params.rightMargin = Util.dip2px(this,10);
                params.bottomMargin = Util.dip2px(this,10);
                textView.setId(Util.generateViewId());
                textView.setOnClickListener(category_listener);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.checkbox_unselect);
                textView.setTextColor(getResources().getColor(R.color.check_box_unselect));
                textView.setText(item.getClassName());
                textView.setLayoutParams(params);
                int widthss = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightss = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measuring with unspecified specs gives the tag a measured size before it is
                // added.
                textView.measure(widthss, heightss);
                myFlowLayout.addView(textView);

            }

            // The match is by name, so if two classes share a name the first of them is
            // highlighted.
            selsect = num_colors.indexOf(select_str);

            if (selsect>=0){
                select_g = selsect;
                TextView textView = (TextView) myFlowLayout.getChildAt(selsect);
            textView.setBackgroundResource(R.drawable.checkbox_select);
            textView.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_back:
                finish();
                break;
            case R.id.my_topic_class_rl:
                // After any successful load the list holds at least the "全部" entry. An empty list
                // means the load has not finished or has failed, so the tap starts another
                // request.
                if (projectClasslist!=null&&projectClasslist.size()>0){
                    selectClass();
                }else {
                    App.getInstance().showMsg("类别数据加载中...");
                    queryTopicClass();
                }
                break;
            case R.id.sure_btn:
                // Dates are taken from the text views that DateSelect was given. The category was
                // already stored in the filter by the tag or drop-down handlers.
                String startDate = startDateTv.getText().toString();
                String endDate = endDateTv.getText().toString();
                filter.setStaTime(startDate);
                filter.setEndTime(endDate);
                Intent intent = new Intent();
                // The filter now carries both the chosen category and the dates.
                intent.putExtra("postFilter",filter);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }


    /**
     * Selects one tag: it styles the tag, maps its child index into projectClasslist to store the
     * category id and name in the filter, then resets the style of every other tag. classTv is
     * left as it was.
     */
    View.OnClickListener category_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView1 = (TextView) v;
            textView1.setBackgroundResource(R.drawable.checkbox_select);
            textView1.setTextColor(getResources().getColor(R.color.tab_text_select_color));
            int o = myFlowLayout.indexOfChild(textView1);

            filter.setCategoryId(projectClasslist.get(o).getClassId());
            filter.setCategoryName(projectClasslist.get(o).getClassName());

            for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                TextView textView = (TextView) myFlowLayout.getChildAt(i);
                if (!textView1.equals(textView)){
                    textView.setBackgroundResource(R.drawable.checkbox_unselect);
                    textView.setTextColor(getResources().getColor(R.color.check_box_unselect));
                }
            }

            select_g = o;
        }
    };

    /*
    *选择类别
    * */
    private void selectClass() {
        // Read only when the popup is first created, so the popup keeps that first width.
        int screenWidth = classRl.getWidth();
        // Built lazily once. The adapter is bound to projectClasslist at that time, and later
        // calls only show or hide the popup.
        if(classPw==null){
            classPw = new PopupWindow();
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channel, null);
            classPw.setBackgroundDrawable(null);
            classPw.setContentView(contentView);
            classPw.setWidth(screenWidth);
            classPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            ListView channels = (ListView) contentView.findViewById(R.id.channels);
            channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes projectClasslist, the same list the adapter was built on,
                    // so "全部" is position 0.
                    String name = projectClasslist.get(position).getClassName();
                    classTv.setText(name);
                    filter.setCategoryId(projectClasslist.get(position).getClassId());
                    filter.setCategoryName(name);
                    classPw.dismiss();
                }
            });
            channels.setAdapter(new MyTopicClassAdapter(this,projectClasslist));
        }



        // Tapping the category row again closes an open popup.
        if(!classPw.isShowing()){
            classPw.showAsDropDown(classRl);
        }else{
            classPw.dismiss();
        }
    }


    /*
 * 日期选择
 * */
    private ArrayList<DateSelect.TxtKey> getDateTxt() {
        // The integer keys are passed to DateSelect unchanged. The views must already be found,
        // which initView ensures by calling this after its findViewById calls.
        ArrayList<DateSelect.TxtKey> textViews = new ArrayList<>();
        DateSelect.TxtKey today = new DateSelect.TxtKey(todayTv, 2);
        textViews.add(today);
        DateSelect.TxtKey yesterday = new DateSelect.TxtKey(yesterdayTv, 3);
        textViews.add(yesterday);
        DateSelect.TxtKey twoDay = new DateSelect.TxtKey(twoDayTv, 7);
        textViews.add(twoDay);

        DateSelect.TxtKey thisWeek = new DateSelect.TxtKey(thisWeekTv, 11);
        textViews.add(thisWeek);


        return textViews;
    }

}
