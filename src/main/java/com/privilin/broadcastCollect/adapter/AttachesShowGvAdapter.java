/*
 * Shows attachments in a grid, each cell with a thumbnail, a shortened file name, a size text and
 * a delete button. setData copies a non-empty list into the adapter's own list. Tapping delete
 * removes that item, redraws, and passes the remaining list to the SetClickItemMess callback,
 * which must be set before any delete is tapped. handleDiffFile picks the thumbnail from the URL's
 * extension. Images load through Glide, audio and documents get fixed icons, and videos get a
 * frame grabbed on a background task that is kept in the ViewHolder so it can be cancelled when
 * the cell is reused.
 */
package com.privilin.broadcastCollect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.widget.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttachesShowGvAdapter extends BaseAdapter {
    private List<Attach> mList = new ArrayList<>();
    private Context mContext;
    SetClickItemMess setClickItemMess;

    public void setSetClickItemMess(SetClickItemMess setClickItemMess) {
        this.setClickItemMess = setClickItemMess;
    }

    /**
     * Receives the adapter's own list after a delete, not a copy, so it sees any later changes
     * too.
     */
    public interface SetClickItemMess {
        void setdata(List<Attach> mList);
    }

    public AttachesShowGvAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input is ignored and the old items stay on screen, so this method cannot empty
     * the grid.
     */
    public void setData(List<Attach> list) {
        if (list != null && list.size() > 0) {
            if (mList.size() > 0) {
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_attaches_show_gv, viewGroup, false);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.show_attach_im);
            holder.nameTv = view.findViewById(R.id.show_attach_name_tv);
            holder.sizeTv = view.findViewById(R.id.show_attach_size_tv);
            holder.iv_delete_btn = view.findViewById(R.id.iv_delete_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on every bind so it uses the position this cell is showing
        // now.
        holder.iv_delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(mList.get(position));
                notifyDataSetChanged();
                setClickItemMess.setdata(mList);

            }
        });
        handleDiffFile(holder, mList.get(position));
        return view;
    }

    private void handleDiffFile(ViewHolder holder, Attach attach) {
        String attacurl = attach.getPlayPath();
        System.out.println("=======attacurl:" + attacurl);
        // Only http(s) URLs ending in a known extension, optionally followed by a query, get an
        // icon. Any other URL leaves the view empty.
        if (holder.videoTask != null) {
            // Cancels a frame grab left over from this reused cell's earlier bind, so a late
            // result does not paint another attachment over this one.
            holder.videoTask.cancel(true);
            holder.videoTask = null;
        }
        if (attacurl.toLowerCase()
                .matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp))[\\S]*")) {  //图片文件
            Glide.with(mContext).load(attacurl).apply(new RequestOptions()
                    .centerCrop().placeholder(R.drawable.wait_load_pic)
            ).into(holder.imageView);
        } else if (attacurl.toLowerCase()
                .matches("http[s]?\\://[\\s|\\S]+?\\.((?:mp3)|(?:wav)|(?:aac)|(?:m4a)|(?:amr))[\\S]*")) {//音频文件

            // Fixed icons skip the memory and disk caches, so they are always loaded again from
            // the drawable.
            Glide.with(mContext).load(R.drawable.attach_upload_audio)
                    .apply(new RequestOptions().centerCrop().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.imageView);

        } else if (attacurl.toLowerCase()
                .matches("http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*")) {  //视频文件
            try {
                holder.videoTask = new MyLoadVideoPic(holder.imageView);
                holder.videoTask.execute(attacurl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (attacurl.toLowerCase().
                matches("http[s]?\\://[\\s|\\S]+?\\.((?:doc)|(?:docx)|(?:xlsx)|(?:pdf))[\\S]*")) { //文档文件
            Glide.with(mContext).load(R.drawable.attach_upload_word)
                    .apply(new RequestOptions().centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.imageView);

        } else {
            // Clearing Glide's request and the drawable keeps a reused cell from still showing an
            // earlier attachment's thumbnail.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        //处理文件名
        String fileName = attach.getFileName();
        // Longer names become the first character plus ".." plus the last 7 characters, which is
        // 10 characters in all. For example "recording_final.mp3" (19 characters) becomes
        // "r..nal.mp3", which keeps the extension visible.
        if (fileName.length() > 10) {
            fileName = fileName.substring(0, 1) + ".." + fileName.substring(fileName.length() - 7, fileName.length());
            holder.nameTv.setText(fileName);
        } else {
            holder.nameTv.setText(fileName);
        }

        //处理文件大小
        holder.sizeTv.setText(attach.getFileSizeText());
    }

    /**
     * videoTask is the only per-cell state beyond the views. It lets a later bind cancel a grab
     * that is still running.
     */
    static class ViewHolder {
        CircleImageView imageView;
        TextView nameTv;
        TextView sizeTv;
        ImageView iv_delete_btn;
        MyLoadVideoPic videoTask;
    }

    /**
     * Grabs one frame of a remote video off the main thread and hands it to Glide as PNG bytes.
     */
    class MyLoadVideoPic extends AsyncTask<String, Integer, byte[]> {
        private ImageView imageView;

        public MyLoadVideoPic(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected byte[] doInBackground(String... strings) {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            byte[] s = new byte[0];
            try {
                // Passing an empty header map lets the retriever open a remote URL instead of a
                // local path.
                retriever.setDataSource(strings[0], new HashMap<String, String>());
                Bitmap bitmap = retriever.getFrameAtTime();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect. The bytes are what
                // onPostExecute loads through Glide.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                byte[] result = output.toByteArray();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the native retriever is freed on both success and
                // failure.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
            // On failure an empty array is returned and still passed to Glide.
            return s;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // Skips the Glide load once the hosting activity is finishing.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(bytes).apply(new RequestOptions().
                        centerCrop().placeholder(R.drawable.wait_load_pic))
                        .into(imageView);
            }
            cancel(true);
        }
    }
}
