/*
 * Shows TrialManuscript entries in a ListView. setData replaces the adapter's own list (a null
 * argument just empties it) and refreshes. getView fills each row with status, process, writer and
 * a shortened time, and marks titles of manuscripts with attachments with an inline icon. Rows
 * reuse a ViewHolder stored in the view's tag, and transformTime cuts the time string down to its
 * first two colon-separated parts.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.TrialManuscript;

import java.util.ArrayList;
import java.util.List;

public class GeneralManuscriptNewAdapter extends BaseAdapter {
    /**
     * Filled only by copying in setData, so later changes to the caller's list appear only after
     * the next setData call.
     */
    private List<TrialManuscript> mList = new ArrayList<>();
    private Context mContext;
    public GeneralManuscriptNewAdapter(Context context){
        mContext = context;
    }
    public void setData(List<TrialManuscript> mList){
        this.mList.clear();
        if(mList != null){
            this.mList.addAll(mList);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_general_manuscript_new,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.classTv = (TextView) convertView.findViewById(R.id.class_tv);
            viewHolder.writerTv = (TextView) convertView.findViewById(R.id.writer_tv);
            viewHolder.columnTv = (TextView) convertView.findViewById(R.id.column_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.iv_attach = (ImageView) convertView.findViewById(R.id.iv_attach);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrialManuscript randomManuscript = mList.get(position);
        String title = randomManuscript.getTitle();
        // Field names and shown values don't match: column_tv shows the current process node,
        // writer_tv the process model, and class_tv the creator.
        viewHolder.columnTv.setText("状态：" + randomManuscript.getCurrentProcessNodeName());
        viewHolder.writerTv.setText("流程：" + randomManuscript.getProcessModelName());
        viewHolder.classTv.setText("写稿人：" + randomManuscript.getCreateUser());
        viewHolder.timeTv.setText("时间：" + transformTime(randomManuscript.getCreateTimeStr()));
        if(randomManuscript.getFileCount() > 0){//有附件，图片标志

            SpannableString spannableString = new SpannableString(title+" \t");//末尾字符用于放置附件图标
            // Example: title "Plan" becomes "Plan \t", length 6, so the icon span covers index 5
            // to 6 and replaces the tab.
            int length = spannableString.length();

            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.item_attach);
            // Bounds left 0, top 5, right 45 and bottom 45 draw a 45 by 40 pixel icon.
            drawable.setBounds(0, 5, 45, 45);

            ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, length-1,length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//注意length-1 和 length

            viewHolder.titleTv.setText(spannableString);
        }else{
            viewHolder.titleTv.setText(title);
        }
        return convertView;
    }

    /**
     * Example: "10:30:15" returns "10:30". A string without a colon throws on times[1], and a null
     * time throws on split. Both are caught, and the input is returned unchanged.
     */
    public String transformTime(String time){
        try{
            String times[] = time.split(":");
            return times[0].toString()+":"+times[1].toString();
        }catch(Exception e){
            e.printStackTrace();
        }
        return time;
    }
    class ViewHolder{
        TextView titleTv,classTv,writerTv,columnTv,styleTv,timeTv;
        ImageView  iv_attach;
    }
}
