/*
 * Shows live recordings as list rows with a title, a time and a cover image, in one of two modes
 * picked by showSelectImg: a select mode with a per-row toggle, or a download mode with a download
 * icon. Toggling a row adds its id to selectIds or removes it, and callers read the gathered ids
 * through getSelectIds. Tapping the row centre opens VideoShowActivity. The download icon opens a
 * confirm dialog; confirming shows a progress dialog and starts OkDownloadUtil. On success
 * refreshAlbum announces the saved file to the media store and scanner.
 */
package com.privilin.broadcastCollect.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.VideoShowActivity;
import com.privilin.broadcastCollect.entry.PushLiveEntry;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.shehuan.niv.NiceImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyLiveVideoAdapter extends BaseAdapter {
    private Context context;
    private List<PushLiveEntry> lists;
    /**
     * Ids of entries toggled on in select mode, added and removed by the row toggle listeners.
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * Read on every bind; the setter does not notify the adapter, so a mode change appears only
     * when rows are bound again.
     */
    private boolean showSelectImg = false;
    /**
     * Returns the live list itself, so callers see later toggles and the clears done on binds
     * outside select mode.
     */
    public List<String> getSelectIds(){
        return selectIds;
    }
    public MyLiveVideoAdapter(Context context, List<PushLiveEntry> lists) {
        this.context = context;
        this.lists = lists;
    }
    public void setShowSelectImg(boolean showSelectImg){
        this.showSelectImg = showSelectImg;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id only holds while the list order is unchanged.
        return position;
    }
    /**
     * 下载进度弹窗
     */
    private LoadDialog manuLoadDialog;
    /**
     * 是否下载弹窗
     */
    private Dialog pointMessageDialog;
    /**
     * In select mode each bind restores a row's toggle from selectIds, so ids gathered so far
     * survive scrolls and refreshes; binds outside select mode clear selectIds.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and kept in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mylive_video, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.doc_title = (TextView) convertView.findViewById(R.id.doc_title);
            viewHolder.doc_time = (TextView) convertView.findViewById(R.id.doc_time);
            viewHolder.iv_livevideo_select = convertView.findViewById(R.id.iv_livevideo_select);
            viewHolder.show_attach_im = convertView.findViewById(R.id.show_attach_im);
            viewHolder.iv_livevideo_download = convertView.findViewById(R.id.iv_livevideo_download);
            viewHolder.ll_center =  convertView.findViewById(R.id.ll_center);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.doc_title.setText(lists.get(position).getTitle());
        viewHolder.doc_time.setText(lists.get(position).getCreateTime());
        // Memory and disk caching are both off, so each bind fetches the cover again; the
        // placeholder shows while loading and on error.
        Glide.with(context)
                .load(lists.get(position).getPhotoUrl())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.wait_load_pic).error(R.drawable.wait_load_pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewHolder.show_attach_im);
        if(showSelectImg){
            viewHolder.iv_livevideo_select.setVisibility(View.VISIBLE);
            viewHolder.iv_livevideo_download.setVisibility(View.GONE);
            // A recycled view may still carry the selected state of another row; setting it from
            // selectIds keeps the toggle image in step with the gathered ids.
            boolean selected = selectIds.contains(lists.get(position).getId());
            viewHolder.iv_livevideo_select.setSelected(selected);
            viewHolder.iv_livevideo_select.setBackground(context.getDrawable(selected ? R.drawable.iv_livevideo_item_selected : R.drawable.iv_livevideo_item_select));
        }else{
            viewHolder.iv_livevideo_select.setVisibility(View.GONE);
            viewHolder.iv_livevideo_download.setVisibility(View.VISIBLE);
            selectIds.clear();
        }
        // Set again on each bind so it captures this bind's position and holder. For example,
        // tapping an unselected row with id "a" marks it selected and makes selectIds ["a"]; a
        // second tap removes "a" again.
        viewHolder.iv_livevideo_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.iv_livevideo_select.isSelected()){
                    viewHolder.iv_livevideo_select.setBackground(context.getDrawable(R.drawable.iv_livevideo_item_select));
                    viewHolder.iv_livevideo_select.setSelected(false);
                    selectIds.remove(lists.get(position).getId());
                }else{
                    viewHolder.iv_livevideo_select.setBackground(context.getDrawable(R.drawable.iv_livevideo_item_selected));
                    viewHolder.iv_livevideo_select.setSelected(true);
                    selectIds.add(lists.get(position).getId());
                }
            }
        });
        // The entry's download URL goes to the player as the "path" extra.
        viewHolder.ll_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoShowActivity.class);
                intent.putExtra("path", lists.get(position).getDownloadUrl());
                context.startActivity(intent);
            }
        });
        viewHolder.iv_livevideo_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new confirm dialog bound to this row's entry.
                getPointMessageDialog(lists.get(position)).show();
            }
        });
        return convertView;
    }
    /**
     * Builds the confirm dialog; only the sure button starts a download, and cancel just closes
     * it.
     */
    private Dialog getPointMessageDialog(PushLiveEntry pushLiveEntry) {
        pointMessageDialog = new Dialog(context, R.style.blend_theme_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_point_message, null);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        tv_content.setText("是否下载该文档");
        TextView sureTv = dialogView.findViewById(R.id.submit_check_sure_tv);
        TextView cancelTv = dialogView.findViewById(R.id.submit_check_cancel_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();
                // The cast requires the adapter's context to be a BaseActivity, or a
                // ClassCastException is thrown here.
                manuLoadDialog = new LoadDialog((BaseActivity)context);
                // Not cancelable, so only the success or failure callback closes it.
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();

                // The file name adds the current millis to the title so that repeated downloads
                // don't share a name; title "News" at millis 12345 gives "News-12345.mp4".
                OkDownloadUtil.get().download(pushLiveEntry.getDownloadUrl(),
                        FileUtils.getMyLiveVideoPath(),
                        pushLiveEntry.getTitle()+"-"+System.currentTimeMillis()+".mp4",
                        new OkDownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                manuLoadDialog.dismiss();
                                App.getInstance().showMsg("下载成功");
                                System.out.println("======downloadutil:" + file.getName());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //provider authorities
                                    photoUri = FileProvider.getUriForFile(context, "com.privilin.broadcastCollect.fileProvider", file);
                                } else {
                                    photoUri = Uri.fromFile(file);
                                }
                                // 更新到相册
                                refreshAlbum(file, photoUri);
                            }

                            @Override
                            public void onDownloading(int progress) {
                                // Replaces the "下载中..." text with the percent, so progress 42
                                // shows "42%".
                                manuLoadDialog.setMessage(progress+"%");
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                manuLoadDialog.dismiss();
                                App.getInstance().showMsg("下载失败");
                            }
                        });
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointMessageDialog.dismiss();
            }
        });
        pointMessageDialog.setContentView(dialogView);
        return pointMessageDialog;
    }
    Uri photoUri;
    /**
     * Announces the file three ways: an insertImage call, a SingleMediaScanner on its path, and a
     * scan-file broadcast carrying photoUri. Exceptions from the first two are printed and
     * swallowed, so the broadcast is still sent.
     */
    public void refreshAlbum(File file, Uri photoUri) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            SingleMediaScanner singleMediaScanner = new SingleMediaScanner(context, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
        context.sendBroadcast(intent);
    }

    class ViewHolder {
        TextView doc_title;
        TextView doc_time;
        ImageView iv_livevideo_select;
        NiceImageView show_attach_im;
        ImageView iv_livevideo_download;
        LinearLayout ll_center;
    }
    /**
     * Connects as soon as it is built, scans its one file once the connection is up, and
     * disconnects when that scan completes. scanFile runs in onMediaScannerConnected because the
     * scanner only takes requests after connecting.
     */
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;

        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }
    }
}
