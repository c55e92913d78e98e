/*
 * A RecyclerView adapter that lists CheckClassMenu entries by their getCwName text. Each row's
 * text view reports its position to an OnItemClickListener when tapped. setDatas copies the given
 * items into the adapter's own list and refreshes every row, so later edits to the caller's list
 * do not appear until setDatas is called again. The listener must be set before any row is tapped.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.CheckClassMenu;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialogAdapter extends RecyclerView.Adapter<BottomSheetDialogAdapter.MyViewHolder> {
    private Context context;

    public BottomSheetDialogAdapter(Context context) {
        this.context = context;
    }

    private OnItemClickListener itemClickListener;
    private List<CheckClassMenu> detailBeans = new ArrayList<>();

    /**
     * Clear and addAll replace the whole contents; an empty list leaves zero rows.
     */
    public void setDatas(List<CheckClassMenu> datas) {
        detailBeans.clear();
        detailBeans.addAll(datas);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bottomsheetdialog, viewGroup, false);
        MyViewHolder myHolder = new MyViewHolder(view);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_menu_name.setText(detailBeans.get(position).getCwName());
        holder.tv_menu_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the listener uses it to index its own
                // copy of the same items.
                itemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_menu_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = (TextView) itemView.findViewById(R.id.tv_menu_name);
        }
    }

    /**
     * Receives the tapped row's index in the list last given to setDatas.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
