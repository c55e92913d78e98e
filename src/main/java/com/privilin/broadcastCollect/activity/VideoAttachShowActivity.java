/*
 * Plays a video from the path or URL given in the Intent using VideoView and a ControlPanel, while
 * a background task takes one frame of the same source as the panel's cover image. The share
 * button asks the server for a share URL for attachId and opens a share panel with it. The
 * download button shows a confirm dialog and then downloads videopath into the attachment folder
 * under name, showing progress. Playback is paused in onPause and released in onDestroy, and the
 * back key goes first to the player manager. Share and download are hidden when fromAct names
 * either of two caller screens.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.OkDownloadUtil;
import com.privilin.broadcastCollect.widget.ControlPanel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

public class VideoAttachShowActivity extends BaseActivity {

    private Button back;
    private ImageView ivDownload;
    private ImageView btnShare;
    /**
     * Used as the player source, the source for the cover frame and the download URL.
     */
    private String videopath;
    private String title;
    private String content;
    private String name;
    /**
     * Simple name of the calling screen; initView compares it to decide whether share and download
     * are shown.
     */
    private String fromAct;
    private Dialog pointMessageDialog;
    private LoadDialog manuLoadDialog;
    /**
     * Appended directly to the share endpoint, so attachId "42" is sent as sharefile() followed by
     * "42".
     */
    private String attachId;
    private MediaController controller;
    private VideoView artvideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_attach_show);
        // initData must run first, because initView reads videopath and fromAct.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no Intent every field stays null.
        if (intent != null) {
            videopath = intent.getStringExtra("path");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            name = intent.getStringExtra("name");
            fromAct = intent.getStringExtra("fromAct");
            attachId = intent.getStringExtra("attachId");
        }
    }

    private void initView() {
        artvideoView = findViewById(R.id.video_view);
        ControlPanel controlPanel = new ControlPanel(this);
        try {
            // The frame is read off the main thread; failures while reading it are caught inside
            // the task, and this catch only covers starting it.
            new MyLoadVideoPic(controlPanel.findViewById(R.id.video_cover)).execute(videopath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        artvideoView.setControlPanel(controlPanel);//设置控制面板
        artvideoView.setUp(videopath);
        //播放
        artvideoView.start();
        back = (Button) findViewById(R.id.video_preview_back_btn);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        ivDownload = (ImageView) findViewById(R.id.iv_xiazai);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        controller = new MediaController(this);
        // Every tap builds a new confirm dialog.
        ivDownload.setOnClickListener(v -> getPointMessageDialog().show());
        btnShare.setOnClickListener(v -> shareAttach());
        // For these two callers the video is only played, with no share or download.
        if ("PhotoVideoSelectActivity".equals(fromAct)) {
            btnShare.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        }
        if ("MyLiveVedioActivity".equals(fromAct)) {
            btnShare.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a path or URL, returns one frame of the video as PNG bytes, and loads those bytes into
     * the given image with Glide on the main thread.
     */
    class MyLoadVideoPic extends AsyncTask<String, Integer, byte[]> {
        ImageView imageView;

        public MyLoadVideoPic(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            // Empty default that is returned when no frame could be read.
            byte[] datas = new byte[]{};
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The overload with a header map accepts network URLs as well as local paths; here
                // the map is empty, so no extra headers are sent.
                retriever.setDataSource(strings[0], new HashMap());
                // If no frame is found the bitmap is null, compress throws, and the catch leads to
                // the empty array being returned.
                Bitmap frameAtTime = retriever.getFrameAtTime();

                /** 把位图转换为byte[] */
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                frameAtTime.compress(Bitmap.CompressFormat.PNG, 100, baos);
                datas = baos.toByteArray();

                return datas;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releasing in finally frees the retriever on both the success and the failure
                // path.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
            return datas;
        }

        @Override
        protected void onPostExecute(byte[] datas) {
            super.onPostExecute(datas);
            // Skips the load once the activity is finishing, so the image is not loaded into a
            // closing screen.
            if (!isFinishing()) {
                Glide.with(VideoAttachShowActivity.this).load(datas).apply(new RequestOptions().centerCrop()).into(imageView);
            }
            cancel(true);
        }
    }

    /**
     * 使用getFrameAtTime()是耗时操作，建议不在主线程中调用。
     * <p/>
     * 根据视频路径获取视频的第一帧
     */
    private Bitmap createVideoThumbnail(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }


        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback goes through the shared MediaPlayerManager singleton, so it is paused here
        // rather than on the view.
        MediaPlayerManager.instance().pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and its view for this activity when the screen is destroyed.
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }

    @Override
    public void onBackPressed() {
        // A true result means the player manager handled the back key and the activity stays open;
        // otherwise normal back handling runs.
        if (MediaPlayerManager.instance().backPress()) return;
        super.onBackPressed();
    }



    /**
     * 网络视频 耗时
     */
    private android.graphics.Bitmap getNetVideoBitmap(String videoUrl) {
        android.graphics.Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            // 获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
        return bitmap;
    }


    /**
     * 使用handler 去通知
     */
    Handler handler = new Handler() {//handler 类接收数据
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    if (manuLoadDialog != null && manuLoadDialog.isShowing()) {
                        manuLoadDialog.dismiss();
                    }
                    showMsg("下载成功");
                    break;
                case 1224:
                    if (manuLoadDialog != null && manuLoadDialog.isShowing()) {
                        manuLoadDialog.dismiss();
                    }
                    showMsg("下载失败");
                    break;
            }
        }
    };

    /**
     * Posts with no form fields and only the token header. The reply is parsed as a JSON object,
     * and its url field is wrapped in a web share item whose title and description both use title.
     */
    private void shareAttach(){
        Map<String,String>headerMap=new HashMap<>();
        headerMap.put("accessToken",getUser_2().getToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.sharefile() + attachId, null, headerMap, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
                showMsg("获取分享地址失败，稍后重试");
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("======="+result+"===="+Thread.currentThread().getName());
                Map map = (Map) JSON.parse(result);
                String url = (String) map.get("url");
                // A missing or empty url shows the same message as a network failure.
                if (!TextUtils.isEmpty(url)) {

                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(new UMImage(VideoAttachShowActivity.this, R.drawable.ic_log_share));  //缩略图
                    web.setDescription(title);//描述
                    // Opens the share panel with three fixed targets.
                    ShareAction shareAction = new ShareAction(VideoAttachShowActivity.this)
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.EMAIL)
                                .withMedia(web);
                    shareAction.open();
            } else {
                showMsg("获取分享地址失败，稍后重试");
            }
            }
        });
    }

    /**
     * Builds a fresh dialog on each call and stores it in pointMessageDialog so the two buttons
     * can dismiss it.
     */
    private Dialog getPointMessageDialog() {
        pointMessageDialog = new Dialog(this, R.style.blend_theme_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_point_message, null);
        TextView contentTv = (TextView) contentView.findViewById(R.id.tv_content);
        contentTv.setText("是否下载该文档");

        TextView sureTv = (TextView) contentView.findViewById(R.id.submit_check_sure_tv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.submit_check_cancel_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();//关闭窗口
                manuLoadDialog = new LoadDialog(VideoAttachShowActivity.this);
                // Not cancelable, so the back key cannot close the progress dialog while the
                // download runs.
                manuLoadDialog.setCancelable(false);
                manuLoadDialog.setMessage("下载中...");
                manuLoadDialog.show();
                // Saves into the attachment folder under name, the file name taken from the
                // Intent.
                OkDownloadUtil.get().download(videopath, FileUtils.getAttachSaveSdcardPath(), name,
                        new OkDownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                manuLoadDialog.dismiss();
                                App.getInstance().showMsg("下载成功");
                                System.out.println("======downloadutil:" + file.getName());
                            }

                            @Override
                            public void onDownloading(int progress) {
                                // Progress replaces the dialog text, so 37 is shown as "37%".
                                manuLoadDialog.setMessage(progress + "%");
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                // The progress dialog is closed on failure as well, so the user is
                                // not left blocked.
                                manuLoadDialog.dismiss();
                                App.getInstance().showMsg("下载失败");
                            }
                        });
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointMessageDialog.dismiss();//关闭窗口
            }
        });
        pointMessageDialog.setContentView(contentView);
        return pointMessageDialog;
    }


}
