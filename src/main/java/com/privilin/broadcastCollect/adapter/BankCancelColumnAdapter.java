/*
 * A ListView adapter that shows Bankcolumn rows, each with a checkbox whose checked state is kept
 * in the shared GlobalVariables.bankcancelwriterlist of story ids held as strings, not in the
 * rows. getView rebuilds every checkbox from that list. A click adds or removes the row's id and
 * then calls the ChangeCheckBoxState callback. setCheckboxAllSelected clears or fills the whole
 * list and redraws. The callback must be set through setChangeCheckBoxState before any checkbox is
 * clicked, because the click handler calls it directly.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.entry.Bankcolumn;
import com.privilin.broadcastCollect.xxj.util.GlobalVariables;

import java.util.ArrayList;

public class BankCancelColumnAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Bankcolumn> list;
    ChangeCheckBoxState changeCheckBoxState;

    public void setChangeCheckBoxState(ChangeCheckBoxState changeCheckBoxState) {
        this.changeCheckBoxState = changeCheckBoxState;
    }

    public BankCancelColumnAdapter(Context context, ArrayList<Bankcolumn> list) {
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bancancelcolumn_adapter, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.note = (TextView) convertView.findViewById(R.id.note);
            viewHolder.btn_checkbox = (CheckBox) convertView.findViewById(R.id.tv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getStoryName());
        viewHolder.note.setText(list.get(position).getColumnName());
        // Reset to unchecked first because a recycled convertView keeps the last row's state; the
        // loop then checks it only if this row's id is in the shared list, matched as text (story
        // id 42 matches "42").
        viewHolder.btn_checkbox.setChecked(false);
        for (String bankcancelwriterId : GlobalVariables.bankcancelwriterlist) {
            if (bankcancelwriterId.equals("" + list.get(position).getStoryId())) {
                viewHolder.btn_checkbox.setChecked(true);
            }
        }
        // The listener is replaced on each bind so it uses this position; it decides by list
        // membership, not by the checkbox's current state.
        viewHolder.btn_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalVariables.bankcancelwriterlist.contains("" + list.get(position).getStoryId())) {
                    viewHolder.btn_checkbox.setChecked(false);
                    GlobalVariables.bankcancelwriterlist.remove("" + list.get(position).getStoryId());
                    changeCheckBoxState.change();
                } else {
                    viewHolder.btn_checkbox.setChecked(true);
                    GlobalVariables.bankcancelwriterlist.add("" + list.get(position).getStoryId());
                    changeCheckBoxState.change();
                }
            }
        });
        return convertView;
    }

    public void setCheckboxAllSelected() {
        // Toggles by comparing counts only: with 3 rows and 3 stored ids the list is cleared,
        // while with 2 stored ids it is replaced by all 3 row ids.
        if (GlobalVariables.bankcancelwriterlist.size() == list.size()) {
            GlobalVariables.bankcancelwriterlist.clear();
        } else {
            GlobalVariables.bankcancelwriterlist.clear();
            for (Bankcolumn w : list) {
                GlobalVariables.bankcancelwriterlist.add(w.getStoryId() + "");
            }
        }
        // Forces getView to rerun, so every visible checkbox is rebuilt from the updated list.
        notifyDataSetChanged();
    }


    public class ViewHolder {
        public TextView name, note;
        private CheckBox btn_checkbox;
    }

    /**
     * Lets the host react after any single checkbox changes the shared selection list.
     */
    public interface ChangeCheckBoxState {
        void change();
    }
}
