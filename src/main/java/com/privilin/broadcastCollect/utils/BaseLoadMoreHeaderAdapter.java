package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;

import java.util.List;

/**
 * RecyclerView adapter base: one row per element of mDatas, bound by the subclass in convert,
 * followed by a load-more footer row while more pages may exist. Scrolling onto the footer calls
 * the OnLoadMoreListener once; the caller then hands in the longer list with updateData and calls
 * setLoading(false), or setHasloadMore(false) when there is nothing more. Positions given to
 * OnItemClickListener are indexes into mDatas.
 */
public abstract class BaseLoadMoreHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    protected Context mContext;
    public List<T> mDatas;
    private final int mItemLayoutId;
    private boolean mHasLoadMore = true;
    private boolean mLoading;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public BaseLoadMoreHeaderAdapter(Context context, RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 || !(view.getLayoutManager() instanceof LinearLayoutManager)
                        || view.getAdapter() != BaseLoadMoreHeaderAdapter.this) {
                    return;
                }
                int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= getItemCount() - 1) {
                    // Posted so the footer is not changed from inside the scroll pass.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds one data row; item is the element of mDatas for that row.
     */
    public abstract void convert(Context mContext, RecyclerView.ViewHolder holder, Object item);

    /**
     * Shows this list (it becomes mDatas); a new list may have more pages again.
     */
    public void updateData(List<T> datas) {
        mDatas = datas;
        mHasLoadMore = true;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        notifyFooter();
    }

    /**
     * false removes the footer and stops load-more calls until the next updateData.
     */
    public void setHasloadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private int getDataCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private void loadMore() {
        if (mHasLoadMore && !mLoading && getDataCount() > 0 && mOnLoadMoreListener != null) {
            mLoading = true;
            notifyFooter();
            mOnLoadMoreListener.onLoadMore();
        }
    }

    private void notifyFooter() {
        if (mHasLoadMore && getDataCount() > 0) {
            notifyItemChanged(getDataCount());
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (mHasLoadMore && getDataCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= getDataCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.item_load_more_footer, parent, false);
            return new FooterViewHolder(footer);
        }
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && position < getDataCount()) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.progressBar.setVisibility(mLoading ? View.VISIBLE : View.GONE);
            footer.hintTv.setText(mLoading ? "正在加载..." : "上拉加载更多");
            return;
        }
        convert(mContext, holder, mDatas.get(position));
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView hintTv;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_progress);
            hintTv = (TextView) itemView.findViewById(R.id.load_more_hint);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
