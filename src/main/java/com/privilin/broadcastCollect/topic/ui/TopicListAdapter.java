/*
 * Binds topic-list rows and drives the per-row action menu: each row shows title, creator, time
 * and up to two chosen column names, and its "more" button opens a bottom popup whose entries are
 * shown according to the host BaseActivity's button permissions. Tapping "more" copies the row's
 * ids into shared adapter fields (topicId, topicListItem, itemchannelId, itemdepartId,
 * creatUserId, favorite), and every action reads those fields, so a row must be selected before
 * any action runs. Actions send OKNetRequestUtil form or REST requests carrying the user's access
 * token and report results through showMsg or toasts. Several flows chain requests: channel, then
 * department, then person for assigning a writer or first reviewer, and topic detail, then column
 * assignment. Department, column and style lookups are cached in the GData singleton and mirrored
 * into string lists that back Spinner adapters, and some successful changes call the SplashMoel
 * callback so the host can refresh.
 */
package com.privilin.broadcastCollect.topic.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankDetailActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.adapter.BankCancelColumnAdapter;
import com.privilin.broadcastCollect.adapter.BankCancelWriterAdapter;
import com.privilin.broadcastCollect.adapter.BankLinkListAdapter;
import com.privilin.broadcastCollect.adapter.BankfenpaiWriterChooseAdapter;
import com.privilin.broadcastCollect.adapter.BankfenpaichushenchooseAdapter;
import com.privilin.broadcastCollect.adapter.ProjectNoteAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckChannelAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckDepartmentAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckPersonAdapter;
import com.privilin.broadcastCollect.adapter.small_character_adapter;
import com.privilin.broadcastCollect.bean.BankLinkListBean;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.NoteBean;
import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.bean.QueryDepartmentJson;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.Bankcolumn;
import com.privilin.broadcastCollect.entry.BankfenpaiChushenChoose;
import com.privilin.broadcastCollect.entry.Bankfenpaichoose;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.ColumnUser1;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.topic.entry.TopicDetails;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.Channel;
import com.privilin.broadcastCollect.widget.Department;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;
import com.example.zhouwei.library.CustomPopWindow;
import com.telneza.app.SimpleListAdapter;
import com.telneza.utils.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/** 采编中心--选题单adapter **/
public class TopicListAdapter extends SimpleListAdapter<TopicList> {


    /**
     * 小字框中显示的栏目列表
     **/
    List<String> list = new ArrayList<>();
    /**
     * Must be a BaseActivity: the constructor and nearly every method cast it to reach the token,
     * the current user, showMsg, gotoLogin and activity starts.
     */
    Context context;
    /*** 指定策划栏目 **/
    ArrayList<String> data_list_department = new ArrayList<>();
    /**
     * Backs the department Spinner built in getBackzhidingView; request callbacks call
     * notifyDataSetChanged on it once it exists, so departments that arrive later still appear.
     */
    ArrayAdapter<String> arr_adapter_department;
    /**
     * Spinner position of the chosen department; postSelTopicColumn uses it as an index into GData
     * assign_writeDepartment_lists, so that cache must keep the order of data_list_department.
     */
    int depart_selectId = 0;

    /**
     * Column names shown in the assign dialog's column Spinner, rebuilt from GData
     * assign_writecolumn_list in the same order so a Spinner position maps to the same cached
     * column.
     */
    ArrayList<String> data_list_column = new ArrayList<>();
    ArrayAdapter<String> arr_adapter;
    /**
     * Spinner position of the chosen column; postSelTopicColumn reads assign_writecolumn_list at
     * this index to get the columnIds value.
     */
    int column_selectId = 0;

    /**
     * Style names from getProjectAlbumDatas, shown in the style Spinner of the assign dialog.
     */
    ArrayList<String> data_list_style = new ArrayList<>();
    ArrayAdapter<String> arr_adapter_style;
    int style_selectId = 0;

    /**
     * Captured once in the constructor; appending "" turns a null token into the text "null". The
     * note and cancel requests use this copy, while most other requests call getUserToken() again
     * at send time.
     */
    String accesstoken = "";
    public Dialog bankzhidingDialog;
    private Dialog updatebanktimeDialog;
    private Dialog pointMessageDialog;
    private Dialog bankchushenchoosedialog;
    private Dialog bankchexiaochoosedialog;
    private Dialog bankcancelwriterdialog;
    private Dialog bankcancelcolumndialog;
    private Dialog checkDialoglianjie;
    private Dialog showbeizhu;
    private ListView beizhulistView;
    private ProjectNoteAdapter noteAdapter;
    private EditText et_content;
    private ListView checkListViewlianjie;

    /**
     * Style classes from the most recent successful style query; cleared and refilled on each
     * success.
     */
    List<StyleClass> projectAlbumLists = new ArrayList<StyleClass>();
    /**
     * Date sent as playTime when a column is assigned; getBackzhidingView resets it to today in
     * yyyy-MM-dd form and the date picker overwrites it.
     */
    String select_playTime = "";

    /**
     * Row positions read from view tags by the holder's link and column listeners, so the clicked
     * row is known even when the view has been rebound to another position.
     */
    int tps = -1;
    int tpsc = -1;

    /**
     * The three time-slot views of the meeting-time dialog; stateSelectListener makes them act as
     * a single-choice group.
     */
    private TextView[] checks;

    public TopicListAdapter(Context context) {
        super(context);
        this.context = context;

        // The cast fails at construction if the adapter is created with a Context that is not a
        // BaseActivity.
        BaseActivity baseActivity = (BaseActivity) context;
        Log.e("tag", "asdfg = " + baseActivity.getUserToken());
        accesstoken = baseActivity.getUserToken() + "";
        // topicdetails and commitDialog are created before any request so the callbacks that use
        // them have an object even before the first detail fetch.
        topicdetails = new TopicDetails();
        commitDialog = new LoadDialog(baseActivity);
        // Fetches styles at once so the style Spinner has entries by the time a user opens the
        // assign-column dialog.
        getProjectAlbumDatas();
    }

