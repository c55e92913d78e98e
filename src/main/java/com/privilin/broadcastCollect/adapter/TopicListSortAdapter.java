/*
 * A sortable topic list that draws each TopicList title through the base load-more header adapter
 * and reorders entries in mDatas through onMove. A save listener can be set through
 * setOnSaveClickListener.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.topic.entry.TopicList;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.utils.BaseViewHolder;

import java.util.Collections;
import java.util.List;

public class TopicListSortAdapter extends BaseLoadMoreHeaderAdapter<TopicList> {

    OnSaveClickListener onSaveClickListener;

    public  void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }


    public TopicListSortAdapter(Context context, RecyclerView recyclerView, List datas, int layoutId) {
        super(context, recyclerView, datas, layoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, Object item) {
        // The base adapter passes items as Object, so each item is cast to TopicList.
        TopicList data = (TopicList) item;
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.setText(R.id.tv_item_title, data.getTitle());
    }

    //更改数据顺序
    public void onMove(int start, int end) {
        // An end index past the last item is clamped to it; with 5 items, an end of 7 becomes 4.
        // The start index must already be valid.
        if (end >= mDatas.size()) {
            end = mDatas.size() - 1;
        }
        // A swap gives the same order as the reported move only for neighbours such as 2 and 3.
        // For indices farther apart, a swap leaves the rows between them in place, while a move
        // would shift them.
        Collections.swap(mDatas, start, end);
        notifyItemMoved(start, end);
    }

    public interface OnSaveClickListener {
        void onSaveClick(List<TopicList> data);
    }
}
