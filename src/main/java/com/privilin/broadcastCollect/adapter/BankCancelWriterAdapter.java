/*
 * Backs a multi-select list of stories. Each row shows the story name, its column name and a
 * checkbox. The checkbox is read from and written to the shared
 * GlobalVariables.bankcancelwriterlist, which is the only selection state. The box is redrawn from
 * that list on every bind, so recycled rows and rows scrolled back into view show the right tick.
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

/**
 * Multi-select list of the stories whose writer can be withdrawn (撤销写稿人). Ticking a row puts
 * its story id (as text) into GlobalVariables.bankcancelwriterlist, which the confirm button sends;
 * unticking takes it out.
 */
public class BankCancelWriterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Bankcolumn> list;

    public BankCancelWriterAdapter(Context context, ArrayList<Bankcolumn> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bancancelcolumn_adapter, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.note = (TextView) convertView.findViewById(R.id.note);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The id is compared as text, e.g. story 42 as "42", the same form that add stores, so
        // contains and remove find it.
        final String storyId = "" + list.get(position).getStoryId();
        holder.name.setText(list.get(position).getStoryName());
        holder.note.setText(list.get(position).getColumnName());
        // Set on every bind, since a recycled row may still carry the tick of another story.
        holder.checkBox.setChecked(GlobalVariables.bankcancelwriterlist.contains(storyId));
        // A fresh listener is set on each bind so the click acts on this row's storyId, not the
        // story the recycled view showed before.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership: a present id is removed and the box unticked, an absent one
                // is added and the box ticked. The box is set explicitly so it always matches the
                // shared list.
                if (GlobalVariables.bankcancelwriterlist.contains(storyId)) {
                    GlobalVariables.bankcancelwriterlist.remove(storyId);
                    holder.checkBox.setChecked(false);
                } else {
                    GlobalVariables.bankcancelwriterlist.add(storyId);
                    holder.checkBox.setChecked(true);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name, note;
        CheckBox checkBox;
    }
}
