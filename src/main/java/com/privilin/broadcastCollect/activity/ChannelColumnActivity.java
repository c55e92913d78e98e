/*
 * Shows a broadcast rundown as a chain of selections: channels are loaded and the user's own
 * channel is picked, then that channel's columns are loaded and the first is picked, then the
 * rundown entries for that column and a play date are loaded into the list with a total-duration
 * footer. The fields currentChannel, currentColumn and today carry the selection between these
 * asynchronous calls, so each query needs the earlier ones to have set them. Drop-down popups let
 * the user change channel or column, and each choice restarts the chain from that point. A
 * separate dialog fetches approval records for the column and date and posts a new approval or
 * reply, using a mode chosen from the user's authority string.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.ApproveAdapter;
import com.privilin.broadcastCollect.adapter.ColumnAdapter;
import com.privilin.broadcastCollect.adapter.ColumnDateAdapter;
import com.privilin.broadcastCollect.adapter.SubmitCheckChannelAdapter;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.column.Approve;
import com.privilin.broadcastCollect.column.ColumnBean;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.GMFilter;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.widget.Channel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

//频道--栏目--串联单
public class ChannelColumnActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views of the approval dialog, looked up once when toSendBack first builds it and reused on
     * later opens.
     */
    private  EditText et_content;
    private TextView send;
    private Button Btn;
    private EditText guidance_ed;
    private TextView guidance_te;

    /**
     * Set back to null whenever the dialog closes, so guidance() builds a new one and shows the
     * content of the row just tapped.
     */
    private Dialog guidanceDialog;//指导内容
    private LinearLayout layout;
    private ApproveAdapter approveAdapter;
    /**
     * Static, so one value is shared by every instance of this screen and each onCreate overwrites
     * it: 0 sends approvalType 0 with the send label, 1 sends approvalType 1 with the reply label.
     */
    private static int APPROVE_CHECK_TAG;
    private Dialog approveDialog;
    TextView approveOrLookTv;
    private TextView approveStatusTv;

    /**
     * Parsed by JSONUtils.fromJson from the channel query response; result holds the channel list
     * next to the error block inherited from GetDataResJson.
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
     * Response shape of the column query, with the column list in result.
     */
    class ColumnBeanList extends GetDataResJson {
        List<ColumnBean> result;

        public List<ColumnBean> getResult() {
            return result;
        }

        public void setResult(List<ColumnBean> result) {
            this.result = result;
        }
    }

    /**
     * Response shape of the rundown query; each ManuscriptTask is one row, with its play duration
     * and showStoryType.
     */
    class ChannelColumneList extends GetDataResJson {
        List<ManuscriptTask> result;

        public List<ManuscriptTask> getResult() {
            return result;
        }

        public void setResult(List<ManuscriptTask> result) {
            this.result = result;
        }

    }

    /**
     * Response shape of the approval-record query, whose list feeds the approval dialog's adapter.
     */
    class GetSerieslistApprovalList extends GetDataResJson {
        List<Approve> result;

        public List<Approve> getResult() {
            return result;
        }

        public void setResult(List<Approve> result) {
            this.result = result;
        }
    }


    /**
     * Built on first use and then reused; each show call toggles the popup between shown and
     * dismissed.
     */
    PopupWindow channelPw, columnPw;
    ListView pullListView;
    TextView channelTv, coLumnTv;
    /**
     * Null until chosen. queryColumn reads currentChannel, while queryColumnDate and both approval
     * calls read currentColumn, so these must be set before those calls run.
     */
    Channel currentChannel;
    ColumnBean currentColumn;

    /**
     * The adapters hold these same list objects, so they are cleared and refilled in place and
     * then notified; putting a new list in a field would leave the adapter showing the old one.
     */
    List<Channel> channelList = new ArrayList<Channel>();
    List<ColumnBean> columnList = new ArrayList<ColumnBean>();
    List<ManuscriptTask> columnDates = new ArrayList<ManuscriptTask>();
    List<Approve> approveDates = new ArrayList<Approve>();
    /**
     * Play date sent as playTime, first formatted from the current date and later replaced by the
     * start time picked on the filter screen.
     */
    String today;

    ColumnAdapter columnadapter;
    ColumnDateAdapter columnDateAdapter;
    /**
     * A row layout inflated once and reused as the list footer that shows the total duration; it
     * is removed before each add so it is never attached twice.
     */
    View footerView;
    View part_line;
    TextView sumTime;

    /**
     * Raw sums of the rows' minute and second parts; seconds can go past 59 and are carried into
     * minutes only when the total is formatted.
     */
    int minutes = 0;// 分钟
    int seconds = 0;// 秒
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_column_layout);
        // The footer is inflated before any query starts because the rundown success path fills it
        // and attaches it.
        footerView = LayoutInflater.from(this).inflate(R.layout.columndate_adpater_item_layout, null);
        part_line = footerView.findViewById(R.id.view_id);//消失，出现
        initTitle("串联单");
        // Becomes the default playTime until a filter result replaces it.
        today = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date());
        pullListView = (ListView) findViewById(R.id.channel_column_manuscript_id);
        channelTv = (TextView) findViewById(R.id.submit_check_channel_tv);
        coLumnTv = (TextView) findViewById(R.id.submit_check_channel_column);
        approveOrLookTv=(TextView)findViewById(R.id.approve_or_look_id);
        timeTe = (ImageView) findViewById(R.id.time_imag_id);
        timeTe.setVisibility(View.VISIBLE);
        channelTv.setOnClickListener(this);
        coLumnTv.setOnClickListener(this);
        timeTe.setOnClickListener(this);
        approveOrLookTv.setOnClickListener(this);

        // The authority check picks the dialog mode and the label of the approve button; the mode
        // stays fixed for this screen's lifetime.
        if(haveOrNotRightCheck()){
            //有审批权限，或批已有回复可以查看
            APPROVE_CHECK_TAG=0;//可以发送
            approveOrLookTv.setText("审批");
        }else {
            APPROVE_CHECK_TAG=1;//可以回复
            approveOrLookTv.setText("查看");
        }
        // Order matters: queryColumn notifies columnadapter as soon as it starts, so initAdapter
        // must run before queryChannel can trigger it.
        disposeEvent();
        initAdapter();
        queryChannel();
    }

    /**
     * The column adapter is only created here; it is attached later to the list inside the column
     * popup by showAllColumn, while the rundown adapter goes on the main list.
     */
    public void initAdapter(){
        columnadapter = new ColumnAdapter(this, columnList);
        columnDateAdapter = new ColumnDateAdapter(columnDates,this);
        pullListView.setAdapter(columnDateAdapter);
    }

    /**
     * Drop-down of every channel under the channel label, as wide as that label and a third of the
     * screen tall; a 1920-pixel-high screen gives a 640-pixel popup.
     */
    protected void showAllChannel() {
        if (channelPw == null) {
            int height = getScreenWorH(1);
            channelPw = new PopupWindow(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channeles, null);
            channelPw.setBackgroundDrawable(null);
            channelPw.setContentView(view);
            channelPw.setWidth(channelTv.getWidth());
            channelPw.setHeight(height / 3);
            ListView listView = (ListView) view.findViewById(R.id.channels);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a channel reloads its columns, and that success in turn selects the
                    // first column and reloads the rundown.
                    currentChannel = channelList.get(i);
                    channelTv.setText(currentChannel.getChanneName());
                    channelPw.dismiss();
                    queryColumn();
                }
            });
            listView.setAdapter(new SubmitCheckChannelAdapter(this, channelList));
        }
        // A second tap on the label closes the popup rather than showing it again.
        if (!channelPw.isShowing()) {
            channelPw.showAsDropDown(channelTv);
        } else {
            channelPw.dismiss();
        }
    }

    public void disposeEvent() {
        // A touch-down on the rundown list closes any open popup; returning false lets the list
        // still scroll and handle item clicks.
        pullListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (channelPw != null && channelPw.isShowing()) {
                            channelPw.dismiss();
                        }
                        if (columnPw != null && columnPw.isShowing()) {
                            columnPw.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row takes the position just after the last entry, so with 5 entries a
                // tap on the footer has position 5 and is ignored by the bound check.
                if(columnDates.size()>0&&position<columnDates.size()){
                    ManuscriptTask columndatatoTask=   columnDates.get(position);
                    String  showStyle=  columndatatoTask.getShowStoryType();//是否有报题
                    if(showStyle!=null){
                        // showStoryType picks the action: 1 shows a message only, 2 opens the
                        // detail screen for the row, 3 shows its flower content in the guidance
                        // dialog, and any other number shows a message.
                        int showStyleTemp=    Integer.parseInt(showStyle);
                        if(showStyleTemp==1) {//无报题
                            showMsg("暂未跳转报题");
                        }else if(showStyleTemp==2){//有一条子报题,这里跳转到内容报题，例如高枯的详情
                            Intent intentG=new Intent(ChannelColumnActivity.this, GaokuDetailActivity.class);
                            intentG.putExtra("CLD", 1000);
                            // The detail screen receives the CLD value 1000, the selected column's
                            // name and the tapped ManuscriptTask itself.
                            intentG.putExtra("column_name",currentColumn.getName());//栏目名称
                            intentG.putExtra("task",columnDates.get(position));
                            startActivity(intentG);
                        }else if(showStyleTemp==3){//显示指导内容
                            String flowerContent = columnDates.get(position).getFlowerContent();//计划花絮内容
                            guidance(flowerContent);
                        }else{
                            showMsg("无匹配数字");
                        }
                    }
                }
            }
        });
    }

    /**
     * Touches that reach the activity itself also close the popups; returning true marks every
     * such event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (channelPw != null && channelPw.isShowing()) {
                    channelPw.dismiss();
                }
                if (columnPw != null && columnPw.isShowing()) {
                    columnPw.dismiss();
                }
                break;
        }
        return true;
    }

    /**
     * Same toggle as the channel popup, except that on reuse the column adapter is notified so
     * columns loaded since the last open appear.
     */
    protected void showAllColumn() {
        if (columnPw == null) {
            int height = getScreenWorH(1);
            columnPw = new PopupWindow(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_submit_check_channeles, null);
            columnPw.setBackgroundDrawable(null);
            columnPw.setContentView(view);
            // The column popup takes the channel label's width, so both drop-downs are the same
            // width.
            columnPw.setWidth(channelTv.getWidth());
            columnPw.setHeight(height / 3);
            ListView listView = (ListView) view.findViewById(R.id.channels);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a column closes the channel popup if it is still open, then loads
                    // that column's rundown.
                    if (columnList.size() > 0){
                        if(channelPw != null && channelPw.isShowing()){
                            channelPw.dismiss();
                        }
                        currentColumn = columnList.get(i);
                        coLumnTv.setText(currentColumn.getName());
                        columnPw.dismiss();
                        queryColumnDate();
                    }
                }
            });
            listView.setAdapter(columnadapter);
        } else {
            // The popup keeps the adapter it was built with, so a refreshed columnList only needs
            // a notify.
            columnadapter.notifyDataSetChanged();
        }
        if (!columnPw.isShowing()) {
            columnPw.showAsDropDown(coLumnTv);
        } else {
            columnPw.dismiss();
        }
    }

    /**
     * Posts only the access token header. A "200" code refills channelList, and each channel whose
     * id matches the user's channelId becomes current and starts a column query; a "401" code
     * sends the user back to login.
     */
    private void queryChannel() {
        Map<String, String> headerPams = new HashMap<String, String>();
        headerPams.put("accessToken", getUserToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.channelQuery(), null, headerPams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                QueryChannelDatas queryChannelDatas = JSONUtils.fromJson(result, QueryChannelDatas.class);
                String code = queryChannelDatas.getError().getCode();
                if (code.equals("200")) {
                    channelList.clear();
                    channelList.addAll(queryChannelDatas.getResult());
                    // The loop does not stop at a match, so each matching entry runs queryColumn
                    // once and the last match stays selected.
                    for (Channel channel : channelList) {
                        if (channel.getChanneId().equals(getUser_2().getChannelId())) {
                            currentChannel = channel;
                            channelTv.setText(currentChannel.getChanneName());
                            queryColumn();
                        }
                    }
                } else if (code.equals("401")) {
                    // The login screen is opened before the message is shown.
                    gotoLogin();
                    showMsg("很抱歉，您的登录已失效，请重新登录。");
                } else {
                    showMsg(queryChannelDatas.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * Loads the columns of currentChannel, which must be set; the token goes both as a header and
     * as a form field.
     */
    protected void queryColumn() {
        // The list is emptied and the adapter notified before the request, so an open popup never
        // shows the previous channel's columns while the new ones load.
        columnList.clear();
        columnadapter.notifyDataSetChanged();
        Map<String, String> headerPams = new HashMap<String, String>();
        headerPams.put("accessToken", getUserToken());
        Map<String, String> pams = new HashMap<String, String>();
        pams.put("accessToken", getUserToken());
        pams.put("channelId",currentChannel.getChanneId());
        OKNetRequestUtil.postFormRequest(UrlConfig.ColumnQuery(), pams, headerPams, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ColumnBeanList queryColumnBeanList = JSONUtils.fromJson(result, ColumnBeanList.class);
                // Success here is judged by isSuccess(), not by comparing the error code as the
                // other queries do.
                if (queryColumnBeanList.isSuccess()) {
                    columnList.addAll(queryColumnBeanList.getResult());
                    // A non-empty result auto-selects the first column and loads its rundown. An
                    // empty result closes the popup, blanks the column label, clears
                    // currentColumn and empties the rundown.
                    if(queryColumnBeanList.getResult().size()>0) {
                        currentColumn = queryColumnBeanList.getResult().get(0);
                        coLumnTv.setText(currentColumn.getName());
                        columnadapter.notifyDataSetChanged();
                        queryColumnDate();
                    }else if(queryColumnBeanList.getResult().size()==0){//如果没有数据,或者消失，或者提示
                        if(columnPw!=null&&columnPw.isShowing()){
                            columnPw.dismiss();
                        }
                        coLumnTv.setText("");//显示没有数据
                        currentColumn = null;
                        columnDates.clear();
                        columnDateAdapter.notifyDataSetChanged();
                        // With no columns the footer is detached too, so no old total stays under
                        // the empty list.
                        pullListView.removeFooterView(footerView);
                    }
                } else {
                    showMsg(queryColumnBeanList.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("网络请求失败");
            }
        });
    }

    /**
     * Loads the rundown rows for currentChannel and currentColumn on the date held in today; both
     * selections must be non-null before this is called.
     */
    public void queryColumnDate() {
        // Entries are cleared before the request and the adapter is told at once; the success
        // path clears them again so overlapping loads do not stack rows.
        columnDates.clear();
        columnDateAdapter.notifyDataSetChanged();
        Map<String,String> params = new HashMap<String,String>();
        params.put("accessToken",getUserToken());
        Map<String,String> pams = new HashMap<String,String>();
        pams.put("channelId",currentChannel.getChanneId());
        // The form keys colunmId and playTime are sent exactly as spelled here.
        pams.put("colunmId",currentColumn.getId());
        pams.put("playTime",today);
        OKNetRequestUtil.postFormRequest(UrlConfig.ColumnListQuery(), pams, params, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                ChannelColumneList channelColumnList = JSONUtils.fromJson(result, ChannelColumneList.class);
                // Any code other than "200" shows the server message and leaves the list empty, as
                // it was cleared before the request.
                if(channelColumnList.getError().getCode().equals("200")){
                    columnDates.clear();
                    columnDates.addAll(channelColumnList.getResult());
                    columnDateAdapter.notifyDataSetChanged();
                    // The rows' durations (mm'ss") add up to the running totals.
                    minutes = 0;
                    seconds = 0;
                    for (ManuscriptTask row : columnDates) {
                        // A duration such as 3'25" splits on the apostrophe into "3" and 25" and
                        // loses the double quote, adding 3 to minutes and 25 to seconds.
                        String[] d = row.getPlayDuration().split("'");
                        minutes += Integer.parseInt(d[0]);
                        seconds += Integer.parseInt(d[1].replace("\"", ""));
                    }
                    // Seconds carry into minutes: rows of 3'25" and 2'50" sum to 5 minutes and 75
                    // seconds, which gives m = 15 and mm = 5 + 1 = 6, shown as 06'15".
                    int m=0;
                    int mm=0;
                    if(seconds!=0){//有秒
                        m=seconds%60;
                        mm=minutes+seconds/60;
                    }else{
                        m=0;
                        mm=minutes;
                    }
                    String secodStr=String.valueOf(m);
                    String minuteStr=String.valueOf(mm);
                    // Both parts are padded to two digits below 10; a total of 100 minutes or more
                    // prints all its digits.
                    if(m<10){
                        secodStr="0"+m;
                    }
                    if(mm<10){
                        minuteStr="0"+mm;
                    }
                    String time=minuteStr+"'"+secodStr+"\"";
                    //加载底部总时长
                    sumTime = (TextView)footerView.findViewById(R.id.time_id);
                    sumTime.setText("总时长"+time);
                    part_line.setVisibility(View.INVISIBLE);
                    // Removing first means a reload swaps the footer in place instead of adding a
                    // second copy.
                    pullListView.removeFooterView(footerView);
                    pullListView.addFooterView(footerView);
                }else{
                    showMsg(channelColumnList.getError().getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure leaves the list as it was cleared at the start of the call.
                showMsg("暂无数据");
            }
        });

    }

    /**
     * Fetches approval records for currentColumn on the date in today, then opens the approval
     * dialog with them; a non-"200" code or a network failure shows nothing.
     */
    public void querySerieslistApprovalBatch() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("accessToken",getUserToken());
        Map<String,String> pams = new HashMap<String,String>();
        pams.put("colunmId",currentColumn.getId());
        pams.put("playTime",today);
        OKNetRequestUtil.postFormRequest(UrlConfig.querySerieslistApprovalBatch(), pams, params, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetSerieslistApprovalList approveGetDatas = JSONUtils.fromJson(result, GetSerieslistApprovalList.class);
                if(approveGetDatas.getError().getCode().equals("200")){
                    // approveDates is refilled in place because the dialog's adapter holds this
                    // same list.
                    approveDates.clear();
                    approveDates.addAll(approveGetDatas.getResult());
                    toSendBack(approveDates);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * tag is sent as approvalType: 0 for an approval and 1 for a reply, matching
     * APPROVE_CHECK_TAG, and it also picks the success message.
     */
    public void addSerislistApprovalBatch(final int tag, String content) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("accessToken",getUserToken());
        Map<String,String> pams = new HashMap<String,String>();
        pams.put("colunmId",currentColumn.getId());
        pams.put("playTime",today);
        pams.put("approvalContent",content);
        // The number is turned into the string form field by concatenating it with an empty
        // string.
        pams.put("approvalType",tag+"");
        OKNetRequestUtil.postFormRequest(UrlConfig.addSerislistApprovalBatch(), pams, params, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson getDataResJson = JSONUtils.fromJson(result, GetDataResJson.class);
                if(getDataResJson.getError().getCode().equals("200")){
                    if(tag==0) {
                        showMsg("发送成功");
                    }else if(tag==1) {
                        showMsg("回复成功");
                    }
                }else{
                    showMsg(getDataResJson.getError().getMessage());
                }
                // Records are refetched after any parsed response, error codes included, which
                // shows the dialog again with the refreshed list; a network failure skips it.
                querySerieslistApprovalBatch();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Channel label: open the list, or query it again if it is still empty. Column label: open
        // only once columns exist. Time icon: go to the filter screen. Approve button: act only
        // once rundown rows are loaded.
        switch (v.getId()) {
            case R.id.submit_check_channel_tv://频道必须有
                if (channelList != null && channelList.size() > 0) {
                    showAllChannel();
                } else {
                    // This query reselects the user's channel and cascades down to the rundown as
                    // it does at start.
                    queryChannel();
                }
                break;
            case R.id.submit_check_channel_column://栏目必须有
                if (columnList != null && columnList.size() > 0) {
                    showAllColumn();
                }
                break;

            case R.id.time_imag_id:
                toFilter();
                break;
            case R.id.approve_or_look_id:
                //审批
                if (columnDates != null && columnDates.size() > 0){
                    // The dialog opens only after the records come back, from
                    // querySerieslistApprovalBatch's success path.
                    querySerieslistApprovalBatch();
                }
                break;
        }
    }

    GMFilter gmFilter;
    private static final int RES_FILTER = 1;    // 申请请求结果（筛选页面）

    /**
     * A fresh GMFilter goes to the filter screen on each open, and the choice comes back through
     * onActivityResult under request code RES_FILTER.
     */
    private void toFilter() {
        gmFilter = new GMFilter();
        Intent intent = new Intent(this,ColumnTimeFilterActivity.class);
        intent.putExtra("filter", gmFilter);
        startActivityForResult(intent, RES_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RES_FILTER:    // 页面1的返回
                    // The filter's start time becomes the new play date, and the rundown reloads
                    // only when both a channel and a column are selected.
                    gmFilter = (GMFilter) data.getExtras().getSerializable("backFilter");
                    if (gmFilter != null) {
                        today=gmFilter.getStartTime();
                        if (currentChannel != null && currentColumn != null) {
                            queryColumnDate();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Message 0 formats the current minutes and seconds into the footer the same way as the
     * rundown success path and reattaches it; message 1 detaches the footer and refreshes the
     * list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both branches touch views, so they depend on the Handler running on the thread that
            // created this activity.
            switch (msg.what) {
                case 0:// 加载底部总时间
                    columnDateAdapter.notifyDataSetChanged();
                    int m=0;
                    int mm=0;
                    if(seconds!=0){//有秒
                        m=seconds%60;
                        mm=minutes+seconds/60;
                    }else{
                        m=0;
                        mm=minutes;
                    }
                    String secodStr=String.valueOf(m);
                    String minuteStr=String.valueOf(mm);
                    if(m<10){
                        secodStr="0"+m;
                    }
                    if(mm<10){
                        minuteStr="0"+mm;
                    }
                    String time=minuteStr+"'"+secodStr+"\"";
                    //加载底部总时长
                    sumTime = (TextView)footerView.findViewById(R.id.time_id);
                    sumTime.setText("总时长"+time);
                    part_line.setVisibility(View.INVISIBLE);
                    pullListView.removeFooterView(footerView);
                    pullListView.addFooterView(footerView);
                    break;
                // Checking footerView against null keeps this branch from passing null to
                // removeFooterView.
                case 1:
                    if (footerView != null) {
                        pullListView.removeFooterView(footerView);
                    }
                    columnDateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * The dialog is built once; its adapter holds the list passed on that first call, which is the
     * approveDates field, so later opens only clear the input and notify. Labels follow the mode,
     * and the record area is hidden when there are no records.
     */
    private void toSendBack(List<Approve> approveDates) {
        if (approveDialog == null) {
            approveDialog = new Dialog(this, R.style.blend_theme_dialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.approve_dialog_layout, null);
            approveStatusTv=(TextView)dialogView.findViewById(R.id.approve_or_look_id);
            layout = (LinearLayout) dialogView.findViewById(R.id.approve_layout_listview_id);//审批列表记录
            ListView listView = (ListView) dialogView.findViewById(R.id.approve_listview_id);
            // Bound to the list given here; later calls pass the same field, so notifying is
            // enough to show new records.
            approveAdapter = new ApproveAdapter(this, approveDates);
            listView.setAdapter(approveAdapter);
            et_content = (EditText) dialogView.findViewById(R.id.et_content);
            send = (TextView) dialogView.findViewById(R.id.send_id);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = et_content.getText().toString().trim();
                    // Both modes take the trimmed input; empty input only shows a prompt,
                    // otherwise it is posted with the mode's approval type.
                    if (APPROVE_CHECK_TAG == 0) {
                        if (content != null && !content.equals("")) {
                            addSerislistApprovalBatch(0, content);
                        } else {
                            showMsg("输入内容");
                        }
                    } else if (APPROVE_CHECK_TAG == 1) {
                        if (content != null && !content.equals("")) {
                            addSerislistApprovalBatch(1, content);
                        } else {
                            showMsg("输入内容");
                        }
                    }
                }
            });
            approveDialog.setContentView(dialogView);
        } else {
            // Reopening clears the previous draft from the input.
            et_content.setText("");
            approveAdapter.notifyDataSetChanged();
        }
        if (APPROVE_CHECK_TAG == 0) {//显示审批
            approveStatusTv.setText("审批");
            send.setText("发送");
        } else if (APPROVE_CHECK_TAG == 1) {
            approveStatusTv.setText("查看");
            send.setText("回复");
        }
        approveDialog.show();
        // An empty record list hides the record area but still shows the input and send button.
        if (approveDates != null && approveDates.size() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the second-to-last character of the user's authority string is "0"; "1101"
     * gives index 2, which is "0", so true. An empty or null authority gives false.
     */
    private boolean haveOrNotRightCheck(){
            boolean rightCheck=false;
            String authority=getUser_2().getAuthority();
            if(!TextUtils.isEmpty(authority)){
                String result=""+authority.charAt(authority.length()-2);//第几个权限值
                if("0".equals(result)){
                    rightCheck=true;
                }
            }
        return rightCheck;
    }

    /**
     * 获取屏幕宽/高
     * @param tag tag =0 获取屏幕宽，否则获取屏幕高
     */
    public int getScreenWorH(int tag){
        // Returns raw pixel counts from the default display's metrics, without density scaling.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigth= dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        if(tag==0){
            return screenWidth;
        }
        return screenHeigth;
    }

    /**
     * Time filter icon in the title area, shown in onCreate and opening the filter screen when
     * tapped.
     */
    ImageView timeTe;
    /**
     * Shows the row's flower content in a read-only dialog, with the edit field hidden and the
     * button acting as a close button.
     */
    private void guidance(String flowerContent) {
        if (guidanceDialog == null) {
            guidanceDialog = new Dialog(this, R.style.blend_theme_dialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_addbeizhu, null);
            guidance_te = (TextView) dialogView.findViewById(R.id.te_content);
            guidance_te.setVisibility(View.VISIBLE);
            guidance_ed = (EditText) dialogView.findViewById(R.id.et_content);
            guidance_ed.setVisibility(View.GONE);
            Btn = (Button) dialogView.findViewById(R.id.ok);
            Btn.setText("关闭");
           // The text is set only while the dialog is built; since every dismissal nulls the
           // dialog, each tap builds it again with that row's content, or a centred placeholder
           // when the content is null or empty.
           if(flowerContent!=null&&!flowerContent.equals("")){
               guidance_te.setGravity(Gravity.TOP);
               guidance_te.setText(flowerContent);
           }else{
               guidance_te.setGravity(Gravity.CENTER);
               guidance_te.setText("暂无内容");
           }
            Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   guidanceDialog.dismiss();
                    // The dismiss listener nulls it as well, so closing by back or by an outside
                    // touch also forces a rebuild next time.
                    guidanceDialog=null;
                }
            });
            guidanceDialog.setContentView(dialogView);
            guidanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    guidanceDialog = null;
                }
            });
        }
        guidanceDialog.show();
    }

}
