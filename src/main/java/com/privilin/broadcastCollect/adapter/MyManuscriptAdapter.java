/*
 * Fills list rows for manuscripts from a private copy of the list, which setData replaces and then
 * notifies the view of. Each row shows a title with an icon chosen by file type code, and the
 * story type in brackets. It also shows status text in a fixed orange, a channel name coloured by
 * whether a doc URL is present, and the creation time. The time is shown only when it parses as a
 * yyyy-MM-dd date.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.MyManuscript;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyManuscriptAdapter extends BaseAdapter {
    /**
     * The adapter's own copy; later changes to the caller's list don't show until setData is
     * called again.
     */
    private List<MyManuscript> mList = new ArrayList<>();
    private Context mContext;

    public MyManuscriptAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<MyManuscript> attaches) {
        mList.clear();
        if (attaches != null) {
            mList.addAll(attaches);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_manuscript, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.classTv = (TextView) convertView.findViewById(R.id.class_tv);
            viewHolder.writerTv = (TextView) convertView.findViewById(R.id.writer_tv);
            viewHolder.styleTv = (TextView) convertView.findViewById(R.id.style_tv);
            viewHolder.columnTv =  convertView.findViewById(R.id.column_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyManuscript item = mList.get(position);
        // File type codes "0" to "4" add a trailing type icon to the title and "-1" shows plain
        // text; getFileType must not return null or equals throws.
        if( item.getFileType().equals("-1")){
            viewHolder.titleTv.setText(""+item.getTitle());
        }

        if( item.getFileType().equals("0")){
            //视频
            viewHolder.titleTv.setText(setAttachTypeDrable(item.getTitle(),R.drawable.gaoku_attach_video_0));
        }
        if( item.getFileType().equals("1")){
            //音频
            viewHolder.titleTv.setText(setAttachTypeDrable(item.getTitle(),R.drawable.gaoku_attach_radio_1));
        }
        if( item.getFileType().equals("2")){
            //图片
            viewHolder.titleTv.setText(setAttachTypeDrable(item.getTitle(),R.drawable.gaoku_attach_pic_2));
        }
        if( item.getFileType().equals("3")){
            viewHolder.titleTv.setText(setAttachTypeDrable(item.getTitle(),R.drawable.gaoku_attach_qita_3));
        }
        if( item.getFileType().equals("4")){
            viewHolder.titleTv.setText(setAttachTypeDrable(item.getTitle(),R.drawable.gaoku_attach_4));
        }
        String typeName = item.getStoryType();
        // Empty fields clear the text, so recycled rows show no values from an earlier item.
        if (!TextUtils.isEmpty(typeName)) {
            viewHolder.styleTv.setText("[" + typeName + "]");
        } else {
            viewHolder.styleTv.setText("");
        }
        viewHolder.writerTv.setText(item.getTextState());
        viewHolder.writerTv.setTextColor(Color.parseColor("#f89357"));
        if (!TextUtils.isEmpty(item.getChannelName())) {
            viewHolder.classTv.setText(item.getChannelName());
        } else {
            viewHolder.classTv.setText("");
        }
        // Entries without a doc URL take tab_text_select_color, and entries with one take the same
        // orange as the status text.
        if (TextUtils.isEmpty(item.getWcmDocurl())) {
            viewHolder.classTv.setTextColor(mContext.getResources().getColor(R.color.tab_text_select_color));
        } else {
            viewHolder.classTv.setTextColor(Color.parseColor("#f89357"));
        }

        if (!TextUtils.isEmpty(item.getTypeName())) {
            viewHolder.columnTv.setText("形式："+item.getTypeName());
        } else {
            viewHolder.columnTv.setVisibility(View.GONE);
        }
        viewHolder.columnTv.setVisibility(View.GONE);
        // parse is only a check. It accepts a string whose start matches the pattern, so trailing
        // text still passes, and on ParseException the time text is not set.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            format.parse(item.getCreateTime());
            viewHolder.timeTv.setText(item.getCreateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }
    /**
     * Appends a space and a tab, then lays a 45-by-45 pixel icon over the final character. For
     * title "ab" the text is "ab \t" of length 4, so the span covers index 3, the tab, leaving the
     * space as a gap before the icon.
     */
    private SpannableString setAttachTypeDrable(String str,int iconId){
        String text = str+" " + '\t';
        SpannableString ss = new SpannableString(text);
        int start = ss.length();
        Drawable d = ContextCompat.getDrawable(mContext,iconId);
        d.setBounds(0, 0, 45, 45);
        ImageSpan imageSpan = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
       return ss;
    }
    static class ViewHolder {
        TextView titleTv;
        TextView styleTv;
        TextView writerTv;
        TextView classTv;
        TextView columnTv;
        TextView timeTv;
    }
}
