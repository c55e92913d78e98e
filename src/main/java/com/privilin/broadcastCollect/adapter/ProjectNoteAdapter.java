/*
 * Lists NoteBean entries as rows of author, time and text. setList swaps in the list, and getView
 * binds each row through a cached ViewHolder. The list field is never null, so getCount and
 * getView need no null check.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.NoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes (备注) or approval opinions of a topic: who wrote it, when, and the text. Empty until
 * setList is called.
 */
public class ProjectNoteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list view shows nothing before data arrives.
     */
    private List<NoteBean> list = new ArrayList<NoteBean>();

    public ProjectNoteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list from now on; call notifyDataSetChanged afterwards.
     */
    public void setList(List<NoteBean> list) {
        // A null argument becomes a new empty list, keeping the never-null rule that getCount
        // relies on. A non-null list is held as the same object, so the caller's later edits show
        // on the next redraw.
        this.list = list == null ? new ArrayList<NoteBean>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        // The first bind inflates the row and caches its three text views in the tag; recycled
        // rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_beizhu, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time);
            holder.noteTv = (TextView) convertView.findViewById(R.id.note);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind so a recycled row never keeps another note's
        // text.
        NoteBean note = list.get(position);
        holder.nameTv.setText(note.getCreateUser());
        holder.timeTv.setText(note.getCreateTimeStr());
        holder.noteTv.setText(note.getNoteContent());
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv, timeTv, noteTv;
    }
}
