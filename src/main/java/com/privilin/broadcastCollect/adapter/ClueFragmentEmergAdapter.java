/*
 * Shows one emergency clue in a list row. The inherited adapter base hands each data item and its
 * holder to convert, which copies the headline, sender and creation time into three text views.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.ClueEmergencyBean;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.utils.BaseViewHolder;

import java.util.List;

public class ClueFragmentEmergAdapter extends BaseLoadMoreHeaderAdapter {

    public ClueFragmentEmergAdapter(Context mContext, RecyclerView recyclerView, List<?> mList, int itemLayoutId) {
        super(mContext, recyclerView, mList, itemLayoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, Object item) {
        // Holders of any other type are left blank here. For a BaseViewHolder, the item is assumed
        // to be a ClueEmergencyBean and is cast directly.
        if (holder instanceof BaseViewHolder){
            BaseViewHolder viewHolder=(BaseViewHolder) holder;
            ClueEmergencyBean clueEmergencyBean= (ClueEmergencyBean) item;
            viewHolder.setText(R.id.tv_item_title,clueEmergencyBean.getHeadLine());
            viewHolder.setText(R.id.tv_item_from,clueEmergencyBean.getSender());
            viewHolder.setText(R.id.tv_item_time,clueEmergencyBean.getCreateTime());
        }
    }
}
