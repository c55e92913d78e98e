/*
 * Fills the rows of a manuscript-task list from ManuscriptTask items and reuses each row's Holder
 * through the view tag. Holder.setData writes the title with an icon chosen by file type, a state
 * line, the column, a line for the category or the people, and the creation time. The manutype
 * given to the adapter is copied into every Holder. The values "4" and "5" make iv_fenpai visible,
 * and "0" switches the people line to the category name.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.menuscript.entry.ManuscriptTask;
import com.telneza.app.SimpleListAdapter;

public class QueryWritingAdapter extends SimpleListAdapter<ManuscriptTask> {
    private String manutype;

    public QueryWritingAdapter(Context context, String manutype) {
        super(context);
        this.manutype = manutype;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder = null;
        if (view != null) {
            holder = (Holder) view.getTag();
        }
        // A recycled view without a Holder in its tag is handled like a missing view, and a fresh
        // row is inflated.
        if (holder == null) {
            view = getInflater().inflate(R.layout.activity_writegao_item, null);
            holder = new Holder(view, manutype);
            view.setTag(holder);
        }
        holder.setData(getItem(position));
        return view;
    }

    /**
     * 设置稿件附件标签类型
     */
    private SpannableString setAttachTypeDrable(String title, int id) {
        // Two spaces are appended and the icon replaces the last one. For "News" the text is "News
        // " with length 6, and the span covers index 5 to 6.
        SpannableString ss = new SpannableString(title + "  ");//末尾空格用于放置图标
        int start = ss.length();
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        // The icon is drawn at a fixed 45 by 45 pixel size and aligned to the text baseline.
        drawable.setBounds(0, 0, 45, 45);
        ImageSpan imgSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        ss.setSpan(imgSpan, start - 1, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Keeps the first two colon-separated fields, so "10:25:30" becomes "10:25". Input with no
     * colon throws an index error, which is caught, and the source is returned unchanged; a null
     * source is handled the same way.
     */
    public String transformTime(String source){
        try {
            String[] split = source.split(":");
            return split[0].toString()+":"+split[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Holds one row's views and the task that was last bound to it.
     */
    public class Holder {
        public ManuscriptTask manuscriptTask;
        TextView title;
        TextView type;
        TextView state;
        TextView stateBack;
        TextView time;
        TextView colum;

        ImageView iv_fenpai;

        String manutype;

        public Holder(View view, String manutype) {
            title = (TextView) view.findViewById(R.id.doc_title);
            type = (TextView) view.findViewById(R.id.type);
            state = (TextView) view.findViewById(R.id.state);
            stateBack = (TextView) view.findViewById(R.id.stateBack);
            time = (TextView) view.findViewById(R.id.createDate);
            colum = (TextView) view.findViewById(R.id.colum);
            iv_fenpai = (ImageView) view.findViewById(R.id.iv_fenpai);

            this.manutype = manutype;

            // Visibility is only ever set to visible, and only for types "4" and "5"; other types
            // keep the layout's default.
            if ("4".equals(manutype) || "5".equals(manutype)) {
                iv_fenpai.setVisibility(View.VISIBLE);
            }
        }

        public void setData(ManuscriptTask manuscriptTask) {
            this.manuscriptTask = manuscriptTask;

            // File type "-1" shows the plain title, and "0" to "4" each pick an icon drawable. Any
            // other value leaves the title text the recycled view already had.
            if(manuscriptTask.getFileType().equals("-1")){
                title.setText(""+manuscriptTask.getTitle());
            }
            if (manuscriptTask.getFileType().equals("0")) {
                title.setText(setAttachTypeDrable(manuscriptTask.getTitle(), R.drawable.gaoku_attach_video_0));
            }
            if (manuscriptTask.getFileType().equals("1")) {
                title.setText(setAttachTypeDrable(manuscriptTask.getTitle(), R.drawable.gaoku_attach_radio_1));
            }
            if (manuscriptTask.getFileType().equals("2")) {
                title.setText(setAttachTypeDrable(manuscriptTask.getTitle(), R.drawable.gaoku_attach_pic_2));
            }
            if (manuscriptTask.getFileType().equals("3")) {
                title.setText(setAttachTypeDrable(manuscriptTask.getTitle(), R.drawable.gaoku_attach_qita_3));
            }
            if (manuscriptTask.getFileType().equals("4")) {
                title.setText(setAttachTypeDrable(manuscriptTask.getTitle(), R.drawable.gaoku_attach_4));
            }
            // When retrunBack is "1", the label goes in state and the description goes in its own
            // stateBack view. Otherwise both go into state, and stateBack is cleared so a recycled
            // row shows no leftover text.
            if (manuscriptTask.getRetrunBack() != null && manuscriptTask.getRetrunBack().equals("1")) {
                state.setText("状态:");
                stateBack.setText(manuscriptTask.getFlowStateDes());
            } else {
                stateBack.setText("");
                state.setText("状态:" + manuscriptTask.getFlowStateDes());
            }
            String col = manuscriptTask.getColumnName();
            // A null or empty column name is shown as blank.
            if (col == null || col.isEmpty() || col == "") {
                col = "";
            }
            type.setText("栏目:" + col);
            if ("0".equals(manutype)) {
                colum.setText("类别:" + manuscriptTask.getTypeName());
            } else {
                // When both people are set, the writer overwrites the reporter. When neither is
                // set, the line is left empty.
                colum.setText("");
                if (!TextUtils.isEmpty(manuscriptTask.getProjecCreateUser())) {
                    colum.setText("报题人:" + manuscriptTask.getProjecCreateUser());
                }
                if (!TextUtils.isEmpty(manuscriptTask.getCreateUser())) {
                    colum.setText("写稿人:" + manuscriptTask.getCreateUser());
                }

            }
            time.setText("时间:" + manuscriptTask.getCreateDate());
        }
    }

}
