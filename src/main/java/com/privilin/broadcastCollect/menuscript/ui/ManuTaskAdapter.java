/*
 * Binds manuscript tasks to list rows and drives the row actions: opening a detail screen, showing
 * where a manuscript was sent or published, and adding it to a column. Construction reads the user
 * token from the hosting MainActivity and starts an asynchronous request for the department's
 * columns into bankColumnDatas. A tap on a row's right area records the row index in tpc and opens
 * a cached dialog whose spinner lists those columns. Confirming posts the chosen column and the
 * stored row's task to the add endpoint. The channel badge opens a bottom popup that, for
 * published items, links to a web preview.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.activity.MainActivity;
import com.privilin.broadcastCollect.activity.WebviewActivity;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.ProjectColumnBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ManuTaskAdapter extends SimpleListAdapter<ManuscriptTask> {

    public Context context;

    /**
     * The context must be a MainActivity, since it is cast to one here and again when the column
     * request reads the department id.
     */
    public ManuTaskAdapter(Context ctx) {
        super(ctx);
        context = ctx;
        UserToken = ((MainActivity) ctx).getUserToken();
        getQueryProjectColumnDatas();

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row that carries no Holder tag is inflated again, so each returned view
        // always has a Holder attached.
        Holder holder = null;
        if (convertView != null)
            holder = (Holder) convertView.getTag();
        if (holder == null) {
            convertView = getInflater().inflate(R.layout.fragment_gaoku_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        holder.setData(getItem(position), position);

        return convertView;
    }

    public class Holder {
        public ManuscriptTask task;
        public static final String s = "<font color='#%1$s'>•</font> %2$s";
        TextView name, title, time, colum, shengao, tv_column;
        ImageView iv_manu_from;

        LinearLayout ll_gaoku_item_right;
        LinearLayout ll_gaoku_item_left;


        public Holder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.name_id);
            title = (TextView) convertView.findViewById(R.id.title);
            time = (TextView) convertView.findViewById(R.id.time_id);
            colum = (TextView) convertView.findViewById(R.id.colum_id);
            shengao = (TextView) convertView.findViewById(R.id.shengao_id);
            tv_column = (TextView) convertView.findViewById(R.id.tv_column);

            iv_manu_from = (ImageView) convertView.findViewById(R.id.iv_manu_from);
            ll_gaoku_item_right = (LinearLayout) convertView.findViewById(R.id.ll_gaoku_item_right);
            ll_gaoku_item_left = (LinearLayout) convertView.findViewById(R.id.ll_gaoku_item_left);


        }

        /**
         * Fills every field of the row from the task and attaches fresh listeners that capture
         * this item and position, so a recycled row acts on its new task.
         */
        public void setData(final ManuscriptTask item, final int position) {
            task = item;
            String user = item.getCreateUser();
            name.setText(user);
            String creatTime = item.getCreateDate();
            // The date must contain a colon; everything from the last colon on is dropped, so a
            // time such as "10:15:30" is shown as "10:15".
            String create = creatTime.substring(0, creatTime.lastIndexOf(":"));
            time.setText(create);
            colum.setText(item.getColumnName());
            shengao.setText(item.getFlowStateName());


            // Type "-1" shows the bare title, and "0" to "4" add a type icon after it. Any other
            // value leaves the title text the recycled view last had.
            if (item.getFileType().equals("-1")) {
                title.setText("" + item.getTitle());
            }
            if (item.getFileType().equals("0")) {
                title.setText(setAttachTypeDrable(item.getTitle(), R.drawable.gaoku_attach_video_0));
            }
            if (item.getFileType().equals("1")) {
                title.setText(setAttachTypeDrable(item.getTitle(), R.drawable.gaoku_attach_radio_1));
            }
            if (item.getFileType().equals("2")) {
                title.setText(setAttachTypeDrable(item.getTitle(), R.drawable.gaoku_attach_pic_2));
            }
            if (item.getFileType().equals("3")) {
                title.setText(setAttachTypeDrable(item.getTitle(), R.drawable.gaoku_attach_qita_3));
            }
            if (item.getFileType().equals("4")) {
                title.setText(setAttachTypeDrable(item.getTitle(), R.drawable.gaoku_attach_4));
            }
            // Opens the detail screen in mode 2 with this row's task.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GaokuDetailActivity.class);
                    intent.putExtra("GaokuDetailActivityType", 2);
                    intent.putExtra("task", item);
                    ((BaseActivity) context).startActivity(intent);
                }
            });
            // The left area of the row opens the same detail screen as the title.
            ll_gaoku_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GaokuDetailActivity.class);
                    intent.putExtra("GaokuDetailActivityType", 2);
                    intent.putExtra("task", item);
                    ((BaseActivity) context).startActivity(intent);
                }
            });
            // The badge shows only when the task has a channel. An empty doc URL means it was sent
            // but not yet published, and that case picks the first icon.
            if (!TextUtils.isEmpty(item.getChannelName())) {
                if (TextUtils.isEmpty(item.getWcmDocurl())) {

                    iv_manu_from.setImageDrawable(context.getResources().getDrawable(R.drawable.gaoku_item_yixuan));
                } else {
                    iv_manu_from.setImageDrawable(context.getResources().getDrawable(R.drawable.gaoku_item_yifa));
                }
                iv_manu_from.setVisibility(View.VISIBLE);
            } else {
                iv_manu_from.setVisibility(View.GONE);
            }
            // 加入串联单
            ll_gaoku_item_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 栏目数据尚未返回时重新请求，不创建对话框
                    if (bankColumnDatas == null) {
                        getQueryProjectColumnDatas();
                        return;
                    }
                    // The index goes into the shared field because the cached dialog's confirm
                    // handler reads tpc instead of capturing the row. The most recently tapped row
                    // is therefore the one added.
                    tpc = position;
                    getColumnView().show();
                }
            });
            // The popup content matches the badge: fixed unpublished text with no link, or the
            // title linked to the published URL.
            iv_manu_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.getWcmDocurl())) {
                        showBottomPopView(iv_manu_from, false, item.getChannelName(), "已选送暂未发布", "");
                    } else {
                        showBottomPopView(iv_manu_from, true, item.getChannelName(), item.getTitle(), item.getWcmDocurl());
                    }

                }
            });


        }

        /**
         * Two spaces are appended, and the icon replaces only the last one. For "News" the text
         * becomes "News  " with length 6, so the span covers index 5 to 6, and the remaining space
         * separates the title from the icon.
         */
        private SpannableString setAttachTypeDrable(String name, int drawable) {
            String nn = name + "  ";
            SpannableString sp = new SpannableString(nn);
            int length = sp.length();


            Drawable drawable3 = ContextCompat.getDrawable(context, drawable);
            drawable3.setBounds(0, 0, 45, 45);//第一0是距左边距离，第二0是距上边距离，45分别是长宽
            // Baseline alignment sits the 45-pixel icon on the text baseline rather than centring
            // it.
            sp.setSpan(new ImageSpan(drawable3, ImageSpan.ALIGN_BASELINE), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            return sp;
        }

    }


    /**
     * Stays null until the first response is parsed. It is set even when the server reports
     * failure, so non-null does not mean the column list is usable.
     */
    BankColumnDatas bankColumnDatas;

    /**
     * Response wrapper whose result holds the department's columns; success and error come from
     * GetDataResJson.
     */
    class BankColumnDatas extends GetDataResJson {
        List<ProjectColumnBean> result;

        public List<ProjectColumnBean> getResult() {
            return result;
        }

        public void setResult(List<ProjectColumnBean> result) {
            this.result = result;
        }
    }

    public ManuscriptTask task_t;

    /**
     * Keeps only the latest popup, so the preview link can dismiss the popup it belongs to.
     */
    private CustomPopWindow bottomPopWindowView;

    String UserToken = "";

    private void getQueryProjectColumnDatas() {

        // The token goes both in a header and in the form body.
        Map<String, String> header = new HashMap<String, String>();
        header.put("accessToken", UserToken);
        Map<String, String> body = new HashMap<String, String>();
        body.put("accessToken", UserToken);
        body.put("departmentId", ((MainActivity) context).getUser_2().getDepartmentId());
        OKNetRequestUtil.postFormRequest(UrlConfig.queryDepartmentColumns(), body, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Parsing runs before the success check, so a failed response still replaces the
                // previous data.
                bankColumnDatas = JSONUtils.fromJson(result, BankColumnDatas.class);
                if (bankColumnDatas.isSuccess()) {
                    // 栏目对话框尚未创建时没有适配器
                    if (arr_adapter != null) {
                        arr_adapter.notifyDataSetChanged();
                    }

                } else {
                }
            }


            // Network failures are ignored and bankColumnDatas keeps its old value; while it is
            // null, the next right-area tap retries the request instead of opening the dialog.
            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 选择栏目的dialog
     */
    private Dialog columnDialog;

    /**
     * Built once and reused. The spinner's names are copied from bankColumnDatas at first
     * creation, and later column responses do not rebuild that list.
     */
    private Dialog getColumnView() {

        if (null == columnDialog) {

            columnDialog = new Dialog(context, R.style.blend_theme_dialog);
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.dialog_spinner, null);
            final Spinner channel = (Spinner) view.findViewById(R.id.department);


            // If the result list is null, the spinner is empty.
            List<String> list = new ArrayList<String>();
            List<ProjectColumnBean> departmentList = bankColumnDatas.getResult();
            if (null != departmentList) {
                for (ProjectColumnBean task11 : departmentList) {
                    list.add(task11.getName());
                }
            }

            arr_adapter = new ArrayAdapter<String>(context, R.layout.item_spinnern, list);
            arr_adapter.setDropDownViewResource(R.layout.item_spinnern_);
            channel.setAdapter(arr_adapter);


            view.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    columnDialog.dismiss();

                }
            });
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spinner reports -1 when nothing is selectable, for example an empty column
                    // list, and the guard then skips the request.
                    int positon = channel.getSelectedItemPosition();
                    // The selected index is looked up in the current result list, which assumes it
                    // still has the order the spinner was built from.
                    List<ProjectColumnBean> tasks = bankColumnDatas.getResult();
                    if (positon >= 0 && tasks != null) {
                        addToCLD(tasks.get(positon));
                    }

                    // The dialog closes whether or not a request was sent.
                    columnDialog.dismiss();
                }
            });

            columnDialog.setContentView(view);

        }


        return columnDialog;

    }


    /**
     * Holds the row index set by the last right-area tap, and -1 until then.
     */
    int tpc = -1;
    ArrayAdapter<String> arr_adapter;

    //加入串联单
    private void addToCLD(ProjectColumnBean bean) {
        // Reads the task through tpc, so a tap must have set it before the dialog's confirm button
        // can reach here.
        ManuscriptTask task = (ManuscriptTask) getData().get(tpc);
        Map<String, String> header = new HashMap<String, String>();
        header.put("accessToken", UserToken);
        Map<String, String> body = new HashMap<String, String>();
        // The server receives the task's EmpTaskId as storyId, along with both the id and the name
        // of the chosen column.
        body.put("storyId", task.getEmpTaskId());
        body.put("columnId", bean.getId());
        body.put("columnName", bean.getName());
        OKNetRequestUtil.postFormRequest(UrlConfig.addCLD(), body, header, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                GetDataResJson resJson = JSONUtils.fromJson(result, GetDataResJson.class);
                // Success is judged by the error code being "200". Any other code shows the
                // server's own message.
                if (resJson.getError().getCode().equals("200")) {
                    ((BaseActivity) context).showMsg("加入串联单成功");
                } else {
                    ((BaseActivity) context).showMsg(resJson.getError().getMessage());
                }
            }


            // A transport failure shows a fixed failure message.
            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) context).showMsg("加入串联单失败");
            }
        });
    }


    /**
     * Builds and shows a fresh bottom popup on each call. The url parameter is used only when
     * issend is true.
     */
    private void showBottomPopView(View anchorView, boolean issend, String appName, String title, String url/*给标题的*/) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_gaoku_column_list, null);
        TextView tv_pop_title = contentView.findViewById(R.id.tv_pop_title);
        TextView tv_gaoku_channel = contentView.findViewById(R.id.tv_gaoku_channel);
        TextView tv_pop_gaoku_title = contentView.findViewById(R.id.tv_pop_gaoku_title);

        if (issend) {
            tv_pop_title.setText("发布渠道");
            // The published title is underlined as HTML to mark it as a link.
            tv_pop_gaoku_title.setText(Html.fromHtml("<u>" + title + "</u>"));
        } else {
            tv_pop_title.setText("选送渠道");
            tv_pop_gaoku_title.setText(title);
        }
        tv_gaoku_channel.setText(appName);
        tv_pop_gaoku_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the title do nothing for unpublished items.
                if (issend) {
                    Intent intent = new Intent(context, WebviewActivity.class);
                    intent.putExtra("name", "稿件预览");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    bottomPopWindowView.dissmiss();
                }

            }
        });

        // Width -1 is MATCH_PARENT, so the popup spans the screen and is anchored to the bottom of
        // the anchor's window with a dimmed background.
        bottomPopWindowView = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView).setOutsideTouchable(true)
                .enableBackgroundDark(true)// 弹出popWindow时，背景是否变暗
                .size(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .create().showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);


    }
}
