/*
 * Shows one ClueXinhuaBean per list row through the inherited convert hook, filling title,
 * content, date and story class into four text views. The content check uses the Apache HTTP
 * TextUtils, which treats both null and zero-length text as empty, so either case takes the blank
 * branch.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.ClueXinhuaBean;
import com.privilin.broadcastCollect.utils.BaseLoadMoreHeaderAdapter;
import com.privilin.broadcastCollect.utils.BaseViewHolder;

import java.util.List;

import org.apache.http.util.TextUtils;

public class ClueFragmentXinhuaAdapter extends BaseLoadMoreHeaderAdapter {

    public ClueFragmentXinhuaAdapter(Context mContext, RecyclerView recyclerView, List<?> mList, int itemLayoutId) {
        super(mContext, recyclerView, mList, itemLayoutId);
    }

    @Override
    public void convert(Context mContext, RecyclerView.ViewHolder holder, Object item) {
        // Both casts are unchecked, so every row handed to this adapter must be a BaseViewHolder
        // holding a ClueXinhuaBean, or a ClassCastException follows.
        ClueXinhuaBean clueXinhuaBean= (ClueXinhuaBean) item;
        BaseViewHolder viewHolder= (BaseViewHolder) holder;
        viewHolder.setText(R.id.doc_title,clueXinhuaBean.getTitle());
        // Content is cleared when empty, so a recycled row does not keep the previous item's text
        // when this one has none.
        if (!TextUtils.isEmpty(clueXinhuaBean.getDataContent()))
        viewHolder.setText(R.id.doc_content,clueXinhuaBean.getDataContent());
        else
        viewHolder.setText(R.id.doc_content,"");
        viewHolder.setText(R.id.doc_time,clueXinhuaBean.getDate());
        viewHolder.setText(R.id.doc_provider,clueXinhuaBean.getStoryClass());
    }
}