    /**
     * Posts the style-class query with cw_type 1006 and cw_status -1 as fixed values; on success
     * it replaces the local style list, the GData copy and the Spinner names in that order.
     */
    private void getProjectAlbumDatas() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("cw_type", "1006");
        params.put("cw_status", "-1");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("===========getstyleClassQuery:" + result);
                        try {
                            JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                            if (jsonResult.isSuccess()) {
                                projectAlbumLists.clear();
                                projectAlbumLists.addAll(
                                        Json2Object.createJavaListBean(jsonResult.getResult(), StyleClass.class));

                                // Stores the styles in GData so a later assign click can fill the
                                // style Spinner from cache without another request.
                                GData.getInstance().assign_StyleClass.clear();
                                GData.getInstance().assign_StyleClass.addAll(projectAlbumLists);
                                if (data_list_style.size() > 0) {
                                    data_list_style.clear();
                                }
                                if (projectAlbumLists != null) {
                                    for (StyleClass m : projectAlbumLists) {
                                        data_list_style.add(m.getName());
                                    }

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
     * Loads the columns of the logged-in user's department (getUser_2().getDepartmentId()) and
     * caches them in GData for the assign-column dialog.
     */
    private void getQueryProjectColumnDatas() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("departmentId", ((BaseActivity) context).getUser_2().getDepartmentId());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentColumns(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        BankColumnDatas columnDatas = JSONUtils.fromJson(result, BankColumnDatas.class);
                        // Success is the nested error code "200"; any other code leaves the cached
                        // columns as they were.
                        if (columnDatas.getError().getCode().equals("200")) {
                            GData.getInstance().assign_writecolumn_list.clear();
                            GData.getInstance().assign_writecolumn_list.addAll(columnDatas.getResult());
                            if (data_list_column.size() > 0) {
                                data_list_column.clear();
                            }
                            if (columnDatas.getResult() != null) {
                                for (ProjectColumnBean m : columnDatas.getResult()) {
                                    data_list_column.add(m.getName());
                                }
                                // arr_adapter is null until getBackzhidingView has run once; only
                                // then is there a Spinner to refresh.
                                if (arr_adapter != null) {
                                    arr_adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * 指定策划人弹出框
     **/
    protected void showAllPerson() {
        // Opens or closes the person drop-down under personTv; the popup is built once and reused
        // afterwards.
        SubmitCheckPersonAdapter adapter = new SubmitCheckPersonAdapter(context, personList);
        if (personPw == null) {
            personPw = new PopupWindow(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_check_channel, null);
            personPw.setBackgroundDrawable(null);
            personPw.setContentView(view);
            // Width follows personTv's width at the moment the popup is first built; height is a
            // fixed 180 dp converted to pixels.
            personPw.setWidth(personTv.getWidth());
            personPw.setHeight(Util.dip2px(context, 180));
            personPw.setClippingEnabled(false);
            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // The chosen person becomes currentPerson, which the sure button in
                    // submitCheckListener requires before submitting.
                    currentPerson = personList.get(position);
                    String text = currentPerson.getName();
                    personTv.setText(text);
                    personPw.dismiss();
                }
            });
            lv.setAdapter(adapter);
        } else {
            adapter.setData(personList);
            adapter.notifyDataSetChanged();
        }
        // The same call toggles: a second tap on personTv closes an open popup instead of
        // reopening it.
        if (!personPw.isShowing()) {
            personPw.showAsDropDown(personTv);
        } else {
            personPw.dismiss();
        }
    }

    /** 查询部门 **/
    protected void queryDepartment() {
        // Without a chosen channel there is nothing to query, so the call does nothing.
        if (currentChannel == null) {
            return;
        }
        String token = ((BaseActivity) context).getUserToken();
        // Departments are looked up by the current channel's id through OKRequestMoel.
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(token, currentChannel.getChanneId(),
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryDepartmentJson departmentJson = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                        if (departmentJson.isSuccess()) {
                            departmentList.clear();
                            departmentList.addAll(departmentJson.getResult());
                            // Picks the first department and goes on to query its people, so
                            // changing the channel cascades down to the person field; an empty
                            // result leaves the department text and currentDepartment as they
                            // were.
                            if (departmentList.size() > 0) {
                                currentDepartment = departmentList.get(0);
                                departMentTv.setText(departmentList.get(0).getDepartmentName());
                                // 查询作者信息
                                queryPerson();
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * 指定策划部门弹出框
     **/
    protected void showAllDepartment() {
        // Opens or closes the department drop-down under departMentTv, building it once and
        // reusing it after that.
        SubmitCheckDepartmentAdapter adapter = new SubmitCheckDepartmentAdapter(context, departmentList);
        if (departmentPw == null) {
            departmentPw = new PopupWindow(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_check_channel, null);
            departmentPw.setBackgroundDrawable(null);
            departmentPw.setContentView(view);
            departmentPw.setWidth(departMentTv.getWidth());
            departmentPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // Picking a department clears the old person list and fetches the people of
                    // the new department, which then preselects its first person.
                    currentDepartment = departmentList.get(position);
                    String text = currentDepartment.getDepartmentName();
                    departMentTv.setText(text);
                    departmentPw.dismiss();
                    personList.clear();
                    // 查询作者信息
                    queryPerson();
                }
            });
            lv.setAdapter(adapter);
        } else {
            adapter.setData(departmentList);
            adapter.notifyDataSetChanged();
        }
        if (!departmentPw.isShowing()) {
            departmentPw.showAsDropDown(departMentTv);
        } else {
            departmentPw.dismiss();
        }
    }

    /**
     * 查询作者信息
     */
    protected void queryPerson() {
        // Queries the users of currentDepartment; currentDepartment must be set first or this call
        // throws.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        // The department id is sent under the key "column".
        params.put("column", currentDepartment.getDepartmentId());
        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryPersonDatas personDatas = JSONUtils.fromJson(result, QueryPersonDatas.class);
                        if (personDatas.getError().getCode().equals("200")) {
                            personList.clear();
                            personList.addAll(personDatas.getResult());
                            // The first person is preselected when the result holds at least one.
                            if (personList.size() > 0) {
                                personTv.setText(personList.get(0).getName());
                                currentPerson = personList.get(0);
                            } else {
                                personTv.setText("");
                                currentPerson = null;
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /** 频道弹出框 **/
    protected void showAllChannel() {
        // Opens or closes the channel drop-down; it is built once with an adapter over
        // channelList.
        if (channelPw == null) {
            channelPw = new PopupWindow(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_submit_check_channel, null);
            channelPw.setBackgroundDrawable(null);
            channelPw.setContentView(view);
            channelPw.setWidth(channelTv.getWidth());
            channelPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            channelPw.setClippingEnabled(false);

            ListView lv = (ListView) view.findViewById(R.id.channels);
            lv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // Picking a channel clears departments and calls queryDepartment, which chains
                    // on to queryPerson, so department and person follow the new channel.
                    currentChannel = channelList.get(position);
                    channelTv.setText(currentChannel.getChanneName());
                    channelPw.dismiss();
                    departmentList.clear();
                    queryDepartment();
                }
            });
            lv.setAdapter(new SubmitCheckChannelAdapter(context, channelList));
        }
        if (!channelPw.isShowing()) {
            channelPw.showAsDropDown(channelTv);
        } else {
            channelPw.dismiss();
        }
    }

    /**
     * 查询频道
     **/
    private void queryChannel() {
        // Fetches all channels with only the token header and no form parameters.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), null, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryChannelDatas channelDatas = JSONUtils.fromJson(result, QueryChannelDatas.class);
                        // "200" replaces channelList, "401" sends the user to log in, and any
                        // other code shows the server's message.
                        if (channelDatas.getError().getCode().equals("200")) {
                            channelList.clear();
                            channelList.addAll(channelDatas.getResult());
                        } else if (channelDatas.getError().getCode().equals("401")) {
                            ((BaseActivity) context).gotoLogin();
                            ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            ((BaseActivity) context).showMsg(channelDatas.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("网络请求失败");
                    }
                });
    }

    /**
     * Drop-downs for the assign dialog, created lazily on first use and kept for the adapter's
     * lifetime.
     */
    private PopupWindow channelPw;
    private PopupWindow departmentPw;
    private PopupWindow personPw;

    /**
     * The row action popup; showPopListView creates a new one on each "more" tap and every action
     * click dismisses it first.
     */
    CustomPopWindow mListPopWindow;

    /**
     * Loads the first page of notes for topicId; getBeizhu must run first because this fills
     * beizhulistView and noteAdapter.
     */
    public void getBeizhuData() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", topicId);
        params.put("pageNum", "1");
        OKNetRequestUtil.postFormRequest(UrlConfig.queryProjectNote(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        GetNoteListJson json = JSONUtils.fromJson(result, GetNoteListJson.class);
                        // On "200" the list is shown with the new notes; any other code or a
                        // network failure hides it.
                        if (json.getError().getCode().equals("200")) {
                            beizhulistView.setVisibility(View.VISIBLE);
                            noteAdapter.setList(json.getResult());
                            noteAdapter.notifyDataSetChanged();
                        } else {
                            beizhulistView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        beizhulistView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Dispatches the row popup's entries; each case reads the row state that the "more" tap stored
     * in the adapter fields.
     */
    View.OnClickListener pop_item_click = new View.OnClickListener() {
        @Override
        public void onClick(View clickView) {
            mListPopWindow.dissmiss();
            switch (clickView.getId()) {
                case R.id.pop_item1://选题审批
                    getAddTopicCheckDialog().show();
                    break;
                case R.id.pop_item2://指定报出
                    // Department and column lookups are requested only when their GData caches are
                    // empty; both requests are asynchronous, so the dialog shown below may open
                    // with empty Spinners that fill when the callbacks notify the adapters.
                    if (GData.getInstance().assign_writeDepartment_lists.size() == 0) {
                        //获取写稿部门信息
                        getQueryWriteDepartmentDatas();
                    }
                    if (GData.getInstance().assign_writecolumn_list.size() == 0) {
                        //获取当前栏目
                        getQueryProjectColumnDatas();
                    }
                    getBackzhidingView().show();
                    // Refreshes the Spinners from lists that may already have been filled before
                    // the dialog was built.
                    if (arr_adapter != null && arr_adapter_department != null) {
                        arr_adapter.notifyDataSetChanged();
                        arr_adapter_department.notifyDataSetChanged();
                    }
                    break;
                case R.id.pop_item3://分派写稿
                    // 查所有频道
                    queryChannel();
                    Bankchexiaochooseview().show();
                    break;
                case R.id.pop_item4://分派初审
                    // 查所有频道
                    queryChannel();
                    Bankchushenchooseview().show();
                    break;
                case R.id.pop_item5://从报题单撤回
                    // Passing the menu id tells the confirm dialog which action its sure button
                    // should run.
                    getPointMessageDialog("确定从报题单撤回吗？", R.id.pop_item5).show();


                    break;
                case R.id.pop_item6://修改编前会时间
                    getupdatebanktimeview().show();
                    break;
                case R.id.pop_item7://撤销写稿人
                    getcancelBankWriterview().show();
                    break;
                case R.id.pop_item8://撤销栏目
                    getcancelBankColumnview().show();
                    break;
                case R.id.pop_item9://关联稿件
                    showbanklianjie();
                    break;
                case R.id.pop_item10://添加备注
                    getBeizhu().show();
                    break;
                case R.id.pop_item11://收藏（取消收藏）
                    // favorite is the string stored from the row; the row's flag is flipped
                    // locally before the request is sent and is not reverted if the request fails.
                    if (favorite.equals("true")) {
                        topicListItem.setFavorite("false");
                        btn_canclecollect();
                    } else {
                        topicListItem.setFavorite("true");
                        btn_shoucang();
                    }
                    break;
                case R.id.iv_pop_close:
                    mListPopWindow.dissmiss();
                    break;
                default:
                    break;
            }
        }
    };
    private Button surCheckButton;
    /**
     * Fields of the shared assign dialog built by bankfenpaichushen and used by the channel,
     * department and person drop-downs.
     */
    private TextView channelTv, departMentTv, personTv;
    private TextView submitCheckCancelTv, submitCheckSureTv;
    /**
     * Person that will receive the assignment; null means nothing is chosen yet and the sure
     * button refuses to submit.
     */
    private ColumnUser1 currentPerson;// 当前选择的作者
    private Department currentDepartment;
    private Channel currentChannel;
    List<Map<String, String>> mapList = new ArrayList<>();
    private List<Channel> channelList = new ArrayList<Channel>();
    private List<Department> departmentList = new ArrayList<Department>();
    private List<ColumnUser1> personList = new ArrayList<ColumnUser1>();
    private TextView channelMarkTv;
    private TextView departmentMarkTv;
    private TextView personMarkTv;
    /**
     * Mode of the shared assign dialog: true assigns a writer (topicAssignWriter), false assigns a
     * first reviewer (fenpaichushenpostreq); the two list dialogs set it before opening.
     */
    private boolean writerOrchushen = true;

    /**
     * 分派写稿 / 分派初审
     */
    private Dialog sendSubmitfenpaichushenDialog;

    /**
     * Builds a fresh assign dialog titled topdata with columntitle under it, then preselects
     * channel, department and person by chaining lookups.
     */
    private void bankfenpaichushen(String topdata, String columntitle) {
        sendSubmitfenpaichushenDialog = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fenpaichushen, null);
        channelMarkTv = (TextView) view.findViewById(R.id.channel_mark_tv);
        departmentMarkTv = (TextView) view.findViewById(R.id.department_mark_tv);
        personMarkTv = (TextView) view.findViewById(R.id.person_mark_tv);
        channelTv = (TextView) view.findViewById(R.id.submit_check_channel_tv);
        departMentTv = (TextView) view.findViewById(R.id.submit_check_department_tv);
        personTv = (TextView) view.findViewById(R.id.submit_check_person_tv);
        submitCheckCancelTv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);
        submitCheckSureTv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView tv_dialog_name = (TextView) view.findViewById(R.id.tv_dialog_name);
        TextView tv_column = (TextView) view.findViewById(R.id.tv_column);
        tv_dialog_name.setText(topdata);
        tv_column.setText(columntitle);
        channelTv.setOnClickListener(submitCheckListener);
        departMentTv.setOnClickListener(submitCheckListener);
        personTv.setOnClickListener(submitCheckListener);
        submitCheckCancelTv.setOnClickListener(submitCheckListener);
        submitCheckSureTv.setOnClickListener(submitCheckListener);

        // Cleared so a person from an earlier dialog cannot be submitted; the person lookup has to
        // find a new one.
        currentPerson = null;
        String chushenchannelid = "";
        int chushenchannelposition = 0;
        // Preselection needs channels; if channelList is still empty the channel text stays blank
        // and the department and person lookups are not started.
        if (channelList != null && channelList.size() > 0) {
            if (writerOrchushen) {
                // Writer mode takes the channel of the picked writer row; appending to "" makes a
                // null id the text "null", which matches no channel.
                chushenchannelid = chushenchannelid + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getProjectChannelId();
            } else {
                chushenchannelid = itemchannelId;
            }
            // The first channel whose id matches wins; with no match the index stays 0. Example:
            // channels with ids [a, b, c] and a wanted id of b give index 1, and a wanted id of z
            // gives index 0.
            for (int i = 0; i < channelList.size(); i++) {
                if (channelList.get(i).getChanneId().equals(chushenchannelid)) {
                    chushenchannelposition = i;
                    break;
                } else {
                    chushenchannelposition = 0;
                }
            }
            channelTv.setText(channelList.get(chushenchannelposition).getChanneName());
            currentChannel = channelList.get(chushenchannelposition);
        }
        // A non-empty channel text means a channel was preselected above, so currentChannel is set
        // and the department lookup can use it.
        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {// 频道
            queryDepartmentByChannelId(currentChannel.getChanneId());
        }
        sendSubmitfenpaichushenDialog.setContentView(view);
        sendSubmitfenpaichushenDialog.show();
    }

    /**
     * Loads the channel's departments and preselects one the same way as the channel: the picked
     * writer row's department in writer mode, the row's department otherwise, falling back to the
     * first.
     */
    protected void queryDepartmentByChannelId(String channelId) {
        String token = ((BaseActivity) context).getUserToken();
        OKRequestMoel.getInstance().getQueryDepartmentByChannelId(token, channelId,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryDepartmentJson departmentJson = JSONUtils.fromJson(result, QueryDepartmentJson.class);
                        if (departmentJson.isSuccess()) {
                            departmentList.clear();
                            departmentList.addAll(departmentJson.getResult());
                            // When the result is empty, departMentTv keeps its old text, and the
                            // check below can then start a person lookup for the previous
                            // currentDepartment.
                            if ((departmentList != null) && (departmentList.size() > 0)) {
                                String departdataid = "";
                                int chushendepartdataposition = 0;
                                if (writerOrchushen) {
                                    departdataid = departdataid + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getProjectDepartmentId();
                                } else {
                                    departdataid = itemdepartId;
                                }

                                for (int i = 0; i < departmentList.size(); i++) {
                                    if (departmentList.get(i).getDepartmentId().equals(departdataid)) {
                                        chushendepartdataposition = i;
                                        break;
                                    } else {
                                        chushendepartdataposition = 0;
                                    }
                                }
                                departMentTv.setText(departmentList.get(chushendepartdataposition).getDepartmentName());
                                currentDepartment = departmentList.get(chushendepartdataposition);
                            }
                            // Persons are requested only when a department name is shown, so
                            // currentDepartment is known.
                            if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {// 部门
                                queryPersonByDepartmentId(currentDepartment.getDepartmentId());
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Loads the department's users and preselects the one whose id equals creatUserId, the creator
     * of the row that was tapped.
     */
    protected void queryPersonByDepartmentId(String departmentId) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("column", departmentId);
        OKNetRequestUtil.postFormRequest(UrlConfig.querySectionUser(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        QueryPersonDatas personDatas = JSONUtils.fromJson(result, QueryPersonDatas.class);
                        if (personDatas.getError().getCode().equals("200")) {
                            personList.clear();
                            personList.addAll(personDatas.getResult());
                            // There is no break, so with duplicate ids the last match wins; with
                            // no match personTv and currentPerson keep their values, which after
                            // bankfenpaichushen means no person is chosen.
                            for (ColumnUser1 model : personList) {
                                if ((model.getId()).equals(creatUserId)) {
                                    personTv.setText(model.getName());
                                    currentPerson = model;
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Handles the assign dialog's fields and buttons; the drop-downs are opened only when their
     * lists have data, otherwise the matching lookup is started.
     */
    private OnClickListener submitCheckListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.submit_check_channel_tv:
                    // Closes the lower-level drop-downs first so only one drop-down is visible at
                    // a time.
                    if (departmentPw != null && departmentPw.isShowing()) {
                        departmentPw.dismiss();
                    }
                    if (personPw != null && personPw.isShowing()) {
                        personPw.dismiss();
                    }
                    if (channelList != null && channelList.size() > 0) {
                        showAllChannel();
                    } else {
                        queryChannel();
                    }
                    break;
                case R.id.submit_check_department_tv:
                    if (personPw != null && personPw.isShowing()) {
                        personPw.dismiss();
                    }
                    // The department drop-down opens only after a channel has been shown; with an
                    // empty list this starts queryDepartment, which itself does nothing without a
                    // channel.
                    if (departmentList != null && departmentList.size() > 0) {
                        if (!TextUtils.isEmpty(channelTv.getText().toString().trim())) {// 频道
                            showAllDepartment();
                        }
                    } else {
                        queryDepartment();
                    }
                    break;
                case R.id.submit_check_person_tv:
                    if (personList != null && personList.size() > 0) {
                        if (!TextUtils.isEmpty(departMentTv.getText().toString().trim())) {// 部门
                            showAllPerson();
                        }
                    } else {
                        queryPerson();
                    }
                    break;
                case R.id.submit_check_cancel_tv:
                    sendSubmitfenpaichushenDialog.dismiss();
                    break;
                case R.id.submit_check_sure_tv:
                    // Submission needs a chosen person in both modes; the message asks the user to
                    // choose one first.
                    if (currentPerson == null) {
                        App.getInstance().showMsg("请先选择人");
                        return;
                    }
                    // Routes by mode: writer assignment uses the picked writer row, first-review
                    // assignment uses the picked review row.
                    if (writerOrchushen) {
                        String userId = currentPerson.getId(); // ID
                        String userName = currentPerson.getName(); // 姓名
                        topicAssignWriter();
                    } else {
                        fenpaichushenpostreq();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Parsed result of the writer-choice list; bankfenpaixiegaoposition indexes its data in the
     * assign flow.
     */
    TopicListAdapter.BankfenpaiChooseJson bankchoosejsonlists;
    /**
     * Parsed columns for the cancel-column dialog; the check-all callback compares the selection
     * size with its data size.
     */
    TopicListAdapter.BankColumnJson jsonlists;
    TopicListAdapter.BankColumnJson bankwriterjsonlists;

    /**
     * Parsed result of the first-review list; bankfenpaichushenposition indexes its data.
     */
    TopicListAdapter.BankfenpaichushenChooseJson bankchushenchoosejsonlists;
    BankCancelColumnAdapter bankCancelColumnAdapter;

    /**
     * Assigns currentPerson as writer of the picked row's story, sending the row's projectId as
     * topicId, its storyId and an empty bzs.
     */
    private void topicAssignWriter() {
        // The loading dialog blocks the screen until the callback dismisses it.
        commitDialog.setMessage("正在分配写稿人员...");
        commitDialog.show();
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("topicId", "" + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getProjectId());
        params.put("storyIds", "" + bankchoosejsonlists.getData().get(bankfenpaixiegaoposition).getStoryId());
        params.put("userIds", currentPerson.getId());
        params.put("userNames", currentPerson.getName());
        params.put("bzs", "");
        OKNetRequestUtil.postFormRequest(UrlConfig.choseStoryWritters(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The loading, assign and writer-list dialogs are closed before the body
                        // is parsed, on success and on failure alike.
                        commitDialog.dismiss();
                        sendSubmitfenpaichushenDialog.dismiss();
                        bankchexiaochoosedialog.dismiss();
                        GetDataResJson dataJson = JSONUtils.fromJson(result, GetDataResJson.class);
                        // "200" reports success, "401" sends the user to log in, and other codes
                        // show the server's message.
                        if (dataJson.getError().getCode().equals("200")) {
                            ((BaseActivity) context).showMsg("分派成功");

                        } else if (dataJson.getError().getCode().equals("401")) {
                            ((BaseActivity) context).gotoLogin();
                            ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            ((BaseActivity) context).showMsg(dataJson.getError().getMessage());
                        }


                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        commitDialog.dismiss();
                        sendSubmitfenpaichushenDialog.dismiss();
                        bankchexiaochoosedialog.dismiss();
                        ((BaseActivity) context).showMsg("网络请求失败");
                    }
                });

    }

    /**
     * Assigns currentPerson as first reviewer of the picked story; currentDepartment must be set,
     * since its id is sent as departmentId.
     */
    private void fenpaichushenpostreq() {
        String userId = currentPerson.getId(); // ID
        String userName = currentPerson.getName(); // 姓名
        String departmentId = currentDepartment.getDepartmentId();

        // The story comes from the first-review list at the position the user tapped.
        String storyid = bankchushenchoosejsonlists.getData().get(bankfenpaichushenposition).getStoryId();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("storyId", storyid);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("departmentId", departmentId);
        OKNetRequestUtil.postFormRequest(UrlConfig.precheck(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("--------checkperson:" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        // Whatever the outcome, both the assign dialog and the first-review list
                        // dialog are closed; only the message differs.
                        if (jsonResult.isSuccess()) {

                            ((BaseActivity) context).showMsg("分派成功");
                            sendSubmitfenpaichushenDialog.dismiss();
                            bankchushenchoosedialog.dismiss();

                        } else {
                            ((BaseActivity) context).showMsg("分派失败");
                            sendSubmitfenpaichushenDialog.dismiss();
                            bankchushenchoosedialog.dismiss();
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        System.out.println("--------checkperson:" + e);
                        ((BaseActivity) context).showMsg("分派失败");
                        sendSubmitfenpaichushenDialog.dismiss();
                        bankchushenchoosedialog.dismiss();
                    }
                });
    }


    /**
     * Builds the approval dialog once and reuses it, so text typed earlier stays in the field when
     * it is reopened.
     */
    private Dialog getAddTopicCheckDialog() {
        if (addTopicCheckDialog == null) {
            addTopicCheckDialog = new Dialog(context, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_addbeizhu, null);
            // Reuses the note layout, changing only the hint to ask for an approval opinion.
            contentCheckEt = (EditText) view.findViewById(R.id.et_content);
            contentCheckEt.setHint("请输入审批意见");
            surCheckButton = (Button) view.findViewById(R.id.ok);
            surCheckButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = contentCheckEt.getText().toString();
                    handleAddTopicCheck(content);
                }
            });
            addTopicCheckDialog.setContentView(view);
        }
        return addTopicCheckDialog;
    }

    /**
     * Sends an approval opinion for topicId; an empty string is rejected locally, while
     * whitespace-only text passes because TextUtils.isEmpty checks only length.
     */
    protected void handleAddTopicCheck(String content) {
        if (TextUtils.isEmpty(content)) {
            ((BaseActivity) context).showMsg("审批内容不能为空");
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());

        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("projectId", topicId);
        params.put("approvalContent", content);

        OKNetRequestUtil.postFormRequest(UrlConfig.addTopicCheck(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The dialog is dismissed before the body is parsed, so it closes even
                        // when the result reports failure.
                        addTopicCheckDialog.dismiss();
                        GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                        if (getDataResJson.isSuccess()) {
                            ((BaseActivity) context).showMsg("审批成功");
                        } else {
                            ((BaseActivity) context).showMsg("审批失败");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        addTopicCheckDialog.dismiss();
                        ((BaseActivity) context).showMsg("网络请求失败");
                    }
                });
    }

    /**
     * Marks the selected row as favorite by sending its id as preshowIds; both outcomes show the
     * server's message.
     */
    public void btn_shoucang() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("preshowIds", topicListItem.getId());
        OKNetRequestUtil.postFormRequest(UrlConfig.favoritebanklist(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        CollectJson collectJson = JSONUtils.fromJson(result, CollectJson.class);
                        // This endpoint returns code and message at the top level as an int,
                        // unlike the nested error objects parsed elsewhere.
                        if (collectJson.getCode() == 200) {
                            ((BaseActivity) context).showMsg(collectJson.getMessage());
                        } else {
                            ((BaseActivity) context).showMsg(collectJson.getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("收藏失败");
                    }
                });
    }

    /**
     * Removes the favorite mark for the selected row; the shape of the response and the handling
     * match btn_shoucang.
     */
    public void btn_canclecollect() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("preshowIds", topicListItem.getId());
        OKNetRequestUtil.postFormRequest(UrlConfig.ufavoritebanklist(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        CollectJson collectJson = JSONUtils.fromJson(result, CollectJson.class);
                        if (collectJson.getCode() == 200) {
                            ((BaseActivity) context).showMsg(collectJson.getMessage());
                        } else {
                            ((BaseActivity) context).showMsg(collectJson.getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("取消收藏失败");
                    }
                });
    }

    /**
     * Shape of the note list reply: a nested error with a code and a result list of notes.
     */
    class GetNoteListJson {
        public List<NoteBean> getResult() {
            return result;
        }

        public void setResult(List<NoteBean> result) {
            this.result = result;
        }

        List<NoteBean> result;
        ResultJsonError error;


        public ResultJsonError getError() {
            return error;
        }

        public void setError(ResultJsonError error) {
            this.error = error;
        }
    }

    /**
     * Shape of the linked-draft reply used by both draft-link entry points.
     */
    class BankLinkListJson {
        ResultJsonError error;
        List<BankLinkListBean> result;

        public List<BankLinkListBean> getResult() {
            return result;
        }

        public void setResult(List<BankLinkListBean> result) {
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
     * Flat reply of the favorite endpoints with an int code and a message.
     */
    class CollectJson {
        int code;
        String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * 查询关联稿件
     */
    private void showbanklianjie() {
        // Fetches drafts linked to topicId and, on "200", opens the list dialog; other codes and
        // failures show nothing.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("projectId", topicId);
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDraftLink(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        BankLinkListJson json = JSONUtils.fromJson(result, BankLinkListJson.class);
                        if (json.getError().getCode().equals("200")) {
                            showLeaderManyCheckDialog(json.getResult());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
    }

    /**
     * Builds a new dialog on each call; tapping an entry copies four fields into a ManuscriptTask
     * and opens GaokuDetailActivity in type 2 with the draft_link marker.
     */
    protected void showLeaderManyCheckDialog(List<BankLinkListBean> checkList_data) {
        checkDialoglianjie = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_draft_link, null);
        checkListViewlianjie = (ListView) view.findViewById(R.id.listview);
        BankLinkListAdapter linkListAdapter = new BankLinkListAdapter(context, checkList_data);
        checkListViewlianjie.setAdapter(linkListAdapter);
        checkListViewlianjie.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ManuscriptTask manuscriptTask = new ManuscriptTask();
                // checkList_data is the parameter captured by the listener, so positions refer to
                // the list passed for this dialog.
                manuscriptTask.setStoryId(checkList_data.get(position).getStoryId());
                manuscriptTask.setCreateDate(checkList_data.get(position).getCreateTime());
                manuscriptTask.setColumnName(checkList_data.get(position).getColumnName());
                manuscriptTask.setTitle(checkList_data.get(position).getTitle());
                Intent intent = new Intent(context, GaokuDetailActivity.class);
                intent.putExtra("task", manuscriptTask);
                intent.putExtra("draft_link", "draft_link_sign");
                intent.putExtra("GaokuDetailActivityType", 2);
                ((BaseActivity) context).startActivity(intent);
            }
        });
        checkDialoglianjie.setContentView(view);
        checkDialoglianjie.show();
    }

    /**
     * Builds a fresh notes dialog and adapter on each call, then starts loading so the callback
     * fills this dialog's list.
     */
    private Dialog getBeizhu() {
        showbeizhu = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_beizhu, null);

        beizhulistView = (ListView) view.findViewById(R.id.listview);
        noteAdapter = new ProjectNoteAdapter(context);
        beizhulistView.setAdapter(noteAdapter);

        TextView tv_send = view.findViewById(R.id.send_id);
        et_content = (EditText) view.findViewById(R.id.et_content);

        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is refused; the text actually sent is not trimmed.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ((BaseActivity) context).showMsg("请输入内容");
                    return;
                } else {
                    addBeiZhu(accesstoken, topicId, et_content.getText().toString());
                }
            }
        });
        showbeizhu.setContentView(view);
        getBeizhuData();
        return showbeizhu;

    }

    /**
     * Adds a note; the token and topic are passed in rather than read from the fields.
     */
    private void addBeiZhu(String accesstoken, String topicId, String text) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", topicId);
        params.put("noteContent", text);

        OKNetRequestUtil.postFormRequest(UrlConfig.addProjectNote(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        GetDataResJson resData = JSON.parseObject(result, GetDataResJson.class);
                        // On "200" the input is cleared and the notes are reloaded so the new note
                        // appears in the open list.
                        if (resData.getError().getCode().equals("200")) {
                            et_content.setText("");
                            getBeizhuData();
                            ((BaseActivity) context).showMsg("添加成功");
                        } else {
                            ((BaseActivity) context).showMsg(resData.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("失败");
                    }

                });

    }

    /**
     * Builds a confirm dialog showing content; the sure button acts only when qid is the withdraw
     * entry, otherwise it does nothing and leaves the dialog open.
     */
    private Dialog getPointMessageDialog(String content, int qid) {
        pointMessageDialog = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_point_message, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView submitCheckSureTv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView submitCheckCancelTv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);
        submitCheckSureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qid == R.id.pop_item5) {
                    bankcancel();
                    pointMessageDialog.dismiss();
                }
            }
        });
        submitCheckCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(view);
        return pointMessageDialog;
    }

    /**
     * Selection state set by the row's "more" tap and read by the popup actions; until a row is
     * tapped these are null.
     */
    String itemdepartId;
    String topicId;
    String creatUserId;
    String favorite;
    TopicDetails topicdetails;
    String itemchannelId;
    /**
     * Shared loading dialog shown while an assignment request is in flight.
     */
    LoadDialog commitDialog;// 进度对话框
    TopicList topicListItem;
    private Dialog addTopicCheckDialog;
    private EditText contentCheckEt;
    ImageView iv_collect_bg;


    /**
     * Callback for the host, invoked after a successful column assignment, column cancel or
     * withdrawal so the list can be reloaded.
     */
    public interface SplashMoel {
        public void splashmodel();
    }

    /**
     * Must be set before those actions succeed; the callbacks call it without a null check.
     */
    SplashMoel splashMoel;

    public void setSplashMoel(SplashMoel splashMoel) {
        this.splashMoel = splashMoel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view's tag when a recycled view is passed in, and
        // inflates and tags a new one otherwise.
        Holder holder = null;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        }

        if (holder == null) {
            convertView = getInflater().inflate(R.layout.item_topic_list, null);
            holder = new Holder(convertView, position);
            convertView.setTag(holder);
        }
        // Rebinding each time keeps the view tags and click listeners pointed at the current
        // position.
        holder.setData(getItem(position), position);
        return convertView;
    }

    /**
     * Holds one row's views together with the listeners that act on that row.
     */
    public class Holder {
        TextView topicCheckStatusTv;
        TextView title;
        TextView user;
        TextView time;
        TextView colum;
        TextView colum_tow;
        LinearLayout small_character;//小字框区域
        LinearLayout ll_bank_item_left;//标题区域
        ImageView draft_link;//草稿链接
        ImageView iv_morebtn;//更多
        ImageView appoint_cast_column;//指定报出栏目

        public Holder(View layout, int position) {
            topicCheckStatusTv = (TextView) layout.findViewById(R.id.doc_check_status_tv);
            title = (TextView) layout.findViewById(R.id.doc_title);
            user = (TextView) layout.findViewById(R.id.doc_user);
            time = (TextView) layout.findViewById(R.id.doc_time);
            colum = (TextView) layout.findViewById(R.id.doc_colum);
            colum_tow = (TextView) layout.findViewById(R.id.doc_colum_tow);
            small_character = (LinearLayout) layout.findViewById(R.id.small_character_layout_id);
            ll_bank_item_left = (LinearLayout) layout.findViewById(R.id.ll_bank_item_left);
            draft_link = (ImageView) layout.findViewById(R.id.draft_link_id);
            iv_morebtn = (ImageView) layout.findViewById(R.id.iv_morebtn);
            appoint_cast_column = (ImageView) layout.findViewById(R.id.appoint_cast_column_id);
        }

        // 列表项的更多操作弹出框
        private void showPopListView(int position, String title) {

            // Builds a new popup view on each tap, filled with the row title, action listeners,
            // the favorite icon and permission-controlled entries.
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_bank_list, null);
            TextView tv_item_title = popView.findViewById(R.id.tv_item_title);

            tv_item_title.setText(title);

            LinearLayout pop_item1 = popView.findViewById(R.id.pop_item1);
            pop_item1.setOnClickListener(pop_item_click);
            LinearLayout pop_item2 = popView.findViewById(R.id.pop_item2);
            pop_item2.setOnClickListener(pop_item_click);
            LinearLayout pop_item3 = popView.findViewById(R.id.pop_item3);
            pop_item3.setOnClickListener(pop_item_click);
            LinearLayout pop_item4 = popView.findViewById(R.id.pop_item4);
            pop_item4.setOnClickListener(pop_item_click);
            LinearLayout pop_item5 = popView.findViewById(R.id.pop_item5);
            pop_item5.setOnClickListener(pop_item_click);
            LinearLayout pop_item6 = popView.findViewById(R.id.pop_item6);
            pop_item6.setOnClickListener(pop_item_click);
            LinearLayout pop_item7 = popView.findViewById(R.id.pop_item7);
            pop_item7.setOnClickListener(pop_item_click);
            LinearLayout pop_item8 = popView.findViewById(R.id.pop_item8);
            pop_item8.setOnClickListener(pop_item_click);
            LinearLayout pop_item9 = popView.findViewById(R.id.pop_item9);
            pop_item9.setOnClickListener(pop_item_click);
            LinearLayout pop_item10 = popView.findViewById(R.id.pop_item10);
            pop_item10.setOnClickListener(pop_item_click);
            LinearLayout pop_item11 = popView.findViewById(R.id.pop_item11);
            pop_item11.setOnClickListener(pop_item_click);
            ImageView iv_pop_close = popView.findViewById(R.id.iv_pop_close);
            iv_pop_close.setOnClickListener(pop_item_click);
            // The icon follows the row's favorite string: "true" and "false" pick the two
            // drawables, and any other value leaves the layout's default.
            iv_collect_bg = popView.findViewById(R.id.iv_collect_bg);
            if(favorite.equals("true")){
                iv_collect_bg.setBackground(context.getDrawable(R.drawable.yishoucang));
            }
            if(favorite.equals("false")){
                iv_collect_bg.setBackground(context.getDrawable(R.drawable.shoucang_bottom_tab));
            }


            // Permission indexes 0 to 9 unlock entries 1 to 10 in order; these lines only make
            // entries visible, and entry 11 and the close button are not checked here.
            if (((BaseActivity) context).getBtnPermisson(0)) {
                pop_item1.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(1)) {
                pop_item2.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(2)) {
                pop_item3.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(3)) {
                pop_item4.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(4)) {
                pop_item5.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(5)) {
                pop_item6.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(6)) {
                pop_item7.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(7)) {
                pop_item8.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(8)) {
                pop_item9.setVisibility(View.VISIBLE);
            }
            if (((BaseActivity) context).getBtnPermisson(9)) {
                pop_item10.setVisibility(View.VISIBLE);
            }

            WindowManager wm = ((BaseActivity) context).getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();

            Double btimapWidth = (double) width;
            int popWidth = btimapWidth.intValue();

            // size(-1, -2) means match-parent width and wrap-content height, and the popup opens
            // at the bottom of the window through iv_morebtn with the background dimmed.
            mListPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(popView)
                    .setOutsideTouchable(true)
                    .enableBackgroundDark(true)
                    .size(-1, -2)// 显示大小
                    .setAnimationStyle(R.style.CustomPopWindowStyle)
                    .create()
                    .showAtLocation(iv_morebtn, Gravity.BOTTOM, 0, 0);//弹出的位置


        }

        public void setData(final TopicList topic, final int position) {
            // Tags record the bound position so the shared listeners know which row was clicked.
            draft_link.setTag(position);
            colum_tow.setTag(position);
            appoint_cast_column.setTag(position);
            appoint_cast_column.setOnClickListener(listener);
            draft_link.setOnClickListener(draft_Listener);
            title.setText(topic.getTitle());
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDetail(topic);
                }
            });
            ll_bank_item_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDetail(topic);
                }
            });
            user.setText(topic.getCreateUser());
            String vv = topic.getCreateTime();
            time.setText(vv);
            String vc = topic.getChoseColumn();
            // Splits the comma-separated column names: "A" shows A with an empty second slot,
            // "A,B" shows A and B, and "A,B,C" shows A and "B...".
            if (vc != null) {
                if (vc.contains(",")) {
                    String[] cs = vc.split(",");
                    if (cs.length > 0) {
                        colum.setText(cs[0]);
                    }
                    if (cs.length == 2) {
                        colum_tow.setText(cs[1]);
                    }
                    if (cs.length > 2) {
                        colum_tow.setText(cs[1] + "...");
                    }
                } else {
                    colum.setText(vc);
                    colum_tow.setText("");
                }
            } else {
                colum.setText("");
                colum_tow.setText("");
            }
            topic.getIsApproved();

            // Lists all columns of the row in a drop-down under the row, with the header "选用栏目"
            // added first.
            colum_tow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag, so a recycled view reports the row it
                    // currently shows.
                    int tps = (int) colum_tow.getTag();
                    String zt = getData().get(tps).getChoseColumn();

                    if (list != null) {
                        list.clear();
                    } else {
                        list = new ArrayList<>();
                    }

                    if (zt != null) {
                        if (zt.contains(",")) {
                            String[] cs = zt.split(",");
                            if (cs.length > 0) {
                                list.add("选用栏目");
                                for (String i : cs) {
                                    list.add(i);
                                }
                            }
                            // The header counts toward the size, so the drop-down opens only for
                            // three or more columns: "A,B" gives 3 entries and no popup, "A,B,C"
                            // gives 4 and a popup.
                            if (list.size() > 3) {
                                showBox(small_character);
                            }
                        }
                    }
                }
            });
            // Stores this row as the selected one before the menu opens, because every menu action
            // reads these fields instead of a position.
            iv_morebtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicListItem = getData().get(position);
                    topicId = getData().get(position).getTopicId();
                    itemchannelId = getData().get(position).getChanneId();
                    itemdepartId = getData().get(position).getDeptId();
                    creatUserId = getData().get(position).getCreateUserId();
                    // Departments depend on topicId and are reloaded for each row; columns depend
                    // only on the user's department and are reloaded as well.
                    getQueryWriteDepartmentDatas();
                    getQueryProjectColumnDatas();
                    // favorite must be set before showPopListView, which compares it to pick the
                    // icon.
                    favorite = getData().get(position).getFavorite();
                    showPopListView(position, title.getText().toString());

                }
            });

        }

        PopupWindow box;

        /**
         * Shows the column list under anchor; focus, outside touch and an empty background let a
         * tap outside close it.
         */
        public void showBox(View anchor) {
            box = new PopupWindow(context);
            View view = LayoutInflater.from(context).inflate(R.layout.small_character_list_layout, null);
            ListView small_character_list = view.findViewById(R.id.small_character_list_id);
            small_character_list.setAdapter(new small_character_adapter(context, list));

            box.setContentView(view);
            box.setFocusable(true);
            box.setTouchable(true);
            box.setOutsideTouchable(true);
            box.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            box.setWidth(anchor.getWidth());
            box.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            box.showAsDropDown(anchor);

        }

        private Dialog checkDialog;
        private ListView checkListView;
        /**
         * Queries linked drafts for the clicked row's topic, read by tag position; unlike
         * showbanklianjie it does not change topicId.
         */
        View.OnClickListener draft_Listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                tps = (int) draft_link.getTag();
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("accessToken", ((BaseActivity) context).getUserToken());
                Map<String, String> params = new HashMap<String, String>();
                params.put("accessToken", ((BaseActivity) context).getUserToken());
                params.put("projectId", getData().get(tps).getTopicId());

                OKNetRequestUtil.postFormRequest(UrlConfig.queryDraftLink(), params, headers,
                        new OKNetRequestUtil.DataCallBack() {

                            @Override
                            public void requestSuccess(String result) throws Exception {
                                BankLinkListJson json = JSONUtils.fromJson(result, BankLinkListJson.class);
                                if (json.getError().getCode().equals("200")) {
                                    showLeaderManyCheckDialog(json.getResult());
                                }
                            }

                            @Override
                            public void requestFailure(Request request, IOException e) {

                            }
                        });

            }
        };
        /**
         * Opens the assign-column dialog for the clicked row, setting topicId first because the
         * dialog's OK button fetches that topic's details.
         */
        View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                tpsc = (int) appoint_cast_column.getTag();
                topicId = getData().get(tpsc).getTopicId();
                // The departments depend on topicId, so they are fetched again for this row.
                getQueryWriteDepartmentDatas();
                // With columns already cached, the Spinner names are rebuilt from GData instead of
                // requesting them again.
                if (GData.getInstance().assign_writecolumn_list.size() == 0) {
                    getQueryProjectColumnDatas();
                } else {
                    List<ProjectColumnBean> GData_lists = GData.getInstance().assign_writecolumn_list;
                    if (GData_lists != null) {
                        if (data_list_column.size() > 0) {
                            data_list_column.clear();
                        }
                        for (ProjectColumnBean m : GData_lists) {
                            data_list_column.add(m.getName());
                        }

                    }
                }
                // Styles are handled the same way: fetched when the cache is empty, otherwise
                // rebuilt from GData.
                if (GData.getInstance().assign_StyleClass.size() == 0) {
                    getProjectAlbumDatas();
                } else {
                    if (GData.getInstance().assign_StyleClass != null) {
                        if (data_list_style.size() > 0) {
                            data_list_style.clear();
                        }
                        for (StyleClass m : GData.getInstance().assign_StyleClass) {
                            data_list_style.add(m.getName());
                        }

                    }
                }

                getBackzhidingView().show();
            }
        };

        /**
         * Holder-level copy of the linked-draft dialog; it starts the detail screen through the
         * plain Context instead of the BaseActivity cast.
         */
        protected void showLeaderManyCheckDialog(List<BankLinkListBean> checkList_data) {
            checkDialog = new Dialog(context, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_draft_link, null);
            checkListView = (ListView) view.findViewById(R.id.listview);
            BankLinkListAdapter linkListAdapter = new BankLinkListAdapter(context, checkList_data);
            checkListView.setAdapter(linkListAdapter);
            checkListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ManuscriptTask manuscriptTask = new ManuscriptTask();
                    manuscriptTask.setStoryId(checkList_data.get(position).getStoryId());
                    manuscriptTask.setCreateDate(checkList_data.get(position).getCreateTime());
                    manuscriptTask.setColumnName(checkList_data.get(position).getColumnName());
                    manuscriptTask.setTitle(checkList_data.get(position).getTitle());//title
                    Intent intent = new Intent(context, GaokuDetailActivity.class);
                    intent.putExtra("task", manuscriptTask);
                    intent.putExtra("draft_link", "draft_link_sign");
                    intent.putExtra("GaokuDetailActivityType", 2);
                    context.startActivity(intent);
                }
            });
            checkDialog.setContentView(view);
            checkDialog.show();
        }

        /**
         * Format for a colored bullet: %1$s takes a hex color without the leading '#', %2$s the
         * item text.
         */
        public static final String ITEM_FORMAT = "<font color='#%1$s'>•</font> %2$s";

    }


    /**
     * Channel list reply; the error part comes from GetDataResJson.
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

    /**
     * Department list reply for the write-department query.
     */
    class BankDepartMentDatas extends GetDataResJson {
        List<Department> result;

        public List<Department> getResult() {
            return result;
        }

        public void setResult(List<Department> result) {
            this.result = result;
        }

    }

    /**
     * Person list reply used by both person lookups.
     */
    class QueryPersonDatas extends GetDataResJson {
        List<ColumnUser1> result;

        public List<ColumnUser1> getResult() {

            return result;

        }

        public void setResult(List<ColumnUser1> result) {
            this.result = result;
        }

    }

    /**
     * 获取写稿部门信息
     */
    private void getQueryWriteDepartmentDatas() {
        // Fetches the departments that may write the story of topicId and caches them in GData for
        // the assign-column dialog.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicId);
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryWriterStoryDept(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        BankDepartMentDatas departMentDatas = JSONUtils.fromJson(result, BankDepartMentDatas.class);
                        // This endpoint signals success with code "0", not the "200" used by most
                        // others; "401" still leads to the login screen.
                        if (departMentDatas.getError().getCode().equals("0")) {
                            GData.getInstance().assign_writeDepartment_lists.clear();
                            GData.getInstance().assign_writeDepartment_lists.addAll(departMentDatas.getResult());//保存
                            if (data_list_department.size() > 0) {
                                data_list_department.clear();
                            }
                            // Names are rebuilt in result order so a Spinner position matches the
                            // GData index used by postSelTopicColumn.
                            if (departMentDatas.getResult() != null) {
                                for (Department m : departMentDatas.getResult()) {
                                    data_list_department.add(m.getDepartmentName());
                                }
                                if (arr_adapter_department != null)
                                    arr_adapter_department.notifyDataSetChanged();
                            }
                        } else if (departMentDatas.getError().getCode().equals("401")) {
                            ((BaseActivity) context).gotoLogin();
                            ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            ((BaseActivity) context).showMsg(departMentDatas.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("网络请求失败");
                    }
                });
    }

    /**
     * Column list reply cached into GData assign_writecolumn_list.
     */
    class BankColumnDatas extends GetDataResJson {
        public List<ProjectColumnBean> getResult() {
            return result;
        }

        public void setResult(List<ProjectColumnBean> result) {
            this.result = result;
        }

        List<ProjectColumnBean> result;

    }

    /**
     * Topic detail reply whose result feeds postSelTopicColumn.
     */
    class TopicDetailsJson extends GetDataResJson {
        public TopicDetails getResult() {
            return result;
        }

        public void setResult(TopicDetails result) {
            this.result = result;
        }

        TopicDetails result;

    }

    /**
     * Opens the topic detail screen; a Topic is built from the row, with projectClass stored as
     * the category name.
     */
    private void jumpToDetail(TopicList topic) {
        Intent intent = new Intent(context, BankDetailActivity.class);
        intent.putExtra("qType", "2");
        intent.putExtra("detailfrom", "bankfragment");
        Topic topic1 = new Topic();
        topic1.setTopicId(topic.getTopicId());
        topic1.setContent(topic.getContent());
        topic1.setTitle(topic.getTitle());
        topic1.setId(topic.getId());
        topic1.setDeptId(topic.getDeptId());
        topic1.setStoryWriter(topic.getStoryWriter());
        topic1.setChoseColumn(topic.getChoseColumn());
        topic1.setCreateTime(topic.getCreateTime());
        topic1.setCreateUser(topic.getCreateUser());
        topic1.setCategoryName(topic.getProjectClass());
        topic1.setProjectKind(topic.getProjectKind());
        intent.putExtra("topic", topic1);
        intent.putExtra("id", topic.getTopicId());
        intent.putExtra("topSource", "1");
        intent.putExtra("isApproved", topic.getIsApproved());
        ((BaseActivity) context).startActivityForResult(intent, 10);
    }

    /**
     * 获取选题单详情
     */
    private void getTopicDetailDatas(String topicid, String topSource) {
        // Fetches full details for the topic before assignment, because the assignment request
        // needs title, content, creator, class or album and priority.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicid", topicid);
        params.put("topSource", topSource);
        OKNetRequestUtil.postFormRequest(UrlConfig.TOPIC_DETAILS(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        TopicDetailsJson json = JSONUtils.fromJson(result, TopicDetailsJson.class);
                        if (json.getError().getCode().equals("200")) {
                            // The detail is stored in the field before postSelTopicColumn runs,
                            // since that method reads it from there.
                            topicdetails = json.getResult();
                            postSelTopicColumn();
                        } else if (json.getError().getCode().equals("401")) {
                            ((BaseActivity) context).gotoLogin();
                            ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            ((BaseActivity) context).showMsg(json.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("网络请求失败");
                    }

                });

    }

    private void postSelTopicColumn() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        // A raw Map is used so the int priority and other values can be put in; each value is
        // still built as a string here.
        Map params = new HashMap();
        params.put("accessToken", ((BaseActivity) context).getUserToken());
        params.put("topicId", topicdetails.getTopicId());
        params.put("title", topicdetails.getTitle());
        params.put("content", topicdetails.getContent());
        params.put("createUser", topicdetails.getCreateUser());
        // Both lookups index the GData caches with the Spinner positions stored when OK was
        // pressed.
        params.put("departmentId", GData.getInstance().assign_writeDepartment_lists.get(depart_selectId).getDepartmentId());
        params.put("departmentType", GData.getInstance().assign_writeDepartment_lists.get(depart_selectId).getDepartmentType());
        params.put("playTime", select_playTime);
        // A non-blank class name is sent as projectClass; only without one is a non-blank albumId
        // sent, and with neither, both keys are left out.
        if (topicdetails.getProjectClass().getClassName() != null && topicdetails.getProjectClass().getClassName().trim().length() > 0) {
            params.put("projectClass", topicdetails.getProjectClass().getClassName());
        } else {
            if (topicdetails.getProjectAlbum().getAlbumId() != null && topicdetails.getProjectAlbum().getAlbumId().trim().length() > 0) {
                params.put("albumId", topicdetails.getProjectAlbum().getAlbumId());
            }
        }
        params.put("priority", topicdetails.getPriority() + "");
        params.put("columnIds", GData.getInstance().assign_writecolumn_list.get(column_selectId).getId());
        params.put("storyKind", "");

        commitDialog.setMessage("正在指定栏目...");
        commitDialog.show();
        OKNetRequestUtil.postFormRequest(UrlConfig.projectCheckColumns(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        commitDialog.dismiss();
                        GetDataResJson json = JSONUtils.fromJson(result, GetDataResJson.class);
                        if (json.getError().getCode().equals("200")) {
                            ((BaseActivity) context).showMsg("指定成功");
                            // After a successful assignment the host is asked to refresh.
                            splashMoel.splashmodel();

                        } else if (json.getError().getCode().equals("401")) {
                            ((BaseActivity) context).gotoLogin();
                            ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            ((BaseActivity) context).showMsg(json.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        commitDialog.dismiss();
                        ((BaseActivity) context).showMsg("请求网络失败");
                    }
                });
    }

    /**
     * Builds a new assign-column dialog on each call: date defaults to today, and the Spinners are
     * filled from the shared name lists.
     */
    public Dialog getBackzhidingView() {
        bankzhidingDialog = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_zhidingbochu, null);
        final Spinner column = view.findViewById(R.id.column);
        final Spinner department = view.findViewById(R.id.department);
        final Spinner style = view.findViewById(R.id.style);
        final TextView select_time = view.findViewById(R.id.select_time);
        final Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        select_time.setText(sdf.format(date));
        select_playTime = sdf.format(date);
        final String createDate = select_time.getText().toString();
        // Today's date from yyyy-MM-dd starts with a digit, so createDate is used; a non-digit
        // first character would fall back to TOPIC_CREATE_FORMAT of the current date.
        int temp = createDate.charAt(0) - '0';
        String date_pick = ((temp < 0) || (temp > 9)) ? ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date())
                : createDate;
        String[] createArr = date_pick.split("-");
        sYear = Integer.parseInt(createArr[0]);
        sMonth = Integer.parseInt(createArr[1]);
        // The date picker counts months from zero, so a month field of 03 becomes 2.
        sMonth = sMonth - 1;
        sDay = Integer.parseInt(createArr[2]);
        select_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Adds the month back and pads both parts to two digits, so picker month 0
                        // and day 7 become "01" and "07".
                        String t_month = lpad(2, month + 1);
                        String t_day = lpad(2, dayOfMonth);
                        select_time.setText(year + "-" + t_month + "-" + t_day);
                        select_playTime = year + "-" + t_month + "-" + t_day;
                    }
                }, sYear, sMonth, sDay).show();
            }
        });
        // 部门
        if (GData.getInstance().assign_writeDepartment_lists.size() > 0) {
            data_list_department.clear();
            for (Department departName : GData.getInstance().assign_writeDepartment_lists) {
                data_list_department.add(departName.getDepartmentName());
            }
        }
        // 栏目
        if (GData.getInstance().assign_writecolumn_list.size() > 0) {
            data_list_column.clear();
            for (ProjectColumnBean departName : GData.getInstance().assign_writecolumn_list) {
                data_list_column.add(departName.getName());
            }
        }

        // 栏目
        // 适配器
        arr_adapter = new ArrayAdapter<String>(context, R.layout.item_spinnern, data_list_column);
        // 设置样式
        arr_adapter.setDropDownViewResource(R.layout.item_spinnern_);
        // 加载适配器
        column.setAdapter(arr_adapter);
        // 风格
        // 适配器
        arr_adapter_style = new ArrayAdapter<String>(context, R.layout.item_spinnern, data_list_style);
        // 设置样式
        arr_adapter_style.setDropDownViewResource(R.layout.item_spinnern_);
        // 加载适配器
        style.setAdapter(arr_adapter_style);

        // 部门
        // 适配器
        arr_adapter_department = new ArrayAdapter<String>(context, R.layout.item_spinnern, data_list_department);
        // 设置样式
        arr_adapter_department.setDropDownViewResource(R.layout.item_spinnern_);
        // 加载适配器
        department.setAdapter(arr_adapter_department);

        view.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                bankzhidingDialog.dismiss();
            }
        });
        view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With an ArrayAdapter the item id is the position, so these are indexes into the
                // name lists and into the GData caches with the same order.
                depart_selectId = (int) department.getSelectedItemId();
                column_selectId = (int) column.getSelectedItemId();
                // Both the column list and the department list must be non-empty, because
                // postSelTopicColumn reads index depart_selectId.
                if (data_list_column.size() == 0) {
                    Toast.makeText(context, "没有选择栏目", Toast.LENGTH_SHORT).show();
                } else if (GData.getInstance().assign_writeDepartment_lists.size() == 0) {
                    Toast.makeText(context, "没有选择部门", Toast.LENGTH_SHORT).show();
                } else {
                    // Details are requested with topSource "1"; the actual assignment is sent from
                    // that request's success callback.
                    getTopicDetailDatas(topicId, String.valueOf(1));
                    bankzhidingDialog.dismiss();
                }

            }
        });
        bankzhidingDialog.setContentView(view);
        return bankzhidingDialog;
    }

    /**
     * Selects the tapped time slot and deselects the other two, remembering it in curCheck for the
     * OK handler.
     */
    View.OnClickListener stateSelectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < checks.length; i++) {
                final TextView tv = checks[i];
                if (v == tv) {
                    curCheck = checks[i];
                    checks[i].setSelected(true);
                } else {
                    checks[i].setSelected(false);
                }
            }
        }
    };
    private TextView textViewDate;
    private TextView curCheck;
    /**
     * Initial date for the assign dialog's picker, with the month counted from zero.
     */
    int sDay;
    int sMonth;
    int sYear;
    /**
     * Opens a date picker seeded from the tapped TextView's yyyy-MM-dd text and writes the picked
     * date back in the same form.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                final TextView tv_date = (TextView) v;
                String date = tv_date.getText().toString();
                // A text not starting with a digit, such as a placeholder, seeds the picker with
                // the current date instead.
                int temp = date.charAt(0) - '0';
                String date_pick = ((temp < 0) || (temp > 9)) ? ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date())
                        : date;
                // The text must have three dash-separated numeric parts, or parseInt or the array
                // access throws.
                String[] dateArr = date_pick.split("-");
                int pickYear = Integer.parseInt(dateArr[0]);
                int pickMonth = Integer.parseInt(dateArr[1]) - 1;
                int pickDay = Integer.parseInt(dateArr[2]);
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        String t_month = lpad(2, month + 1);
                        String t_day = lpad(2, dayOfMonth);
                        String text = tv_date.getText().toString();
                        tv_date.setText(year + "-" + t_month + "-" + t_day);
                    }
                }, pickYear, pickMonth, pickDay).show();
            }
        }
    };

    /**
     * Zero-pads number to length digits: lpad(2, 7) gives "07", lpad(2, 12) gives "12", and longer
     * numbers are not cut.
     */
    protected String lpad(int length, int number) {
        String f = "%0" + length + "d";
        return String.format(f, number);
    }

    /**
     * Builds the meeting-time dialog once; the chosen slot and date stay between openings.
     */
    private Dialog getupdatebanktimeview() {
        if (updatebanktimeDialog == null) {
            updatebanktimeDialog = new Dialog(context, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_updatebanktime, null);
            checks = new TextView[3];
            checks[0] = (TextView) view.findViewById(R.id.time1);
            checks[1] = (TextView) view.findViewById(R.id.time2);
            checks[2] = (TextView) view.findViewById(R.id.time3);


            textViewDate = (TextView) view.findViewById(R.id.time);
            // The date field starts at the current date in TOPIC_CREATE_FORMAT and can be changed
            // through ocl.
            String time3 = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
            textViewDate.setText(time3);
            textViewDate.setOnClickListener(ocl);
            for (int i = 0; i < checks.length; i++) {
                checks[i].setOnClickListener(stateSelectListener);
            }
            view.findViewById(R.id.canncel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    updatebanktimeDialog.dismiss();
                }
            });
            view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String fzfp_to = textViewDate.getText().toString();
                    // A time slot has to be picked; the date always has a value.
                    if (curCheck == null) {
                        ((BaseActivity) context).showMsg("请选择编前会时间");
                        return;
                    }
                    String preshowTime = "";
                    // Maps the slot labels to codes: "10:00" to "0", "15:00" to "1", "21:00" to
                    // "3"; any other label sends an empty code.
                    if (curCheck.getText().equals("10:00")) {
                        preshowTime = "0";
                    } else if (curCheck.getText().equals("15:00")) {
                        preshowTime = "1";
                    } else if (curCheck.getText().equals("21:00")) {
                        preshowTime = "3";
                    }
                    updatebanktime(fzfp_to, preshowTime);
                    updatebanktimeDialog.dismiss();
                }
            });
            updatebanktimeDialog.setContentView(view);
        }
        return updatebanktimeDialog;
    }

    /**
     * Sends the new meeting date and slot code with a PUT to the endpoint followed by the selected
     * row's id.
     */
    private void updatebanktime(String fzfpto, String stateCode) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("createDate", fzfpto);
        params.put("preshowTime", stateCode);
        OKNetRequestUtil.putFormRequest(UrlConfig.newspreshowsbanktime() + topicListItem.getId(), params, headers,
                new OKNetRequestUtil.DataCallBack() {

                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("-----------updatebanktime" + result);
                        JsonResult resData = JSON.parseObject(result, JsonResult.class);
                        if (resData.isSuccess()) {
                            ((BaseActivity) context).showMsg("修改成功");
                        } else {
                            ((BaseActivity) context).showMsg("修改失败");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Failures are only printed; the user sees no message.
                        System.out.println("-----------updatebanktime" + e);
                    }
                });

    }

    /**
     * Builds the cancel-writer dialog, clears the shared selection list and loads the topic's
     * writers into the list.
     */
    private Dialog getcancelBankWriterview() {
        bankcancelwriterdialog = new Dialog(context, R.style.blend_theme_dialog);
        // GlobalVariables.bankcancelwriterlist is the selection the sure button reads; clearing it
        // drops choices left from an earlier dialog.
        GlobalVariables.bankcancelwriterlist.clear();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bankcancelwriter, null);
        listView = (ListView) view.findViewById(R.id.listview);
        TextView submitCheckSureTv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView submitCheckCancelTv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);
        submitCheckSureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalVariables.bankcancelwriterlist.size() > 0) {
                    String[] bankcancelwriter = new String[GlobalVariables.bankcancelwriterlist.size()];
                    // Joins the selected ids with commas into the URL path, so ["a", "b"] becomes
                    // "a,b" on a single DELETE.
                    bankcancelwriter(StringUtils.join(GlobalVariables.bankcancelwriterlist.toArray(bankcancelwriter), ","));
                } else {
                    ((BaseActivity) context).showMsg("请选择要撤销的人");
                }

            }
        });
        submitCheckCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcancelwriterdialog.dismiss();
            }
        });

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.newspreshowscancelwriter() + topicId, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("---------" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            // The result field is parsed a second time into the data-list shape
                            // the writer adapter takes.
                            bankwriterjsonlists = JSONUtils.fromJson(jsonResult.getResult(), BankColumnJson.class);
                            BankCancelWriterAdapter jsonListAdapter = new BankCancelWriterAdapter(context, bankwriterjsonlists.getData());
                            listView.setAdapter(jsonListAdapter);
                        } else {
                            ((BaseActivity) context).showMsg(jsonResult.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        System.out.println("---------" + e);
                    }
                });

        bankcancelwriterdialog.setContentView(view);
        return bankcancelwriterdialog;
    }

    /**
     * Deletes the given comma-joined writers; success is the nested error code "0" read from a
     * generic JSON map.
     */
    private void bankcancelwriter(String bankcancelwriter) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        OKNetRequestUtil.deleteFormRequest(UrlConfig.newspreshowscancelwriter() + bankcancelwriter, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("-----------------bankcancel:" + result);
                        Map<String, Object> resData = JSONObject.parseObject(result);
                        // The reply must contain an error object with code and message; the cast
                        // assumes both are strings.
                        Map<String, String> errordata = (Map<String, String>) resData.get("error");
                        String Statecode = errordata.get("code");
                        String Statemessage = errordata.get("message");
                        if (Statecode.equals("0")) {
                            ((BaseActivity) context).showMsg("成功撤回");
                            bankcancelwriterdialog.dismiss();
                        } else {
                            ((BaseActivity) context).showMsg("失败:" + Statemessage);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("撤回失败");
                    }
                });
    }

    /**
     * Builds the cancel-column dialog; it shares the selection list with the cancel-writer dialog
     * and clears it for the same reason.
     */
    private Dialog getcancelBankColumnview() {
        bankcancelcolumndialog = new Dialog(context, R.style.blend_theme_dialog);
        GlobalVariables.bankcancelwriterlist.clear();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancelbancolumn, null);
        listView = (ListView) view.findViewById(R.id.listview);
        TextView submitCheckSureTv = (TextView) view.findViewById(R.id.submit_check_sure_tv);
        TextView submitCheckCancelTv = (TextView) view.findViewById(R.id.submit_check_cancel_tv);

        tv_check_all = view.findViewById(R.id.tv_check_all);
        tv_check_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-all is handed to the adapter, which does nothing before the column list
                // has loaded.
                if (bankCancelColumnAdapter != null) {
                    bankCancelColumnAdapter.setCheckboxAllSelected();
                }
            }
        });

        submitCheckSureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalVariables.bankcancelwriterlist.size() > 0) {
                    String[] bankcancelcolumn = new String[GlobalVariables.bankcancelwriterlist.size()];
                    bankcancelcolumn(StringUtils.join(GlobalVariables.bankcancelwriterlist.toArray(bankcancelcolumn), ","));
                } else {
                    ((BaseActivity) context).showMsg("请选择要撤销的栏目");
                }

            }
        });
        submitCheckCancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bankcancelcolumndialog.dismiss();
            }
        });

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.newspreshowscancelcolumn() + topicId, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("---------" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            jsonlists = JSONUtils.fromJson(jsonResult.getResult(), BankColumnJson.class);
                            bankCancelColumnAdapter = new BankCancelColumnAdapter(context, jsonlists.getData());
                            listView.setAdapter(bankCancelColumnAdapter);
                            // The adapter reports each checkbox change; the check-all box is
                            // ticked only when every column is chosen, so 3 of 3 ticks it and 2 of
                            // 3 clears it.
                            bankCancelColumnAdapter.setChangeCheckBoxState(new BankCancelColumnAdapter.ChangeCheckBoxState() {
                                @Override
                                public void change() {
                                    if (GlobalVariables.bankcancelwriterlist.size() == jsonlists.getData().size()) {
                                        tv_check_all.setChecked(true);
                                    } else {
                                        tv_check_all.setChecked(false);
                                    }
                                }
                            });
                        } else {
                            ((BaseActivity) context).showMsg(jsonResult.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });

        bankcancelcolumndialog.setContentView(view);
        return bankcancelcolumndialog;
    }

    CheckBox tv_check_all;

    /**
     * Deletes the given comma-joined columns and, on code "0", closes the dialog and asks the host
     * to refresh.
     */
    private void bankcancelcolumn(String bankcancelcolumn) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", accesstoken);
        OKNetRequestUtil.deleteFormRequest(UrlConfig.newspreshowscancelcolumn() + bankcancelcolumn, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("-----------------bankcancel:" + result);
                        Map<String, Object> resData = JSONObject.parseObject(result);
                        Map<String, String> errordata = (Map<String, String>) resData.get("error");
                        String Statecode = errordata.get("code");
                        String Statemessage = errordata.get("message");
                        if (Statecode.equals("0")) {
                            ((BaseActivity) context).showMsg("成功撤回");
                            bankcancelcolumndialog.dismiss();
                            splashMoel.splashmodel();

                        } else {
                            ((BaseActivity) context).showMsg("失败:" + Statemessage);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("撤回失败");
                    }
                });
    }


    /**
     * Withdraws the selected row from the topic list with a DELETE on its id, refreshing the host
     * on code "0".
     */
    private void bankcancel() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        OKNetRequestUtil.deleteFormRequest(UrlConfig.newspreshowscancel() + topicListItem.getId(), null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("-----------------bankcancel:" + result);
                        Map<String, Object> resData = JSONObject.parseObject(result);
                        Map<String, String> errordata = (Map<String, String>) resData.get("error");
                        String Statecode = errordata.get("code");
                        String Statemessage = errordata.get("message");
                        if (Statecode.equals("0")) {
                            ((BaseActivity) context).showMsg("成功撤回");
                            splashMoel.splashmodel();
                        } else {
                            ((BaseActivity) context).showMsg("失败:" + Statemessage);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ((BaseActivity) context).showMsg("撤回失败");
                    }
                });
    }

    /**
     * Position of the writer row picked in the writer-choice dialog; the assign flow reads
     * bankchoosejsonlists data at this index in several places.
     */
    int bankfenpaixiegaoposition;

    /**
     * First-review list reply; its items supply the storyId sent by fenpaichushenpostreq.
     */
    class BankfenpaichushenChooseJson {
        public ArrayList<BankfenpaiChushenChoose> getData() {
            return data;
        }

        public void setData(ArrayList<BankfenpaiChushenChoose> data) {
            this.data = data;
        }

        ArrayList<BankfenpaiChushenChoose> data;

    }

    /**
     * Shared by the four list dialogs; each one points it at its own ListView when built, and the
     * async callbacks set their adapter on whichever list it holds at that moment.
     */
    private ListView listView;

    /**
     * Builds the first-review list dialog, loading precheck users for topicId; tapping an entry
     * switches the assign dialog into first-review mode.
     */
    private Dialog Bankchushenchooseview() {

        bankchushenchoosedialog = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fenpaichushenchaxun, null);
        listView = (ListView) view.findViewById(R.id.listview);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.precheckUser() + topicId, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("---------" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            bankchushenchoosejsonlists = JSONUtils.fromJson(jsonResult.getResult(), BankfenpaichushenChooseJson.class);
                            BankfenpaichushenchooseAdapter jsonListAdapter = new BankfenpaichushenchooseAdapter(context, bankchushenchoosejsonlists.getData());
                            listView.setAdapter(jsonListAdapter);
                        } else {
                            ((BaseActivity) context).showMsg(jsonResult.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and mode have to be set before bankfenpaichushen, which reads them
                // while preselecting channel and department.
                bankfenpaichushenposition = position;
                writerOrchushen = false;
                bankfenpaichushen("分派初审", "");
            }
        });

        bankchushenchoosedialog.setContentView(view);
        return bankchushenchoosedialog;

    }

    /**
     * Position of the row picked in the first-review list, read by fenpaichushenpostreq.
     */
    int bankfenpaichushenposition;

    /**
     * Writer-choice list reply; each item carries the project, story, channel and department ids
     * used in the writer assignment.
     */
    class BankfenpaiChooseJson {
        public ArrayList<Bankfenpaichoose> getData() {
            return data;
        }

        public void setData(ArrayList<Bankfenpaichoose> data) {
            this.data = data;
        }

        ArrayList<Bankfenpaichoose> data;

    }

    /**
     * Column or writer list reply used by both cancel dialogs.
     */
    class BankColumnJson {
        public ArrayList<Bankcolumn> getData() {
            return data;
        }

        public void setData(ArrayList<Bankcolumn> data) {
            this.data = data;
        }

        ArrayList<Bankcolumn> data;

    }

    /**
     * Builds the writer-choice list dialog for topicId; the request path puts the literal segment
     * "null/" before the topic id.
     */
    private Dialog Bankchexiaochooseview() {

        bankchexiaochoosedialog = new Dialog(context, R.style.blend_theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fenpaixiegaorenchaxun, null);
        listView = (ListView) view.findViewById(R.id.listview);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("accessToken", ((BaseActivity) context).getUserToken());
        OKNetRequestUtil.getFormRequestAddHeader(UrlConfig.newspreshowscancelwriter() + "null/" + topicId, null, headers,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        System.out.println("---------" + result);
                        JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                        if (jsonResult.isSuccess()) {
                            bankchoosejsonlists = JSONUtils.fromJson(jsonResult.getResult(), BankfenpaiChooseJson.class);
                            BankfenpaiWriterChooseAdapter jsonListAdapter = new BankfenpaiWriterChooseAdapter(context, bankchoosejsonlists.getData());
                            listView.setAdapter(jsonListAdapter);
                        } else {
                            ((BaseActivity) context).showMsg(jsonResult.getError().getMessage());
                        }

                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {

                    }
                });
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mode is set to writer assignment before the dialog opens; the assign dialog
                // opens only for rows whose story creator is empty, and taps on other rows do
                // nothing.
                bankfenpaixiegaoposition = position;
                writerOrchushen = true;
                if (TextUtils.isEmpty(bankchoosejsonlists.getData().get(position).getStoryCreateUser())) {
                    bankfenpaichushen("分派写稿", bankchoosejsonlists.getData().get(position).getStoryColumnName());
                }
            }
        });
        bankchexiaochoosedialog.setContentView(view);
        return bankchexiaochoosedialog;

    }


}
