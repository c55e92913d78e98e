/*
 * Binds a list of live-document beans to RecyclerView rows that show a title and a date, and gives
 * each row three actions: a row tap sent to the item listener, a download button and a share
 * button. Both buttons store the row in mPosition before getDownloadUrl builds a link from that
 * row, so the URL always comes from the row that was just pressed. Download shows a dialog, then
 * either starts OkDownloadUtil with that URL or asks for storage permission. Share opens a share
 * panel with a web link to the same URL. Both handlers cast the context to an Activity, and the
 * download handler casts it to BaseActivity.
 */
package com.privilin.broadcastCollect.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.bean.QueryLiveDocBean;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

public class QueryLiveAdapter extends RecyclerView.Adapter<QueryLiveAdapter.MyViewHolder> {

    private Context mContext;
    private List<QueryLiveDocBean> data;
    private LoadDialog manuLoadDialog;
    private File file;
    /**
     * Row index shared by the download and share handlers and read by getDownloadUrl. Each click
     * writes it before the URL is built.
     */
    private int mPosition;

    OnItemClickListener onItemClickListener;

    public  void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QueryLiveAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The given list is kept by reference and every row is redrawn. Later changes to the same list
     * appear only after another notify call.
     */
    public void setDatas(List<QueryLiveDocBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_querylivedoc, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.doc_name.setText(data.get(position).getTitle());
        holder.doc_time.setText(data.get(position).getDate());

        // The listener captures the position from this bind, so a tap reports the index the row
        // had when it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });

        holder.doc_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first because getDownloadUrl reads mPosition rather than taking the index as
                // an argument.
                mPosition = position;
                // The dialog cannot be cancelled, so it stays on screen until a download callback
                // or the permission branch dismisses it.
                manuLoadDialog = new LoadDialog(((BaseActivity) mContext));
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();
                if (storageGranted()) {
                    // The URL carries this row's title and file path, each encoded twice. The save
                    // directory comes from FileUtils, and the raw title is passed alongside.
                    OkDownloadUtil.get().download(getDownloadUrl(),
                            FileUtils.getDocSaveSdcardPath(), data.get(position).getTitle(), new OkDownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    manuLoadDialog.dismiss();
                                    ((BaseActivity) mContext).showMsg("下载成功");
                                }

                                // Progress updates are ignored; the dialog keeps its fixed message
                                // until success or failure.
                                @Override
                                public void onDownloading(int progress) {

                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    manuLoadDialog.dismiss();
                                    ((BaseActivity) mContext).showMsg("下载失败");
                                }
                            });
                } else {
                    // Without permission no download starts here. The dialog is closed and the
                    // storage permission is requested with request code 1.
                    manuLoadDialog.dismiss();
                    ActivityCompat.requestPermissions((Activity) mContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });

        holder.btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                // Sharing uses the same storage check as downloading. Without permission, only the
                // permission request is made.
                if (storageGranted()) {
                    // The shared link is this row's download URL. The title and the description
                    // both use the document title, and the thumbnail is the ic_log drawable.
                    UMWeb web = new UMWeb(getDownloadUrl());
                    web.setTitle(data.get(position).getTitle());
                    web.setThumb(new UMImage(mContext, R.drawable.ic_log));
                    web.setDescription(data.get(position).getTitle());
                    // The panel offers only the two targets listed in setDisplayList.
                    new ShareAction((Activity) mContext)
                            .setDisplayList(SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .open();
                } else {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

    /**
     * Below API 23 the storage permission comes with the install, so the download and the share run
     * at once there.
     */
    private boolean storageGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 将字符串先进行UrlEncode编码，然后再次Encode
     */
    public static String toURLEncodedTwice(String inputStr) {
        if (TextUtils.isEmpty(inputStr)) {
            return "";
        }
        try {
            return URLEncoder.encode(toURLEncoded(inputStr), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按utf-8进行UrlEncode编码
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            // The string is turned into bytes in the default charset and rebuilt as UTF-8 before
            // encoding. When the default charset is UTF-8, the rebuilt text is unchanged. A
            // failure prints the stack trace and falls through to "".
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return "";
    }

    private String getDownloadUrl() {
        // Result shape: base?filename=X&filepath=Y, where X and Y are double-encoded from the row
        // at mPosition. For example, the title "a b" gives filename=a%2Bb.
        StringBuffer buffer = new StringBuffer();
        buffer.append(UrlConfig.querylivedocdownload());
        buffer.append("?");
        buffer.append("filename=").append(toURLEncodedTwice(data.get(mPosition).getTitle()));
        buffer.append("&");
        buffer.append("filepath=").append(toURLEncodedTwice(data.get(mPosition).getFilePath()));
        return buffer.toString();
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setDatas supplies a non-null list, so no rows are drawn before data
        // arrives.
        return data != null ? data.size() : 0;
    }

    /**
     * Holds the five views of item_querylivedoc, looked up once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView doc_name;
        TextView doc_time;
        ImageView doc_down;
        ImageView btn_share;
        RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            doc_name = (TextView) itemView.findViewById(R.id.doc_name);
            doc_time = (TextView) itemView.findViewById(R.id.doc_time);
            doc_down = (ImageView) itemView.findViewById(R.id.doc_down);
            btn_share = itemView.findViewById(R.id.btn_share);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Receives the adapter position bound to the row whose container was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
