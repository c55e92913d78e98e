/*
 * Feeds an album picker list. notifyDataSetChanged(List) copies the albums in and redraws, and
 * getView binds each row's name. The tick shows only when the row's name equals the first entry of
 * the selectedName list that the page passed in. That list is the same object the page holds, so a
 * change the page makes at index 0 shows on the next redraw.
 */
package com.privilin.broadcastCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.bean.AlbumModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Album picker rows: the album name, ticked for the album shown now. The page keeps that album's
 * name at index 0 of the list it hands in.
 */
public class AlbumListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The page's own list object. Only index 0 is read, and a null or empty list means no row is
     * ticked.
     */
    private ArrayList<String> selectedName;
    private List<AlbumModel> albums = new ArrayList<AlbumModel>();

    public AlbumListAdapter(Context context, ArrayList<String> selectedName) {
        this.context = context;
        this.selectedName = selectedName;
    }

    /**
     * Shows these albums and redraws.
     */
    public void notifyDataSetChanged(List<AlbumModel> albums) {
        // Copies the given list, so later edits to the caller's list don't reach this adapter
        // until it is handed in again.
        this.albums = new ArrayList<AlbumModel>(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public AlbumModel getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only the
        // first time, and a reused row takes the holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_list, parent, false);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.album_name_tv);
            holder.selectedIv = (ImageView) convertView.findViewById(R.id.album_selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = albums.get(position).getName();
        holder.nameTv.setText(name);
        // Example: with "Camera" at index 0, the row named "Camera" shows the tick and every other
        // row hides it. Visibility is set on every bind because a recycled row may still carry the
        // tick of another album.
        boolean selected = selectedName != null && selectedName.size() > 0 && name != null
                && name.equals(selectedName.get(0));
        holder.selectedIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        ImageView selectedIv;
    }
}
