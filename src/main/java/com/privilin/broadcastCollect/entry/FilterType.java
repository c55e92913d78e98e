/*
 * Drives a filter panel with three parts: spinners for channel, department and column, a flow
 * layout of category tags, and two lists of album tags, one for current albums and one for
 * history. The panel fills these from server queries and keeps the user's current choices. Callers
 * set type, fv and filterFrom, may hand in stored IDs through setMyFilterBean, then call init.
 * init binds the views and starts the queries. Each success callback puts a "全部" entry with id
 * "-1" at index 0 and rebuilds its own widget, preselecting the stored ID. Picking a channel
 * starts a department query for that channel. reLoadFilter re-applies stored IDs to widgets
 * already built, and the reSetDocFilterChannel overloads copy the visible picks into a filter bean
 * by mapping positions back into the same lists.
 */
package com.privilin.broadcastCollect.entry;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.QueryDepartmentJson;
import com.privilin.broadcastCollect.column.Column;
import com.privilin.broadcastCollect.column.ColumnN;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.xxj.util.GData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class FilterType {
    /**
     * Each spinner's adapter is built from a list in the same order (assign_Channel_lists,
     * ChannelDepartments, planColumnQuery), so a spinner position is also an index into that list.
     */
    private Spinner channel;
    private Spinner department;
    private Spinner column;
    /**
     * Last parsed channel response. It stays null until a channel response has been parsed, and
     * reSetChannelDate treats null as not loaded yet.
     */
    QueryChannelDatas queryChannelDatas;
    /**
     * Album entries from the style-class query, with "全部" first. Each entry's cwStatus decides
     * whether its tag goes into zhuan_ti ("0") or zhuanti_layou_history ("1").
     */
    List<StyleClass> projectAlbumLists = new ArrayList<>();
    /**
     * Categories in flow-layout order: child i of myFlowLayout shows projectClasslist.get(i).
     */
    List<ProjectClass> projectClasslist = new ArrayList<>();
    /**
     * Columns in spinner order, with "全部" (id "-1") at index 0.
     */
    List<Column> planColumnQuery = new ArrayList<>();
    /**
     * Must be a BaseActivity, since every request and message path casts it.
     */
    private Activity mainAct;


    /**
     * Stored IDs to preselect. They change only through the setters, never from user picks, which
     * are read straight from the views and the select_ indices.
     */
    private String channelID;
    private String departmnetID;
    private String columnallID;
    private String projectClassID;
    /**
     * Source of the department, column, category and album views when type != 0.
     */
    Activity fv;
    MyFlowLayout myFlowLayout;
    LinearLayout leibie_layout;
    RelativeLayout rl_history_album;
    LinearLayout zhuan_ti_parent;//专题地址
    LinearLayout zhuan_ti;
    LinearLayout zhuanti_layou_history;//历史专题地址
    /**
     * Index into projectAlbumLists of the highlighted album. It is -1 until a stored albumID
     * matches or an album is tapped.
     */
    int select_z = -1;
    /**
     * 0 binds every view from mainAct. 2 uses fv, adds isProject=1 to the channel and department
     * queries and asks for albums with cw_status "0". Other values use fv but query the way 0
     * does.
     */
    int type;
    /**
     * Read in initSpinner to choose which category or album sections show, and in the bean
     * overloads to decide whether the album is copied, so it must be set before init.
     */
    private int filterFrom;

    public int getFilterFrom() {
        return filterFrom;
    }

    public void setFilterFrom(int filterFrom) {
        this.filterFrom = filterFrom;
    }

    public FilterType(Activity mainAct) {
        this.mainAct = mainAct;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    private String albumID;
    /**
     * Binds views before loading, because the request callbacks write into the bound views.
     * Calling init before setFragment (for type != 0) or before setFilterFrom gives the wrong
     * views or the wrong visibility.
     */
    public void init(){
        initSpinner();
        loadDate();
    }

    /**
     * Must be called before init() for any type but 0. initSpinner uses fv for most views when
     * type != 0, so a null fv throws there.
     */
    public void setFragment(int type, Activity fv) {
        this.type = type;
        this.fv = fv;
    }

    /**
     * Starts the channel, category, column and album requests in turn. Each result is handled by
     * its own callback, which rebuilds only its own widget. The row click listener reruns this
     * when the channel spinner has no adapter yet.
     */
    private void loadDate() {
        BaseActivity ac = (BaseActivity) mainAct;
        String token=ac.getUserToken();
        if (type == 2)
            getChannelDatas(true);
        else
            getChannelDatas(false);
        queryTopicClass();
        getPlanColumnQuery();
        if (type == 2)
            getProjectAlbumDatas("0");
        else
            getProjectAlbumDatas("-1");
    }

    /**
     * Album query. The token goes in both the form body and the header map, cw_type carries the
     * ALBUM_STYLE value, and cw_status is "0" for type 2 and "-1" otherwise. A network failure
     * does nothing, so the album layouts stay as they were.
     */
    private void getProjectAlbumDatas(final String cw_status) {
        Map<String, String> fromBody = new HashMap<>();
        fromBody.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        Map<String, String> extrasHeaderTokenParams = new HashMap<>();
        extrasHeaderTokenParams.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        extrasHeaderTokenParams.put("cw_type", "1009");
        extrasHeaderTokenParams.put("cw_status", cw_status);

        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), extrasHeaderTokenParams, fromBody,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("===========getstyleClassQuery:" + result);
                        JsonResult jsObject = null;
                        try {
                            // A parse error, or a null parsed object, lands in the catch below and
                            // keeps the old album list.
                            jsObject = JSON.parseObject(result, JsonResult.class);
                            if (jsObject.isSuccess()) {
                                projectAlbumLists.clear();
                                projectAlbumLists.addAll(
                                        Json2Object
                                                .createJavaListBean(jsObject.getResult(), StyleClass.class));
                                // Synthetic "全部" entry with id "-1" and cwStatus "0". Inserted at
                                // index 0, it becomes the first child of zhuan_ti and gets the
                                // zero top margin in setAlbumModelDate.
                                StyleClass column = new StyleClass();
                                column.setId("-1");
                                column.setName("全部");
                                column.setCwStatus("0");
                                projectAlbumLists.add(0, column);
                                setAlbumModelDate();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Category query. Success puts "全部" (id "-1") first and rebuilds the flow layout. Error code
     * "401" sends the user to login, any other error shows its message, and a network failure
     * shows a generic message.
     */
    private void queryTopicClass() {
        OKRequestMoel.getInstance().getProjectClassList( ((BaseActivity)mainAct).getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson gsonRE = JSONUtils.fromJson(result, ProjectClassJson.class);
                if (gsonRE.isSuccess()) {
                    ProjectClass bean = new ProjectClass();
                    bean.setClassId("-1");
                    bean.setClassName("全部");
                    projectClasslist.clear();
                    projectClasslist.addAll(gsonRE.getResult());
                    projectClasslist.add(0, bean);
                    setProjectDate();
                } else {
                    if(gsonRE.getError().getCode().equals("401")) {
                        ((BaseActivity) mainAct).gotoLogin();
                        ((BaseActivity) mainAct).showMsg("很抱歉，您的登录已失效，请重新登录。");
                    }else
                        ((BaseActivity) mainAct).showMsg(gsonRE.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) mainAct).showMsg("网络请求失败");
            }
        });


    }

    /**
     * Column query, keeping only the list ColumnN returns for type 0. A network failure or an
     * unsuccessful response leaves planColumnQuery and the spinner unchanged.
     */
    private void getPlanColumnQuery() {
        Map<String, String> fromBody = new HashMap<>();
        fromBody.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        Map<String, String> extrasHeaderTokenParams = new HashMap<>();
        extrasHeaderTokenParams.put("accessToken", ((BaseActivity) mainAct).getUserToken());

        OKNetRequestUtil.postFormRequest(UrlConfig.planColumnQuery(), extrasHeaderTokenParams, fromBody, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JsonResult jsObject = JSON.parseObject(result, JsonResult.class);
                if (jsObject.isSuccess()) {
                    List<Column> columns = ColumnN.getColunmListByType(
                            Json2Object.createJavaBean(
                                    jsObject.getResult(), ColumnN.class), 0);
                    // Clearing before adding means a repeated load, such as the retry from the row
                    // listener, doesn't stack duplicate entries.
                    planColumnQuery.clear();
                    planColumnQuery.addAll(columns);
                    Column column = new Column();
                    column.setColumnId("-1");
                    column.setColumnName("全部");
                    planColumnQuery.add(0, column);
                    setColumnModelDate();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Channel query. Success is judged by error code "200" rather than an isSuccess flag.
     * isProject adds isProject=1 to the header map, which holds nothing else here.
     */
    private void getChannelDatas(boolean isProject) {
        Map<String, String> fromBody = new HashMap<>();
        fromBody.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        Map<String, String> extrasHeaderTokenParams = new HashMap<>();
        if (isProject)
            extrasHeaderTokenParams.put("isProject", "1");
        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), extrasHeaderTokenParams, fromBody, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                queryChannelDatas=JSONUtils.fromJson(result, QueryChannelDatas.class);
                if(queryChannelDatas.getError().getCode().equals("200")){
                    Channel channel=new Channel();
                    channel.setChanneId("-1");
                    channel.setChanneName("全部");
                    // "全部" is added to the parsed list itself. The shared GData list is then
                    // replaced wholesale, so spinner position 0 always maps to id "-1".
                    queryChannelDatas.getResult().add(0,channel);
                    GData.getInstance().assign_Channel_lists.clear();
                    GData.getInstance().assign_Channel_lists.addAll(queryChannelDatas.getResult());
                    setChannelDate();
                }else {
                    if(queryChannelDatas.getError().getCode().equals("401")) {
                        ((BaseActivity)mainAct).gotoLogin();
                        ((BaseActivity)mainAct).showMsg("很抱歉，您的登录已失效，请重新登录。");
                    }
                    else
                        ((BaseActivity)mainAct).showMsg(queryChannelDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity)mainAct).showMsg("网络请求失败");
            }
        });
    }

    /**
     * Only stores the IDs. Views change when data next loads (the set*Date methods) or when
     * reLoadFilter runs.
     */
    public void setMyFilterBean(MyFilterBean bean){
        setChannelID(bean.channelID);
        setDepartmnetID(bean.departmnetID);
        setProjectClassID(bean.projectClassID);
        setColumnallID(bean.columnallID);
        setAlbumID(bean.albumID);
    }

    /**
     * Re-applies the stored IDs to widgets already filled, so call setMyFilterBean first. Each
     * step returns without change when its data hasn't loaded or the ID matches nothing.
     */
    public void reLoadFilter(MyFilterBean bean){
        reSetChannelDate();
        reSetDepartmentDate();
        reSetColumnModelDate();
        reSetProjectDate();
        reSetAlbumModelDate();
    }
    /**
     * Writes the current picks into bean as IDs. A spinner reports -1
     * (AdapterView.INVALID_POSITION) when nothing is selected, and the bean field is then left
     * alone. Example: the channel spinner at position 2 writes
     * assign_Channel_lists.get(2).getChanneId(), and position 0 writes "-1" for "全部".
     */
    public void reSetDocFilterChannel(MyFilterBean bean){
        int select_c=channel.getSelectedItemPosition();
        if(select_c>=0)
            bean.channelID= GData.getInstance().assign_Channel_lists.get(select_c).getChanneId();

        int select_d=department.getSelectedItemPosition();
        if(select_d>=0)
            bean.departmnetID=ChannelDepartments.get(select_d).getDepartmentId();

        int select_n=column.getSelectedItemPosition();
        if(select_n>=0)
            bean.columnallID=planColumnQuery.get(select_n).getColumnId();

        // select_g and select_z come from tag taps or preselection, not from a widget, and stay -1
        // while no tag is highlighted.
        if(select_g>=0)
            bean.projectClassID=projectClasslist.get(select_g).getClassId();

        if(select_z>=0)
            bean.albumID=projectAlbumLists.get(select_z).getId();
    }
    //重新设置频道，版块，栏目参数
    public void reSetDocFilterChannel(com.privilin.broadcastCollect.topic.entry.TopicFilter bean) {
        // Same position-to-list mapping as the MyFilterBean overload, but copies names too. The
        // album comes from selectAlbumText rather than select_z, and only when filterFrom is 2 or
        // 3.
        int select_c = channel.getSelectedItemPosition();
        if (select_c >= 0) {
            Channel c = GData.getInstance().assign_Channel_lists.get(select_c);
            bean.setChannelId(c.getChanneId());
            bean.setChannelName(c.getChanneName());
        }
        int select_d = department.getSelectedItemPosition();
        if (select_d >= 0) {
            Department d = ChannelDepartments.get(select_d);
            bean.setDepartId(d.getDepartmentId());
            bean.setDepartName(d.getDepartmentName());
        }
        int select_n = column.getSelectedItemPosition();
        if (select_n >= 0) {
            Column c = planColumnQuery.get(select_n);
            bean.setNbColumn(c.getColumnId());
            bean.setColumnName(c.getColumnName());
        }
        if (select_g >= 0) {
            ProjectClass c = projectClasslist.get(select_g);
            bean.setCategoryId(c.getClassId());
            bean.setCategoryName(c.getClassName());
        }
        // selectAlbumText is null until an album is tapped or preselected. Once set, it keeps its
        // value until another album is chosen.
        if(filterFrom==2||filterFrom==3){
            if (selectAlbumText!=null) {
                bean.setAlbumId(selectAlbumText.getId());
                bean.setAlbumName(selectAlbumText.getName());
            }
        }

    }
    //重新设置频道，版块，栏目参数
    public void reSetDocFilterChannel(com.privilin.broadcastCollect.menuscript.entry.DocFilter bean) {
        // Same as the TopicFilter overload, but writes into the dept, column, type and album
        // fields of DocFilter.
        int select_c = channel.getSelectedItemPosition();
        if (select_c >= 0) {
            Channel c = GData.getInstance().assign_Channel_lists.get(select_c);
            bean.setChannelId(c.getChanneId());
            bean.setChannelName(c.getChanneName());
        }
        int select_d = department.getSelectedItemPosition();
        if (select_d >= 0) {
            Department d = ChannelDepartments.get(select_d);
            bean.setDeptId(d.getDepartmentId());
            bean.setDeptName(d.getDepartmentName());
        }
        int select_n = column.getSelectedItemPosition();
        if (select_n >= 0) {
            Column c = planColumnQuery.get(select_n);
                bean.setColumnId(c.getColumnId());
                bean.setColumnName(c.getColumnName());
        }
        if (select_g >= 0) {
            ProjectClass c = projectClasslist.get(select_g);
                bean.setTypeId(c.getClassId());
                bean.setTypeName(c.getClassName());
        }
        if(filterFrom==2||filterFrom==3){
            if (selectAlbumText!=null) {
                bean.setAlbumId(selectAlbumText.getId());
                bean.setAlbumName(selectAlbumText.getName());
            }
        }

    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getDepartmnetID() {
        return departmnetID;
    }

    public void setDepartmnetID(String departmnetID) {
        this.departmnetID = departmnetID;
    }

    public String getProjectClassID() {
        return projectClassID;
    }

    public void setProjectClassID(String projectClassID) {
        this.projectClassID = projectClassID;
    }

    public String getColumnallID() {
        return columnallID;
    }

    public void setColumnallID(String columnallID) {
        this.columnallID = columnallID;
    }

    /**
     * Rebuilds the channel spinner from the shared list and preselects channelID through its name.
     * Example: with names ["全部","A","B"] and channelID matching B, setID is "B", indexOf gives 2
     * and setSelection(2) runs. Position 0, or no match (-1), leaves the spinner on its default
     * first item.
     */
    private void setChannelDate() {
        List<Channel> datas = GData.getInstance().assign_Channel_lists;
        String setID = null;
        if (datas != null && datas.size() > 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (Channel item : datas) {
                names.add(item.getChanneName());
                // The setID == null check keeps the first ID match. A null channelID matches
                // nothing.
                if (setID == null && item.getChanneId().equals(channelID))
                    setID = item.getChanneName();
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(
                    mainAct, R.layout.item_spinner, names);
            aa.setDropDownViewResource(R.layout.item_spinner_);

            int position = names.indexOf(setID);
            // Setting an adapter lets the spinner report a selection, and the listener in
            // initSpinner turns that into a department request.
            channel.setAdapter(aa);
            channel.setVisibility(View.VISIBLE);
            if (position > 0)
                channel.setSelection(position);
        }
    }

    /**
     * Selects channelID by index in the spinner already built. Returns early when there is no
     * channel response or no adapter yet, and keeps the current selection when the ID isn't found.
     */
    public void reSetChannelDate() {
        if(queryChannelDatas==null)
            return;
        List<Channel> datas = GData.getInstance().assign_Channel_lists;
        if (channel.getAdapter() == null || datas == null)
            return;
        int setID = -1;
        for (int i = 0; i < datas.size(); i++) {
            Channel item = datas.get(i);
            if (item.getChanneId().equals(channelID)) {
                setID = i;
                break;
            }
        }
        if (setID >= 0)///如果传入ID正确
            channel.setSelection(setID);
    }

    /**
     * Rebuilds the department spinner from ChannelDepartments. An empty list, meaning no
     * department response yet, returns without touching the spinner. Preselection of departmnetID
     * works through the name, as in setChannelDate.
     */
    private void setDepartmentDate() {
        if (ChannelDepartments.size() == 0)
            return;
        List<Department> datas = ChannelDepartments;
        String setID = null;
        if (datas != null && datas.size() > 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (Department item : datas) {
                names.add(item.getDepartmentName());
                if (setID == null && item.getDepartmentId().equals(departmnetID))
                    setID = item.getDepartmentName();
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(
                    mainAct, R.layout.item_spinner, names);
            aa.setDropDownViewResource(R.layout.item_spinner_);

            int position = names.indexOf(setID);
            department.setAdapter(aa);
            department.setVisibility(View.VISIBLE);
            if (position > 0)
                department.setSelection(position);
        }
    }

    /**
     * Index-based re-selection of departmnetID, skipped before any department response arrives or
     * while the spinner has no adapter.
     */
    public void reSetDepartmentDate() {
        if (ChannelDepartments.size() == 0)
            return;
        List<Department> datas = ChannelDepartments;
        if (department.getAdapter() == null || datas == null)
            return;
        int setID = -1;
        for (int i = 0; i < datas.size(); i++) {
            Department item = datas.get(i);
            if (item.getDepartmentId().equals(departmnetID)) {
                setID = i;
                break;
            }
        }
        if (setID >= 0)///如果传入ID正确
            department.setSelection(setID);
    }

    /**
     * Index into projectClasslist, and child index in myFlowLayout, of the highlighted category.
     * It is -1 while none is highlighted.
     */
    int select_g = -1;

    /**
     * Rebuilds the category tags with one TextView per class, in list order, so tag index equals
     * list index. Only the tag whose class ID equals projectClassID is highlighted, and select_g
     * becomes that index, or -1 when there is no match.
     */
    private void setProjectDate() {
        int marginrl = 25;
        int height = 32;

        int wppx = Util.dip2px(mainAct, marginrl);
        int hppx = Util.dip2px(mainAct, height);
        List<ProjectClass> datas = projectClasslist;
        String setID = null;
        if (datas != null && datas.size() > 0) {
            ArrayList<String> names = new ArrayList<String>();

            // Adds textview to layout
            myFlowLayout.removeAllViews();
        for (ProjectClass item : datas) {
            names.add(item.getClassName());
            if (setID == null && item.getClassId().equals(projectClassID))
                setID = item.getClassName();

            final TextView tv = (TextView) LayoutInflater.from(mainAct).inflate(
                    R.layout.item_bankfileter_flowlayout, myFlowLayout, false);

            // Width scales with character count alone, at 25dp per character and 32dp tall. For
            // example, "全部" (2 chars) is 50dp wide, with 10dp right and bottom margins.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wppx * item.getClassName().length(), hppx);
            lp.rightMargin = Util.dip2px(mainAct, 10);
            lp.bottomMargin = Util.dip2px(mainAct, 10);
            tv.setId(Util.generateViewId());
            tv.setOnClickListener(category_listener);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.checkbox_unselect);
            tv.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            tv.setText(item.getClassName());
            tv.setLayoutParams(lp);
            // Measured with unspecified specs so each tag reports a measured size as soon as it is
            // added.
            final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv.measure(widthMeasureSpec, heightMeasureSpec);

            myFlowLayout.addView(tv);

            }


            // Stays -1 when no class matched projectClassID, leaving every tag unhighlighted.
            int position = names.indexOf(setID);
            select_g = position;
            if (position >= 0) {
                TextView tv_slct = (TextView) myFlowLayout.getChildAt(select_g);
                tv_slct.setBackgroundResource(R.drawable.checkbox_select);
                tv_slct.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));
            }
        }
    }
    /**
     * Moves the highlight to the tag that matches projectClassID and clears every other tag. No
     * match leaves both the highlight and select_g unchanged. setID is used as a child index, so
     * the flow layout must have been built from the current list.
     */
    public void reSetProjectDate() {
        if(projectClasslist==null)
            return;
        List<ProjectClass> datas = projectClasslist;
        int setID = -1;
        for (int i = 0; i < datas.size(); i++) {
            ProjectClass item = datas.get(i);
            if (item.getClassId().equals(projectClassID)) {
                setID = i;
                break;
            }
        }
        if (setID >= 0) {///如果传入ID正确
            TextView tv_slct = (TextView) myFlowLayout.getChildAt(setID);
            tv_slct.setBackgroundResource(R.drawable.checkbox_select);
            tv_slct.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));
            for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                TextView tv = (TextView) myFlowLayout.getChildAt(i);
                if (tv_slct.equals(tv))
                    continue;
                tv.setBackgroundResource(R.drawable.checkbox_unselect);
                tv.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }

            select_g = setID;
        }
            }

    /**
     * Arrow beside the history row. Its background switches between right_arrow and
     * right_arrow_down as showHistoryAlbum flips.
     */
    ImageView style_arrow;
    /**
     * Rebuilds both album layouts from projectAlbumLists: status "0" tags go into zhuan_ti, status
     * "1" tags into zhuanti_layou_history, and others are not shown. All tags share one
     * LayoutParams (32dp tall, 8dp top and 3dp left margin). The first zhuan_ti child gets its own
     * params with no top margin, which leaves the shared one untouched.
     */
    private void setAlbumModelDate() {
        int height = 32;
        int hppx = Util.dip2px(mainAct, height);
        if (zhuan_ti.getChildCount() > 0)
            zhuan_ti.removeAllViews();
        if (zhuanti_layou_history.getChildCount() > 0)
            zhuanti_layou_history.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hppx);
        lp.topMargin = Util.dip2px(mainAct, 8);
        lp.leftMargin = Util.dip2px(mainAct, 3);
        zhuan_ti.setOrientation(LinearLayout.VERTICAL);
        zhuanti_layou_history.setOrientation(LinearLayout.VERTICAL);

        // Reassigned on every rebuild. Each tap flips showHistoryAlbum, shows or hides the history
        // list, and swaps the arrow.
        rl_history_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showHistoryAlbum) {
                    showHistoryAlbum = false;
                    zhuanti_layou_history.setVisibility(View.GONE);
                    style_arrow.setBackgroundResource(R.drawable.right_arrow);
                } else {
                    showHistoryAlbum = true;
                    style_arrow.setBackgroundResource(R.drawable.right_arrow_down);
                    zhuanti_layou_history.setVisibility(View.VISIBLE);
                }
            }
        });
        List<StyleClass> datas = projectAlbumLists;
        String setID = null;
        if (datas != null && datas.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (StyleClass item : datas) {
                names.add(item.getName());
                if (setID == null && item.getId().equals(albumID))
                    setID = item.getName();
                TextView tv = new TextView(mainAct);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.checkbox_unselect);
                tv.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
                // The tag holds a fresh StyleClass carrying only id and name. That copy is what
                // selectAlbumText receives.
                StyleClass sc = new StyleClass();
                sc.setId(item.getId());
                sc.setName(item.getName());
                tv.setTag(sc);

                tv.setText(item.getName());
                tv.setLayoutParams(lp);
                // getCwStatus() must be non-null for every entry, since equals is called on it
                // directly.
                if (item.getCwStatus().equals("0")) {
                    tv.setOnClickListener(album_Listener);
                    zhuan_ti.addView(tv);
                }
                if (item.getCwStatus().equals("1")) {
                    tv.setOnClickListener(history_album_Listener);
                    zhuanti_layou_history.addView(tv);
                }
            }
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hppx);
            lp1.topMargin = 0;
            lp1.leftMargin = Util.dip2px(mainAct, 3);
            // zhuan_ti has a child here because the "全部" entry always has status "0".
            zhuan_ti.getChildAt(0).setLayoutParams(lp1);
            // Position is an index into the whole album list; albumViewAt maps it to the view in
            // the current or history layout.
            int position = names.indexOf(setID);
            // -1 when albumID matches nothing. No album is then highlighted, and selectAlbumText
            // keeps its earlier value.
            select_z = position;
            TextView tv_slct = albumViewAt(position);
            if (tv_slct != null) {
                tv_slct.setBackgroundResource(R.drawable.checkbox_select);
                tv_slct.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));
                selectAlbumText = (StyleClass) tv_slct.getTag();

            }
        }
    }

    /**
     * Single selection across both layouts: all current and history albums are cleared, then the
     * tapped one is highlighted and select_z is set to its list index.
     */
    View.OnClickListener album_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            for (int i = 0; i < zhuan_ti.getChildCount(); i++) {
                TextView tv_h = (TextView) zhuan_ti.getChildAt(i);
                tv_h.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_h.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }
            for (int i = 0; i < zhuanti_layou_history.getChildCount(); i++) {
                TextView tv_h = (TextView) zhuanti_layou_history.getChildAt(i);
                tv_h.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_h.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }
            tv.setBackgroundResource(R.drawable.checkbox_select);
            tv.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));

            selectAlbumText = (StyleClass) tv.getTag();
            // albumIndexOf maps the view back to its list index. Example: in [全部(0), A(1), B(0),
            // C(1)], the second history tag gives 3.
            select_z = albumIndexOf(tv);
        }
    };

    /**
     * Same clearing and highlighting as album_Listener. setAlbumModelDate attaches it only to
     * status "1" tags.
     */
    View.OnClickListener history_album_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            for (int i = 0; i < zhuan_ti.getChildCount(); i++) {
                TextView tv_h = (TextView) zhuan_ti.getChildAt(i);
                tv_h.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_h.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }
            for (int i = 0; i < zhuanti_layou_history.getChildCount(); i++) {
                TextView tv_h = (TextView) zhuanti_layou_history.getChildAt(i);
                tv_h.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_h.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }
            tv.setBackgroundResource(R.drawable.checkbox_select);
            tv.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));

            selectAlbumText = (StyleClass) tv.getTag();
            select_z = albumIndexOf(tv);
        }
    };

    /**
     * Same value that the album query sends as cw_type.
     */
    public static final String ALBUM_STYLE = "1009";
    /**
     * True while the history album list is expanded. It starts collapsed.
     */
    boolean showHistoryAlbum = false;

    /**
     * Maps a list index to its tag view. Tags of one status are added in list order, so the child
     * index is the count of earlier entries with the same status. Example: in [全部(0), A(1), B(0),
     * C(1)], index 3 (C) has one earlier "1" entry and is child 1 of zhuanti_layou_history, while
     * index 2 (B) is child 1 of zhuan_ti. Out-of-range indices and statuses other than "0" or "1"
     * give null.
     */
    private TextView albumViewAt(int index) {
        if (index < 0 || index >= projectAlbumLists.size())
            return null;
        String status = projectAlbumLists.get(index).getCwStatus();
        LinearLayout parent = "0".equals(status) ? zhuan_ti : "1".equals(status) ? zhuanti_layou_history : null;
        if (parent == null)
            return null;
        int child = 0;
        for (int i = 0; i < index; i++)
            if (status.equals(projectAlbumLists.get(i).getCwStatus()))
                child++;
        return (TextView) parent.getChildAt(child);
    }

    /**
     * Reverse of albumViewAt by identity, trying each index in turn. Returns -1 when the view
     * belongs to no entry.
     */
    private int albumIndexOf(View v) {
        for (int i = 0; i < projectAlbumLists.size(); i++)
            if (albumViewAt(i) == v)
                return i;
        return -1;
    }

    /**
     * Returns early when the matching album is already highlighted. Otherwise the old highlight at
     * select_z is cleared and the new one is set. Indices are mapped to views in either album
     * layout.
     */
    public void reSetAlbumModelDate() {
        if (projectAlbumLists == null)
            return;
        List<StyleClass> datas = projectAlbumLists;
        int setID = -1;
        for (int i = 0; i < datas.size(); i++) {
            StyleClass item = datas.get(i);
            // The first entry whose id equals albumID wins. A null albumID matches nothing.
            if (item.getId().equals(albumID)) {
                setID = i;
                break;
            }
        }
        if (setID >= 0) {///如果传入ID正确
            TextView tv_slct = albumViewAt(setID);
            if (select_z == setID)
                return;
            if (tv_slct != null) {
                tv_slct.setBackgroundResource(R.drawable.checkbox_select);
                tv_slct.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));
                selectAlbumText = (StyleClass) tv_slct.getTag();
            }

            TextView tv_s = albumViewAt(select_z);
            // no previous selection when select_z is still -1
            if (tv_s != null) {
                tv_s.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_s.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }
            select_z = setID;
        }
    }

    /**
     * Album picked by tap or preselection, held as the id-and-name copy from the view's tag. The
     * TopicFilter and DocFilter overloads read it.
     */
    StyleClass selectAlbumText;
    /**
     * Single choice among category tags. It highlights the tapped tag, clears the rest, and
     * records the tag's child index, which equals its projectClasslist index.
     */
    View.OnClickListener category_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            tv.setBackgroundResource(R.drawable.checkbox_select);
            tv.setTextColor(mainAct.getResources().getColor(R.color.tab_text_select_color));
            int select_dialog = myFlowLayout.indexOfChild(tv);
            for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                TextView tv_s = (TextView) myFlowLayout.getChildAt(i);
                if (tv.equals(tv_s))
                    continue;
                tv_s.setBackgroundResource(R.drawable.checkbox_unselect);
                tv_s.setTextColor(mainAct.getResources().getColor(R.color.check_box_unselect));
            }

            select_g = select_dialog;
        }
    };

    /**
     * Rebuilds the column spinner from planColumnQuery, preselecting columnallID through its name
     * as setChannelDate does. Index 0 ("全部") is left to the spinner's default.
     */
    private void setColumnModelDate() {
        List<Column> datas = planColumnQuery;
        String setID = null;
        if (datas != null && datas.size() > 0) {
            ArrayList<String> names = new ArrayList<String>();
            for (Column item : datas) {
                names.add(item.getColumnName());
                if (setID == null && item.getColumnId().equals(columnallID))
                    setID = item.getColumnName();
            }
            ArrayAdapter<String> aa = new ArrayAdapter<String>(
                    mainAct, R.layout.item_spinner, names);
            aa.setDropDownViewResource(R.layout.item_spinner_);

            int position = names.indexOf(setID);
            column.setVisibility(View.VISIBLE);
            column.setAdapter(aa);

            if (position > 0)
                column.setSelection(position);
        }
    }
    /**
     * Index-based re-selection of columnallID, skipped while planColumnQuery is empty or the
     * spinner has no adapter.
     */
    public void reSetColumnModelDate() {
        if (planColumnQuery.size() < 1)
            return;
        List<Column> datas = planColumnQuery;
        if (column.getAdapter() == null || datas == null)
            return;
        int setID = -1;
        for (int i = 0; i < datas.size(); i++) {
            Column item = datas.get(i);
            if (item.getColumnId().equals(columnallID)) {
                setID = i;
                break;
            }
        }
        if (setID >= 0)///如果传入ID正确
            column.setSelection(setID);
    }

    /**
     * Binds views. When type == 0 everything, the category and album views included, comes from
     * mainAct; otherwise the channel spinner does and the rest comes from fv.
     */
    private void initSpinner() {
        // The channel spinner is taken from mainAct whatever type is set.
        if (type != 0) {
            channel = (Spinner) mainAct.findViewById(R.id.channel);
        } else {
            channel = (Spinner) mainAct.findViewById(R.id.channel);
        }

        // A tap on a row while the channel spinner has no adapter means the channel request hasn't
        // succeeded. The listener then shows a notice and reruns loadDate, which refetches all
        // four lists.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (channel.getAdapter() == null) {
                    ((BaseActivity) mainAct).showMsg("重新获取数据中");
                    loadDate();
                }
            }
        };
        if (type != 0) {
            fv.findViewById(R.id.channelR).setOnClickListener(l);
            fv.findViewById(R.id.departmentR).setOnClickListener(l);
            fv.findViewById(R.id.columnallModelsR).setOnClickListener(l);
        } else {
            mainAct.findViewById(R.id.channelR).setOnClickListener(l);
            mainAct.findViewById(R.id.departmentR).setOnClickListener(l);
            mainAct.findViewById(R.id.columnallModelsR).setOnClickListener(l);
        }
        // Holder for the category and album views: fv when type != 0, mainAct otherwise.
        Activity views = type != 0 ? fv : mainAct;
        style_arrow = (ImageView) views.findViewById(R.id.style_arrow);
        if (type != 0) {
            department = (Spinner) fv.findViewById(R.id.department);
            column = (Spinner) fv.findViewById(R.id.columnallModels);
        } else {
            department = (Spinner) mainAct.findViewById(R.id.department);
            column = (Spinner) mainAct.findViewById(R.id.columnallModels);
        }
        myFlowLayout = (MyFlowLayout) views.findViewById(R.id.myFlowLayout);
        leibie_layout = (LinearLayout) views.findViewById(R.id.category_layout);
        zhuan_ti_parent = (LinearLayout) views.findViewById(R.id.zhuanti_parent_layout);
        zhuan_ti = (LinearLayout) views.findViewById(R.id.zhuanti_layou);
        zhuanti_layou_history = (LinearLayout) views.findViewById(R.id.zhuanti_layou_history);
        rl_history_album = (RelativeLayout) views.findViewById(R.id.rl_history_album);
        // On a new channel, requests its departments (with isProject for type 2). It then redraws
        // the department spinner at once from the list it already holds; the request's callback
        // redraws it again with the new list.
        channel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectItem = channel.getItemAtPosition(position).toString();
                // Compares by displayed name, so selecting a channel with the same name as before
                // does not refetch departments.
                if (!selectItem.equals(channelSelectName)) {
                    channelSelectName = selectItem;
                    BaseActivity ac = (BaseActivity) mainAct;
                    String token = ac.getUserToken();
                    if (position >= 0) {
                        // The position indexes the shared list, because the spinner's adapter was
                        // built from it in the same order.
                        Channel bean = GData.getInstance().assign_Channel_lists.get(position);
                        if (type == 2)
                            getQueryDepartmentByChannelId(bean.getChanneId(), true);
                        else
                            getQueryDepartmentByChannelId(bean.getChanneId(), false);
                        setDepartmentDate();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // filterFrom 3 never shows the history toggle. The section switch below applies only to
        // other values.
        if (filterFrom == 3) {
            rl_history_album.setVisibility(View.GONE);
        }

        if (filterFrom != 3) {
            // GData.GAOKU_STATE_TYPE picks between the category tags and the album section. Any
            // other value leaves the layouts as inflated.
            if (GData.GAOKU_STATE_TYPE == GData.GAOKU_STATE_TYPE_ALBUM) {
                leibie_layout.setVisibility(View.GONE);
                zhuan_ti_parent.setVisibility(View.VISIBLE);
                rl_history_album.setVisibility(View.VISIBLE);
            }
            if (GData.GAOKU_STATE_TYPE == GData.GAOKU_STATE_TYPE_GAOKU) {
                leibie_layout.setVisibility(View.VISIBLE);
                zhuan_ti_parent.setVisibility(View.GONE);
                rl_history_album.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Name of the last channel whose departments were requested. It starts null, so the first
     * reported selection always fetches departments.
     */
    private String channelSelectName = null;

    /**
     * 部门
     */

    List<Department> ChannelDepartments = new ArrayList<Department>();

    /**
     * Department query for one channel. On success the list is replaced, "全部" (id "-1") goes to
     * index 0 and the spinner is rebuilt. A network failure or an unsuccessful response keeps the
     * previous departments.
     */
    private void getQueryDepartmentByChannelId(final String channelId, boolean isProject) {
        Map<String, String> fromBody = new HashMap<>();
        fromBody.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        Map<String, String> extrasHeaderTokenParams = new HashMap<>();
        extrasHeaderTokenParams.put("accessToken", ((BaseActivity) mainAct).getUserToken());
        extrasHeaderTokenParams.put("channeId", channelId);
        if (isProject)
            extrasHeaderTokenParams.put("isProject", "1");
        OKNetRequestUtil.postFormRequest(UrlConfig.departmentQuery(), extrasHeaderTokenParams, fromBody, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                QueryDepartmentJson gsonRE = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                if (gsonRE.isSuccess()) {
                    ChannelDepartments.clear();
                    ChannelDepartments.addAll(gsonRE.getResult());
                    Department bean = new Department();
                    bean.setDepartmentId("-1");
                    bean.setDepartmentName("全部");
                    ChannelDepartments.add(0, bean);
                    setDepartmentDate();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });

    }

    /**
     * Channel response. GetDataResJson supplies getError, and this adds the typed channel list
     * that getChannelDatas extends and copies into GData.
     */
    class QueryChannelDatas extends GetDataResJson {
        List<Channel> result;

        public List<Channel> getResult() {
            return result;
        }

        public void setResult(List<Channel> result) {
            this.result = result;
        }
    }
}
