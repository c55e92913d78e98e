/*
 * Shows each Topic as a list row and runs two actions per row: a dialog that adds the topic to a
 * topic list, and a popup of the topic's draft links. The constructor starts three asynchronous
 * loads that fill projectClasslist, projectAlbumLists and checkTimes. The first tap on a row's
 * join icon copies the two lists into the chip sources data_list_leibie and data_list_album. The
 * dialog is then built from these chip sources, preselected by setDef, and on confirm its choice
 * is turned into ids and posted by addToTopicList. The context is cast to BaseActivity throughout,
 * and tps and tpsc record which row an open dialog or draft request belongs to.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BankDetailActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.GaokuDetailActivity;
import com.privilin.broadcastCollect.adapter.BankLinkListAdapter;
import com.privilin.broadcastCollect.adapter.small_character_adapter;
import com.privilin.broadcastCollect.bean.BankLinkListBean;
import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.bean.ResultJsonError;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.privilin.broadcastCollect.net.OKRequestMoel;
import com.privilin.broadcastCollect.net.entry.JsonResult;
import com.privilin.broadcastCollect.net.entry.ProjectClassJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;
import com.privilin.broadcastCollect.topic.StyleClass;
import com.privilin.broadcastCollect.topic.entry.Topic;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.Json2Object;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.Util;
import com.privilin.broadcastCollect.widget.MyFlowLayout;
import com.privilin.broadcastCollect.xxj.util.GData;
import com.telneza.app.SimpleListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TopicAdapter extends SimpleListAdapter<Topic> {
    /**
     * Cast to BaseActivity in the constructor and in most callbacks, so the adapter must be
     * created with a BaseActivity.
     */
    Context context;

    /**
     * Position of the row whose join dialog was opened last. The join listener sets it, and setDef
     * and the dialog's OK handler read it. It is -1 until the first tap.
     */
    int tps = -1;
    /**
     * Position of the row whose draft links were requested last, set from the draft icon's tag
     * before the request is sent.
     */
    int tpsc = -1;

    /**
     * Category chip labels: projectClasslist names without "全部", copied on the first join tap
     * while this list is empty. Chip i here matches projectClasslist entry i + 1, because
     * queryTopicClass puts "全部" at index 0.
     */
    ArrayList<String> data_list_leibie = new ArrayList<String>();
    /**
     * Album chip sources: projectAlbumLists entries without "全部". Chip i matches entry i here, and
     * OK reads the album id straight from this list.
     */
    ArrayList<StyleClass> data_list_album = new ArrayList<StyleClass>();
    // 选用栏目弹窗列表
    List<String> list = new ArrayList<String>();

    /**
     * Time slots for the meeting before broadcast, loaded by getCheckTime and null until that
     * request succeeds. Each slot's name is shown on a time chip, and its code is posted as
     * preshowTime.
     */
    List<StyleClass> checkTimes;
    /**
     * The three loads below run at the same time and finish later. A dialog opened before they
     * return shows fewer chips, or none.
     */
    public TopicAdapter(Context context) {
        super(context);
        this.context = context;
        // 获取专题下拉菜单的数据源
        this.getProjectAlbumDatas();
        this.queryTopicClass();
        this.getCheckTime();

        // One loading dialog, created here and reused by every addToTopicList call.
        commitDialog = new LoadDialog((BaseActivity) context);
    }

    /**
     * Response shape parsed by getCheckTime, whose result list becomes checkTimes.
     */
    class CheckTimeJson extends GetDataResJson{
        List<StyleClass> result;
        int totalNum;

        public List<StyleClass> getResult() {
            return result;
        }

        public void setResult(List<StyleClass> result) {
            this.result = result;
        }

    }
    /**
     * Row views are recycled: a view that already carries a Holder in its tag is reused, and
     * setData rebinds it to the new position on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {

        View view = convertView;
        Holder holder = null;
        if (view != null) {
            holder = (Holder) view.getTag();
        }
        if (holder == null) {
            view = this.getInflater().inflate(R.layout.fragment_bank_item, null);
            holder = new Holder(view);
            view.setTag(holder);
        }
        holder.setData(this.getItem(position), position);

        return view;
    }

    /**
     * Per-row views plus the state of that row's join dialog. A recycled view keeps one Holder, so
     * curpreshowtime and the two chip indexes belong to the holder whose join icon was tapped.
     */
    private class Holder {
        TextView title, colum, user, time, state;
        LinearLayout ll_bank_item_left, small_character;
        public static final String HTML_FORMAT = "<font color='#%1$s'>•</font> %2$s";
        ImageView join, draft_link;

        Dialog bankjiaruDialog;
        PopupWindow box;

        /************************************/

        MyFlowLayout myFlowLayout;
        LinearLayout zhuanti_layout;

        TextView textViewDate;
        TextView[] checks;

        /**
         * Name of the chosen time chip. It stays empty until a time chip is tapped, and OK refuses
         * to continue while it is empty.
         */
        String curpreshowtime = "";

        /**
         * -11 means no category is chosen. Otherwise it is the chip position + 1, or 0 when setDef
         * finds no default. OK turns 0 into projectClasslist entry 0, which is "全部" with id "-1".
         */
        int leibie_index = -11;
        /**
         * -11 means no album is chosen. Otherwise it is the chip position, used directly as an
         * index into data_list_album.
         */
        int zhuanti_index = -11;
        /************************************/

        public Holder(View view) {
            this.small_character = (LinearLayout) view.findViewById(R.id.small_character_layout_id);
            this.ll_bank_item_left = (LinearLayout) view.findViewById(R.id.ll_bank_item_left);
            this.title = (TextView) view.findViewById(R.id.doc_title);
            this.colum = (TextView) view.findViewById(R.id.doc_colum);
            this.user = (TextView) view.findViewById(R.id.doc_user);
            this.time = (TextView) view.findViewById(R.id.doc_time);
            this.state = (TextView) view.findViewById(R.id.doc_state);
            this.join = (ImageView) view.findViewById(R.id.join_bank_orde_img_id);
            // The listener fields are declared further down, but Java runs instance field
            // initializers before the constructor body, so they are already set here.
            this.join.setOnClickListener(listener);
            // The join icon is made visible only when getBtnPermisson(12) is true. Otherwise it
            // keeps the visibility set in the layout.
            if (((BaseActivity) context).getBtnPermisson(12)) {
                join.setVisibility(View.VISIBLE);
            }
            this.draft_link = (ImageView) view.findViewById(R.id.draft_link_id);
            this.draft_link.setOnClickListener(draft_Listener);
        }

        /**
         * Stores the position in the tags of state, join and draft_link. The click listeners read
         * the tag, so they act on the row the view shows now, not the row it showed when the
         * listener was made.
         */
        public void setData(final Topic topic, int position) {
            this.state.setTag(position);
            this.join.setTag(position);
            this.draft_link.setTag(position);
            // The draft-link icon appears only when the topic has a non-empty choseColumn.
            if (topic.getChoseColumn() != null && !topic.getChoseColumn().equals("")) {
                this.draft_link.setVisibility(View.VISIBLE);
            } else {
                this.draft_link.setVisibility(View.GONE);
            }
            this.title.setText(topic.getTitle());
            // The title is orange only when TOPIC_STATE_TYPE is 3 and the flow state is "已加入" or
            // contains "已选入". The explicit black branch is needed because a recycled view keeps
            // its last color.
            if (topic.getFlowState().equals("已加入") && GData.TOPIC_STATE_TYPE == 3) {
                this.title.setTextColor(context.getResources().getColor(R.color.color_orange));
            } else if (topic.getFlowState().contains("已选入") && GData.TOPIC_STATE_TYPE == 3) {
                this.title.setTextColor(context.getResources().getColor(R.color.color_orange));
            } else {
                this.title.setTextColor(context.getResources().getColor(R.color.black));
            }


            // 跳转到详情页面
            this.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BankDetailActivity.class);
                    intent.putExtra("qType", "" + GData.TOPIC_STATE_TYPE);
                    intent.putExtra("detailfrom", "bankfragment");
                    intent.putExtra("topic", topic);
                    intent.putExtra("id", topic.getTopicId());
                    intent.putExtra("topSource", "0");
                    ((BaseActivity) context).startActivity(intent);
                }
            });
            // Uses the same extras as the title click, so both taps open the same detail page.
            this.ll_bank_item_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BankDetailActivity.class);
                    intent.putExtra("qType", "" + GData.TOPIC_STATE_TYPE);
                    intent.putExtra("detailfrom", "bankfragment");
                    intent.putExtra("topic", topic);
                    intent.putExtra("id", topic.getTopicId());
                    intent.putExtra("topSource", "0");
                    ((BaseActivity) context).startActivity(intent);
                }
            });
            this.user.setText(topic.getCreateUser());
            // 列表只显示精确到分的时间
            String createTime = topic.getCreateTime();
            // createTime must contain ':'. Everything from the last ':' onward is dropped, so a
            // time ending in 09:15:42 is shown as 09:15.
            int index = createTime.lastIndexOf(":");
            String ttTime = createTime.substring(0, index);
            this.time.setText(ttTime);
            // 选用栏目
            String plancolumn = topic.getPlanColumn();
            // A comma-separated planColumn is split: the first column goes to colum and the second
            // to state, with "..." added when there are more. For "A,B,C", colum shows A and state
            // shows "B...". A value with no comma goes entirely to colum.
            if (plancolumn != null && plancolumn.contains(",")) {
                String[] ss = plancolumn.trim().split(",");
                if (ss.length > 0) {
                    this.colum.setText(ss[0]);
                }
                if (ss.length == 2) {
                    this.state.setText(ss[1]);
                }
                if (ss.length > 2) {
                    this.state.setText(ss[1] + "...");
                }
            } else if (plancolumn != null) {
                this.colum.setText(plancolumn);
                this.state.setText("");
            } else {
                this.colum.setText("");
                this.state.setText("");
            }
            // Rebuilds the shared list for the popup: the header "选用栏目" followed by every column
            // of the tapped row. The popup opens only when the list is longer than 3. So "A,B,C"
            // gives 4 entries and opens it, while "A,B" gives 3 and does not.
            this.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pid = (int) Holder.this.state.getTag();
                    if (list.size() > 0) {
                        list.clear();
                    }
                    String plancolumn = TopicAdapter.this.getData().get(pid).getPlanColumn();
                    if (plancolumn != null && plancolumn.contains(",")) {
                        String[] ss = plancolumn.trim().split(",");
                        if (ss.length > 0) {
                            list.add("选用栏目");
                            for (String s : ss) {
                                list.add(s);
                            }
                        }
                        if (list.size() > 3) {
                            showBox(small_character);
                        }
                    }
                }
            });
        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the row, then fills the chip sources from the loaded lists if they are
                // still empty. getCheckTime is asynchronous, so slots it fetches here only appear
                // in a later dialog. A new dialog is built on every tap.
                tps = (int) join.getTag();
                if(data_list_leibie.size() == 0)
                    getprojectclassdata();
                if(data_list_album.size() == 0)
                    getprojectalbumdata();
                if(checkTimes == null)
                    getCheckTime();
                getBackjiaruView().show();
            }
        };


        // 加入报题单对话框
        private Dialog getBackjiaruView() {
            // Each call replaces bankjiaruDialog, so the cancel and OK handlers dismiss the dialog
            // that was just built.
            bankjiaruDialog = new Dialog(context, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_jiarubaoti, null);
            LinearLayout leibie_layout = (LinearLayout) view.findViewById(R.id.leibie_layout_id);
            zhuanti_layout = (LinearLayout) view.findViewById(R.id.zhunti_layout_id);

            // The category section is hidden, but its chips are still built below and setDef can
            // still select one.
            leibie_layout.setVisibility(View.GONE);

            myFlowLayout = (MyFlowLayout) view.findViewById(R.id.myFlowLayout);
            // This clears any time slot and any category or album chosen in an earlier dialog for this holder.
            curpreshowtime = "";
            leibie_index = -11;
            zhuanti_index = -11;

            checks = new TextView[3];
            checks[0] = (TextView) view.findViewById(R.id.time1);
            checks[1] = (TextView) view.findViewById(R.id.time2);
            checks[2] = (TextView) view.findViewById(R.id.time3);
            // Slot i is written to time chip i. Only chips that receive a slot are made visible,
            // and the rest keep the layout's visibility.
            if (checkTimes != null) {
                for (int ii = 0; ii < checkTimes.size(); ii++) {
                    checks[ii].setText(checkTimes.get(ii).getName());
                    checks[ii].setVisibility(View.VISIBLE);
                }
            }
            textViewDate = (TextView) view.findViewById(R.id.time);
            // The date defaults to today in TOPIC_CREATE_FORMAT. The calendar listener later
            // splits this text on '-'.
            textViewDate.setText(ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()));

            textViewDate.setOnClickListener(ocl);

            for (int ii = 0; ii < checks.length; ii++) {
                checks[ii].setOnClickListener(stateSelectListener);
            }
            // Height of each album chip, also used in the shared album LayoutParams.
            final int minH = Util.dip2px(context, 32);
            // 所属类别点击
            View.OnClickListener click1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a category highlights the tapped chip and resets every album chip
                    // and zhuanti_index. This keeps at most one of category and album chosen, and
                    // OK then sends only that one.
                    view.setBackgroundResource(R.drawable.checkbox_select);
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.tab_text_select_color));

                    for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                        TextView textView = (TextView) myFlowLayout.getChildAt(i);
                        if (textView.equals(view)) {
                            // The +1 offset skips the "全部" entry at index 0 of projectClasslist,
                            // which has no chip.
                            leibie_index = i + 1;
                        } else {
                            textView.setBackgroundResource(R.drawable.checkbox_unselect);
                            textView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                        }
                    }

                    for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                        TextView textView = (TextView) zhuanti_layout.getChildAt(i);
                        textView.setBackgroundResource(R.drawable.checkbox_unselect);
                        textView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                        zhuanti_index = -11;
                    }
                }
            };
            // 设置所属类别信息
            if (myFlowLayout.getChildCount() > 0) {
                // Clearing first keeps child i of myFlowLayout aligned with data_list_leibie entry
                // i, which setDef relies on when it selects a child by list position.
                myFlowLayout.removeAllViews();
            }
            for (String data : data_list_leibie) {
                TextView flowTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bankfileter_flowlayout, myFlowLayout, false);
                ;
                // The chip is 25dp wide per character and 30dp high, so a 4-character name gives a
                // chip 100dp wide.
                ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(data.length() * Util.dip2px(context, 25), Util.dip2px(context, 30));
                ((RelativeLayout.LayoutParams) lp).rightMargin = Util.dip2px(context, 8);
                ((RelativeLayout.LayoutParams) lp).bottomMargin = Util.dip2px(context, 8);
                flowTextView.setId(Util.generateViewId());
                flowTextView.setOnClickListener(click1);
                flowTextView.setGravity(Gravity.CENTER);
                flowTextView.setTextSize(12);
                flowTextView.setBackgroundResource(R.drawable.checkbox_unselect);
                flowTextView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                flowTextView.setText(data);
                flowTextView.setLayoutParams(lp);

                // 预先测量尺寸
                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measured with no constraints so the chip has a measured size before it is added
                // to the flow layout.
                flowTextView.measure(width, height);
                myFlowLayout.addView(flowTextView);
            }

            // Cleared so child i of zhuanti_layout matches data_list_album entry i.
            if (zhuanti_layout.getChildCount() > 0) {
                zhuanti_layout.removeAllViews();
            }

            // All album chips share this one LayoutParams: full width, 32dp high and an 8dp top
            // margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minH);
            lp.topMargin = Util.dip2px(context, 8);
            View.OnClickListener click2 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirror of the category handler: it stores the album position without an
                    // offset and clears every category chip along with leibie_index.
                    view.setBackgroundResource(R.drawable.checkbox_select);
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.tab_text_select_color));

                    for (int i = 0; i < zhuanti_layout.getChildCount(); i++) {
                        TextView textView = (TextView) zhuanti_layout.getChildAt(i);
                        if (textView.equals(view)) {
                            zhuanti_index = i;
                        } else {
                            textView.setBackgroundResource(R.drawable.checkbox_unselect);
                            textView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                        }
                    }

                    for (int i = 0; i < myFlowLayout.getChildCount(); i++) {
                        TextView textView = (TextView) myFlowLayout.getChildAt(i);
                        textView.setBackgroundResource(R.drawable.checkbox_unselect);
                        textView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                        leibie_index = -11;
                    }
                }
            };
            for (StyleClass data : data_list_album) {
                TextView textView = new TextView(context);
                textView.setOnClickListener(click2);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.checkbox_unselect);
                textView.setTextColor(context.getResources().getColor(R.color.check_box_unselect));
                textView.setText(data.getName());

                textView.setLayoutParams(lp);
                zhuanti_layout.addView(textView);
            }

            // Must run after both chip sets exist, because setDef picks child views by their
            // position in the data lists.
            setDef();

            view.findViewById(R.id.canncel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bankjiaruDialog.dismiss();
                }
            });
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks come in this order: a category or album must be chosen, then a time
                    // slot. Only after both does the handler map the chosen chips to ids.
                    if (leibie_index == -11 && zhuanti_index == -11) {
                        ((BaseActivity) context).showMsg("请选择所属类别或所属专题");
                        return;
                    }

                    String projectclass = null;
                    String projectzhuanti = null;

                    // 设置所属类别索引
                    if (leibie_index != -11) {
                        // leibie_index is one past the chip position, which matches
                        // projectClasslist because the "全部" entry sits at index 0 there but is
                        // left out of the chips. For example, the third chip gives leibie_index 3,
                        // which is projectClasslist entry 3.
                        // Until the categories have loaded, the "全部" id "-1" is sent.
                        projectclass = leibie_index < projectClasslist.size() ? projectClasslist.get(leibie_index).getClassId() : "-1";
                    } else {
                        // zhuanti_index has no offset, because it is the position in
                        // data_list_album, which holds the album chips in the same order.
                        projectzhuanti = data_list_album.get(zhuanti_index).getId();
                    }

                    String date = textViewDate.getText().toString();
                    String preshowtime = "";

                    // Without a chosen time slot the handler shows a message and returns, leaving
                    // the dialog open.
                    if (TextUtils.isEmpty(curpreshowtime)) {
                        ((BaseActivity) context).showMsg("请选择编前会时间");
                        return;
                    }
                    // Turns the chosen slot name into its code. If no name matches, preshowtime is
                    // sent as "".
                    if (checkTimes != null)
                        for (StyleClass sc : checkTimes) {
                            if (curpreshowtime.equals(sc.getName()))
                                preshowtime = sc.getCode();
                        }
                    // The row comes from tps. The request runs in the background, and the dialog
                    // closes at once without waiting for its result.
                    Topic topic = getData().get(tps);
                    addToTopicList(preshowtime, date, projectclass, projectzhuanti, topic.getTopicId());

                    bankjiaruDialog.dismiss();
                }
            });

            bankjiaruDialog.setContentView(view);
            return bankjiaruDialog;
        }

        // 设置对话框默认值
        public void setDef() {
            // Preselects the category chip whose name equals the topic's category, and the album
            // chip whose name equals its album. If neither matches, leibie_index becomes 0, so OK
            // passes the check and sends projectClasslist entry 0.
            Topic topic = getData().get(tps);
            if (topic == null)
                return;
            String leibie = topic.getCategoryName();
            boolean ff = false;
            for (int i = 0; i < data_list_leibie.size(); i++) {
                if (data_list_leibie.get(i).equals(leibie)) {
                    TextView textView = (TextView) myFlowLayout.getChildAt(i);
                    textView.setBackgroundResource(R.drawable.checkbox_select);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_text_select_color));
                    leibie_index = i + 1;
                    ff = true;
                }
            }
            leibie = topic.getAlbumName();
            for (int i = 0; i < data_list_album.size(); i++) {
                if (data_list_album.get(i).getName().equals(leibie)) {
                    TextView textView = (TextView) zhuanti_layout.getChildAt(i);
                    textView.setBackgroundResource(R.drawable.checkbox_select);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_text_select_color));
                    zhuanti_index = i;
                    ff = true;
                }
            }
            if (!ff) {
                leibie_index = 0;
            }
        }

        /**
         * Opens a date picker seeded from the field. If the first character is a digit, the text
         * is split on '-' into year, month and day. Otherwise today's formatted date is split the
         * same way.
         */
        private View.OnClickListener ocl = new View.OnClickListener() {//下方日历

            @Override
            public void onClick(View v) {
                if (v instanceof TextView) {
                    final TextView tv_date = (TextView) v;

                    String date = tv_date.getText().toString();

                    int year, monthOfYear, dayOfMonth;
                    String[] d;
                    // Subtracting 48, the code of '0', gives the digit's value. A result outside 0
                    // to 9 means the text does not start with a number.
                    if (date.charAt(0) - 48 < 0 || date.charAt(0) - 48 > 9) {
                        d = ConstantConfig.TOPIC_CREATE_FORMAT.format(new Date()).split("-");
                    } else {
                        d = date.split("-");
                    }
                    year = Integer.parseInt(d[0]);
                    // DatePickerDialog counts months from 0, so 1 is subtracted here and added
                    // back in onDateSet.
                    monthOfYear = Integer.parseInt(d[1]) - 1;
                    dayOfMonth = Integer.parseInt(d[2]);
                    new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // Picking month index 2 and day 5 writes "-03-05" after the year.
                            String month = Holder.this.lpad(2, ++monthOfYear);
                            String day = Holder.this.lpad(2, dayOfMonth);
                            String date = tv_date.getText().toString();

                            tv_date.setText(year + "-" + month + "-" + day);
                        }
                    }, year, monthOfYear, dayOfMonth).show();


                }
            }
        };


        /**
         * Left-pads with zeros to the given width: lpad(2, 7) gives "07", and numbers already that
         * wide are unchanged.
         */
        protected String lpad(int length, int number) {
            String f = "%0" + length + "d";
            return String.format(f, number);
        }

        private ListView checkListView;
        private  Dialog checkDialog;

        /**
         * Appends every category name except "全部". It adds to the list without clearing it, so the
         * join listener calls it only while data_list_leibie is empty.
         */
        private void getprojectclassdata() {
            if(projectClasslist != null)
            {
                // 获取所属类别的数据源
                for (ProjectClass s : projectClasslist) {
                    String name = s.getClassName();
                    if(name.equals("全部")) continue;
                    data_list_leibie.add(name);
                }
            }else{
                Log.e("tag", "ProjectClass is null ");
            }

        }

        /**
         * Appends the album entries other than "全部". Like the category copy, it runs only while
         * data_list_album is empty.
         */
        private void getprojectalbumdata() {
            if(projectAlbumLists != null)
            {
                // 获取专题下拉菜单的数据源
                for (StyleClass s : projectAlbumLists) {
                    if(s.getName().equals("全部")) continue;
                    data_list_album.add(s);
                }
            }
        }
        // 编前会时间选择
        View.OnClickListener stateSelectListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lets only one time chip be selected at a time: the tapped chip is selected and
                // its text stored, and every other chip is deselected.
                for (int i = 0; i < checks.length; i++) {
                    if (v == checks[i]) {
                        curpreshowtime = checks[i].getText().toString();
                        checks[i].setSelected(true);
                    } else {
                        checks[i].setSelected(false);
                    }
                }
            }
        };

        // 查看草稿链接
        View.OnClickListener draft_Listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the token and the row's topic id as projectId. Only an error code of "200"
                // opens the link list, and a failed request shows nothing.
                tpsc = (int) draft_link.getTag();
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
                Map<String, String> urlValues = new HashMap<String, String>();
                urlValues.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
                urlValues.put("projectId", getData().get(tpsc).getTopicId());
                OKNetRequestUtil.postFormRequest(UrlConfig.queryDraftLink(), urlValues, parms, new OKNetRequestUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        BankLinkListJson json = JSONUtils.fromJson(result, BankLinkListJson.class);
                        if (json.getError().getCode().equals("200")) {
                            // 弹Dialog  显示栏目list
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
         * Lists the draft links. Tapping one builds a ManuscriptTask from that entry's story id,
         * create time and column name, then opens GaokuDetailActivity with the draft-link flags.
         * The list dialog stays open behind it.
         */
        protected void showLeaderManyCheckDialog(final List<BankLinkListBean> list) {
            checkDialog = new Dialog(context, R.style.blend_theme_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_draft_link, null);
            checkListView = (ListView) view.findViewById(R.id.listview);
            BankLinkListAdapter bankLinkListAdapter = new BankLinkListAdapter(context, list);
            checkListView.setAdapter(bankLinkListAdapter);
            checkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ManuscriptTask task = new ManuscriptTask();
                    task.setStoryId(list.get(position).getStoryId());
                    task.setCreateDate(list.get(position).getCreateTime());
                    task.setColumnName(list.get(position).getColumnName());
                    Intent intent = new Intent(context, GaokuDetailActivity.class);
                    intent.putExtra("task", task);
                    intent.putExtra("draft_link", "draft_link_sign");
                    intent.putExtra("GaokuDetailActivityType", 2);
                    context.startActivity(intent);

                }
            });
            checkDialog.setContentView(view);
            checkDialog.show();
        }

        /**
         * Response shape for the draft-link request: an error object whose code is checked, and
         * the list of links.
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

        public void showBox(View view) {
            // Shows the shared list in a dropdown under the anchor view, matching the anchor's
            // width. A new PopupWindow is created on each call.
            box = new PopupWindow(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.small_character_list_layout, null);
            ListView meamual_list = (ListView) contentView.findViewById(R.id.small_character_list_id);
            small_character_adapter smallCharacter = new small_character_adapter(context, list);
            meamual_list.setAdapter(smallCharacter);
            box.setContentView(contentView);
            box.setFocusable(true);//设置PopupWindow可获得焦点
            box.setTouchable(true);//设置PopupWindow可触摸
            box.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
            // A background drawable is set together with outside touch, so touching outside the
            // popup can close it.
            box.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
            box.setWidth(view.getWidth());
            box.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            box.showAsDropDown(view);
        }

    }


    /**
     * Requests style classes with cw_type "1009" and cw_status "0". On success it replaces
     * projectAlbumLists in place. Parse errors are printed and leave the list unchanged.
     */
    private  void getProjectAlbumDatas(){
        Map<String, String> parms = new HashMap<>();
        parms.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
        Map<String, String> urlValues = new HashMap<>();
        urlValues.put("accessToken", ((BaseActivity)context).getUserToken());//用户access_token
        urlValues.put("cw_type", "1009");
        urlValues.put("cw_status", "0");
        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), urlValues, parms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("===========getstyleClassQuery:" + result);
                JsonResult review = null;
                try {
                    review = JSON.parseObject(result, JsonResult.class);
                    if (review.isSuccess()) {
                        projectAlbumLists.clear();
                        projectAlbumLists.addAll(Json2Object.createJavaListBean(review.getResult(), StyleClass.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Loads the categories and replaces projectClasslist in place, then inserts "全部" with id "-1"
     * at index 0. The +1 chip offset and the leibie_index 0 default both depend on that entry. An
     * error code of "401" sends the user to login.
     */
    private void queryTopicClass() {

        OKRequestMoel.getInstance().getProjectClassList( ((BaseActivity)context).getUserToken(), new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity)context).showMsg("网络请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                ProjectClassJson json = JSONUtils.fromJson(result, ProjectClassJson.class);
                if (json.isSuccess()) {
                    ProjectClass pc = new ProjectClass();
                    pc.setClassId("-1");
                    pc.setClassName("全部");
                    projectClasslist.clear();
                    projectClasslist.addAll(json.getResult());
                    projectClasslist.add(0,pc);

                } else {
                    if (json.getError().getCode().equals("401")) {
                        ((BaseActivity)context).gotoLogin();
                        ((BaseActivity)context).showMsg("很抱歉，您的登录已失效，请重新登录。");                	}else {
                        ((BaseActivity)context).showMsg(json.getError().getMessage());
                    }
                }
            }
        });
    }


    LoadDialog commitDialog;

    // 加入报题单
    private void addToTopicList(String preshowtime, String date, String projectclass, String projectzhuanti, String id) {
        // Shows the loading dialog, and both callbacks dismiss it. categoryId is sent when
        // projectclass is non-null, otherwise albumId, so the request carries exactly one of them.
        commitDialog.setMessage("正在加入报题单...");
        commitDialog.show();
        Map<String, String> parms = new HashMap<>();
        parms.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
        Map<String, String> urlValues = new HashMap<>();
        urlValues.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
        urlValues.put("topicId", id);
        urlValues.put("preshowTime", preshowtime);
        urlValues.put("date", date);
        // The department id comes from the signed-in user in the hosting activity.
        urlValues.put("departmentId",((BaseActivity)context).getUser_2().getDepartmentId());

        if (projectclass != null) {
            urlValues.put("categoryId", projectclass);
        } else {
            urlValues.put("albumId", projectzhuanti);
        }
        // 网络请求 结果回调更新界面
        OKNetRequestUtil.postFormRequest(UrlConfig.addToProjectLibs(), urlValues, parms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                commitDialog.dismiss();
                ((BaseActivity) context).showMsg("网络请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                commitDialog.dismiss();
                GetDataResJson review = JSONUtils.fromJson(result, GetDataResJson.class);
                // A code of "200" means the topic was added. "401" sends the user to login, and
                // any other code shows the server's message.
                if (review.getError().getCode().equals("200")) {
                    ((BaseActivity) context).showMsg("添加成功");
                } else {
                    if (review.getError().getCode().equals("401")) {
                        ((BaseActivity) context).gotoLogin();
                        ((BaseActivity) context).showMsg("很抱歉，您的登录已失效，请重新登录。");
                    } else {
                        ((BaseActivity) context).showMsg(review.getError().getMessage());
                    }
                }

            }
        });
    }

    /*以下对话框数据回填*/
    List<ProjectClass> projectClasslist = new ArrayList<ProjectClass>();
    /**
     * Both source lists are replaced in place when a load succeeds. The chip lists copy from them
     * only while empty, so a reload after the first join tap does not reach chips that were
     * already copied.
     */
    List<StyleClass> projectAlbumLists = new ArrayList<StyleClass>();

    /**
     * Requests the slot list with cw_type "1005". Here the token goes only in parms, not in
     * urlValues. On success checkTimes is replaced by the returned list, and on failure it keeps
     * its previous value.
     */
    private void getCheckTime() {
        Map<String, String> parms = new HashMap<>();
        parms.put("accessToken", ((BaseActivity) context).getUserToken());//用户access_token
        Map<String, String> urlValues = new HashMap<>();
        urlValues.put("cw_type", "1005");

        OKNetRequestUtil.postFormRequest(UrlConfig.styleClassQuery(), urlValues, parms, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                ((BaseActivity) context).showMsg("网络请求失败");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                CheckTimeJson review = JSONUtils.fromJson(result, CheckTimeJson.class);
                if (review.isSuccess()) {
                    checkTimes = review.getResult();
                }
            }

        });
    }
}
