/*
 * A RecyclerView adapter that shows CNRExclusiveNewsBean items with their type, title and release
 * time. It keeps its own copy of the items, which setDatas replaces as a whole before refreshing
 * all rows. A tap anywhere on a row's container reports that row's position to the
 * OnItemClickListener. That listener must be set before rows are tapped, and the caller maps the
 * position back onto the list it gave to setDatas.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.CNRExclusiveNewsBean;

import java.util.ArrayList;
import java.util.List;

public class CNRExclusiveNewsAdapter extends RecyclerView.Adapter<CNRExclusiveNewsAdapter.MyViewHolder> {
    public CNRExclusiveNewsAdapter(Context context) {
        mContext = context;
    }

    OnItemClickListener onItemClickListener;
    private Context mContext;

    private int mPosition;
    private List<CNRExclusiveNewsBean> data = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the items, so the caller's later edits to its list do not appear until it calls this
     * again.
     */
    public void setDatas(List<CNRExclusiveNewsBean> datas) {
        data.clear();
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cnr_exclusive_important_news, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.typeTv.setText(data.get(position).getDOCTYPE());
        holder.titleTv.setText(data.get(position).getDOCTITLE());
        holder.timeTv.setText(data.get(position).getDOCRELTIME());

        // The whole container is the click target, and the position is the one captured when this
        // holder was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the internal copy; it returns zero if that list is null.
        return data != null ? data.size() : 0;
    }

    /**
     * Looks up the three text views and the clickable container once for each created holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView typeTv;
        public TextView titleTv;
        public TextView timeTv;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            typeTv = (TextView) itemView.findViewById(R.id.type_tv);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
