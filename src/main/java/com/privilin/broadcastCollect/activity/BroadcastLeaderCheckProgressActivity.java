/*
 * Shows the workflow steps of one story as a vertical timeline. initData reads storyId and
 * flowStateId from the intent. Only when flowStateId is non-empty does it parse it into curState,
 * show the progress bar and post a form request for the steps. The callback hides the bar. On code
 * 200 it binds the returned list to processAdapter, which greys out steps whose state number is
 * beyond curState and marks returned steps in red. An empty list shows the no-data text, 401 sends
 * the user to login, and other codes show the server message.
 */
package com.privilin.broadcastCollect.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ProceduresModel;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

//台领导审核进度
public class BroadcastLeaderCheckProgressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Made visible before the request is posted and hidden again by both the success and the
     * failure callback.
     */
    private ProgressBar progressBar1;
    /**
     * Made visible only when the server answers 200 with an empty step list.
     */
    private TextView text_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_leader_check_progress);
        initView();
        initData();
    }

    /**
     * Current workflow position parsed from flowStateId; rows whose numeric state is higher are
     * drawn grey. It stays 0 when flowStateId is empty, but then no request is sent and no rows
     * appear.
     */
    private int curState = 0;

    private void initView() {
        initTitle("操作记录");
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        text_nodata = (TextView) findViewById(R.id.text_nodata);
    }

    private void initData() {
        Intent intent = getIntent();
        String storyId = intent.getStringExtra("storyId");
        String flowStateId = intent.getStringExtra("flowStateId");
        Log.e("storyId", storyId);
        Log.e("flowStateId", flowStateId);
        if (!TextUtils.isEmpty(flowStateId)) {
            // flowStateId must be an integer string here, since it is parsed before the request is
            // sent.
            curState = Integer.parseInt(flowStateId);
            setProceduresTask(storyId);
        }
    }

    //获取进度信息
    private void setProceduresTask(String storyId) {
        progressBar1.setVisibility(View.VISIBLE);
        getProceduresCheck(storyId);
    }

    //显示listView
    private void initDate(List<ProceduresModel> datas) {
        // Called only from the success callback with a non-empty list; each call installs a new
        // adapter on the list view.
        ListView listProcess = (ListView) findViewById(R.id.listProcess);
        listProcess.setAdapter(new processAdapter(datas));
    }

    // 进度
    class processAdapter extends BaseAdapter {

        List<ProceduresModel> datas;

        processAdapter(List<ProceduresModel> d) {
            Log.e("ProgressCheckList", d.toString());
            this.datas = d;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are recycled, so the colours and backgrounds captured at inflation are restored
            // before each row is styled.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_gao_process, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.stateName = (TextView) convertView.findViewById(R.id.stateName);
                viewHolder.executor = (TextView) convertView.findViewById(R.id.executor);
                viewHolder.leftLine = convertView.findViewById(R.id.leftLine);
                viewHolder.circle = convertView.findViewById(R.id.circle);
                // Captured once per inflated view, before any styling, so they hold the layout's
                // default colours and backgrounds; every later call restores these first, so grey
                // or red from a previous row never leaks into a reused view.
                viewHolder.stateNameColors = viewHolder.stateName.getTextColors();
                viewHolder.executorColors = viewHolder.executor.getTextColors();
                viewHolder.leftLineBg = backgroundState(viewHolder.leftLine);
                viewHolder.circleBg = backgroundState(viewHolder.circle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.stateName.setTextColor(viewHolder.stateNameColors);
            viewHolder.executor.setTextColor(viewHolder.executorColors);
            restoreBackground(viewHolder.leftLine, viewHolder.leftLineBg);
            restoreBackground(viewHolder.circle, viewHolder.circleBg);
            ProceduresModel model = datas.get(position);
            // A back flag of "1" marks a step that was sent back. The name gets a "-----打回" suffix
            // in red, and the greying check is skipped for that row.
            if ("1".equals(model.getBack())) {
                viewHolder.stateName.setText(model.getName() + "-----" + "打回");
                viewHolder.stateName.setTextColor(Color.RED);
            } else {
                viewHolder.stateName.setText(model.getName());
                // Example: with curState 3, a step whose state is "5" is drawn grey with an
                // unselected circle, while "3" or lower keeps the restored default look; a null
                // state is never greyed, and a negative curState disables greying.
                String state = model.getState();
                // 未到达的流程节点置灰
                if (curState >= 0 && state != null && Integer.parseInt(state) > curState) {
                    viewHolder.stateName.setTextColor(0xff999999);
                    viewHolder.executor.setTextColor(0xff999999);
                    viewHolder.leftLine.setBackgroundColor(0xff999999);
                    viewHolder.circle.setBackgroundResource(R.drawable.circle_fill_unselect);
                }
            }
            // The executor text is set for every row, including returned ones.
            viewHolder.executor.setText(model.getExecutor());
            return convertView;
        }

        class ViewHolder {
            TextView stateName;
            TextView executor;
            View leftLine;
            View circle;
            ColorStateList stateNameColors;
            ColorStateList executorColors;
            Drawable.ConstantState leftLineBg;
            Drawable.ConstantState circleBg;
        }

        /**
         * Keeps the ConstantState rather than the Drawable, so each restore builds a new Drawable
         * through newDrawable; a view with no background yields null.
         */
        private Drawable.ConstantState backgroundState(View v) {
            Drawable d = v.getBackground();
            return d == null ? null : d.getConstantState();
        }

        private void restoreBackground(View v, Drawable.ConstantState s) {
            // A null state clears the background, matching a layout that had none.
            v.setBackgroundDrawable(s == null ? null : s.newDrawable());
        }
    }

    //获取进度信息
    /**
     * storyId
     * accessToken
     */
    private void getProceduresCheck(final String storyId) {
        Map<String, String> head = new HashMap<>();
        // The token goes out twice, as an accessToken header and as an accessToken form field.
        head.put("accessToken", getUserToken());

        Map<String, String> params = new HashMap<String, String>();
        params.put("accessToken", getUserToken());
        params.put("storyId", storyId);

        OKNetRequestUtil.postFormRequest(UrlConfig.proceduresQuery(), params, head,
                new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The bar is hidden on every successful response before parsing;
                        // requestFailure hides it too.
                        progressBar1.setVisibility(View.GONE);
                        ProceduresCheckDatas proceduresCheckDatas = JSONUtils.fromJson(result, ProceduresCheckDatas.class);
                        // Response codes are compared as strings; the error object comes from the
                        // GetDataResJson base type.
                        if (proceduresCheckDatas.getError().getCode().equals("200")) {
                            if (proceduresCheckDatas.getResult().size() > 0) {
                                initDate(proceduresCheckDatas.getResult());
                            } else {
                                text_nodata.setVisibility(View.VISIBLE);
                            }
                        } else if (proceduresCheckDatas.getError().getCode().equals("401")) {
                            // On 401 the login screen is opened and the session-expired message is
                            // shown.
                            gotoLogin();
                            showMsg("很抱歉，您的登录已失效，请重新登录。");
                        } else {
                            showMsg(proceduresCheckDatas.getError().getMessage());
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        progressBar1.setVisibility(View.GONE);
                        showMsg("网络请求失败，请稍后重试。");
                    }
                });
    }

    /**
     * Response shape for the steps query: the error part inherited from GetDataResJson plus a
     * result list that JSONUtils fills from the JSON.
     */
    class ProceduresCheckDatas extends GetDataResJson {
        List<ProceduresModel> result;

        public List<ProceduresModel> getResult() {
            return result;
        }

        public void setResult(List<ProceduresModel> result) {
            this.result = result;
        }
    }


    /**
     * Implements the listener interface but takes no action for any view.
     */
    @Override
    public void onClick(View v) {

        return;
    }
}
