/*
 * Binds a list of message entries to RecyclerView rows, each showing its creation time and
 * content. Tapping a row opens MessageDetailActivity and passes the message content and a marker
 * for this list as extras.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.MessageDetailActivity;
import com.privilin.broadcastCollect.bean.MessageCenterBean;

import java.util.List;

public class MessageCenterMessagesAdapter extends RecyclerView.Adapter<MessageCenterMessagesAdapter.MyViewHolder> {

    private Context mContext;
    private List<MessageCenterBean> datas;

    public MessageCenterMessagesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is stored by reference, and the refresh rebinds every row.
     */
    public void setDatas(List<MessageCenterBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Expects setDatas to have run, because the item count is zero while datas is null.
        holder.tv_mess_time.setText(datas.get(position).getCreateTime());
        holder.tv_mess_content.setText(datas.get(position).getContent());
        // A new listener is set on each bind, so a recycled row always opens the message at its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MessageDetailActivity.class).putExtra("from",
                        MessageDetailActivity.FROM_MES_LIST).putExtra("content", datas.get(position).getContent()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before any setDatas the list is null, and zero rows are reported.
        if (datas != null) {
            return datas.size();
        }
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mess_time;
        TextView tv_mess_content;

        /**
         * Looks up the two text views once for each holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_mess_time = (TextView) itemView.findViewById(R.id.tv_mess_time);
            tv_mess_content = (TextView) itemView.findViewById(R.id.tv_mess_content);
        }
    }
}
