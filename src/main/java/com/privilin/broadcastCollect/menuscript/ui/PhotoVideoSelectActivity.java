/*
 * Shows a grid of the device's photos and videos, lets the user tick up to nine photos and upload
 * them, or open a video preview whose result is passed back to this activity's caller. onCreate
 * binds the views, creates the main-thread handler and then, once storage permission is held,
 * loads media on a worker thread. The loaders fill photoList, videoList and the combined list,
 * then post message 2 so that initGv builds the adapter on the main thread. A second chain posts
 * message 1 after an image query, then queries videos and scans two app folders before it posts
 * message 2. The album popup swaps the grid contents for a chosen album, and the selection lives
 * in the static imageData list, which is shared with the picture preview.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.PictureShowActivity;
import com.privilin.broadcastCollect.adapter.AlbumListAdapter;
import com.privilin.broadcastCollect.bean.AlbumModel;
import com.privilin.broadcastCollect.bean.DisplayInfoBean;
import com.privilin.broadcastCollect.menuscript.entry.BaseBean;
import com.privilin.broadcastCollect.utils.AlbumHelpler;
import com.privilin.broadcastCollect.utils.FileUtil;
import com.privilin.broadcastCollect.utils.PhotoSelectorHelper;
import com.privilin.broadcastCollect.utils.TimeUtils;
import com.privilin.broadcastCollect.utils.UploadFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles its own clicks for the back button, the album title and the send button; clicks on grid
 * cells are wired per cell in the adapter.
 */
public class PhotoVideoSelectActivity extends BaseActivity implements View.OnClickListener {
    private Button backBtn;
    private GridView gridView;
    private LinearLayout sendNumLl;
    private TextView numTv;
    private CheckBox yuan_box;

    private PhotoVideoSelectAdapter adapter;
    /**
     * Photo beans from the last load. The list is static, so its contents outlive this instance,
     * and it is cleared at the start of each full reload.
     */
    public static List<BaseBean> photoList = new ArrayList<BaseBean>();
    /**
     * 视频路径
     */
    private List<BaseBean> videoList = new ArrayList<BaseBean>();
    /**
     * 获取要发送的图片数据
     */
    public static List<String> imageData = new ArrayList<String>();
    /**
     * Combined grid source: every photo and video bean, in the order the adapter shows them. The
     * cover helpers at the end assume photos fill its first photoList.size() slots.
     */
    private List<BaseBean> list = new ArrayList<BaseBean>();

    /**
     * Created in onCreate on the main thread, so messages posted from loader threads are handled
     * there: what 1 starts the video scan and what 2 rebuilds the grid.
     */
    private Handler mHander;

    /**
     * Title shown above the grid. It is replaced by the album picked in the popup and written back
     * to the title each time initGv runs.
     */
    private String mLastAlbumName="照片和视频";

    /**
     * 相册选择
     */
    private ArrayList<String> name;
    /**
     * Built on the first showPop call and then reused, so later calls only show or dismiss it.
     */
    private PopupWindow popupWindow;
    TextView tv_album_name;
    TextView tv_sendattach;
    private AlbumListAdapter albumListAdapter;
    /**
     * Photo albums first, with video albums inserted at index 1. The list is refilled on every
     * showPop.
     */
    private List<AlbumModel> albumModels = new ArrayList<AlbumModel>();
    private PhotoSelectorHelper mHelper;

    /**
     * Read from the UPLOAD_ACTION extra, 0 when the extra is absent, and passed unchanged to
     * UploadFileUtil on send.
     */
    private int mUploadAction;
    /**
     * Request code for VideoPreviewActivity; its RESULT_OK reply is forwarded to this activity's
     * caller.
     */
    private final int REQ_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_select);
        // Views must be bound before any load, because initGv writes into tv_album_name and
        // gridView.
        initView();
        // The handler must exist before initData runs, since getData may start at once and its
        // worker posts through mHander.
        mHander = new MyHandler();
        initData();
    }

    private void initData() {

        if (getIntent() != null) {
            // Defaults to 0 when the launching intent carries no UPLOAD_ACTION extra.
            mUploadAction = getIntent().getIntExtra("UPLOAD_ACTION", 0);
        }

        // Below API 23 storage access is granted at install time, so loading starts at once; from
        // API 23 on, it waits for the runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
            if (ContextCompat.checkSelfPermission(PhotoVideoSelectActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(PhotoVideoSelectActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQ_PERSSION);
            } else {
                getData();
            }
        } else {
            getData();
        }
    }

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult.
     */
    private final int REQ_PERSSION = 2;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, matches neither branch, so
        // nothing loads and the activity stays open with an empty grid.
        if (requestCode == REQ_PERSSION && grantResults.length >= 1) {
            boolean write = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (write) {
                getData();
            } else {
                // On denial, a message points the user to the settings screen and the activity
                // closes, since no media can be listed without the permission.
                App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                finish();
            }
        }
    }

    public void getData() {
        // Runs the queries off the main thread; the grid is built only when getPicAndVideo posts
        // message 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPicAndVideo();
            }
        }).start();

    }

    /**
     * Request code for PictureShowActivity; on return, the checkbox states are rebuilt from
     * imageData.
     */
    private final int REQ_PIC = 3;

    /**
     * Starts the image-then-video load chain, beginning with getImageContentProvider, which posts
     * message 1 when it finishes.
     */
    private void getPhotoes() {
        String columns[] = {MediaStore.Images.Media.DATA};
        String orderBy = MediaStore.Images.Media.DISPLAY_NAME;
        getImageContentProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, orderBy);

    }

    /**
     * 获取照片和视频
     */
    private void getPicAndVideo() {
        // Only the file path column is read, so cursor index 0 is always the path.
        String columns[] = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);

        // All three lists are cleared first, so a reload from the album popup replaces the grid
        // contents rather than appending to them.
        photoList.clear();
        videoList.clear();
        list.clear();
        while (cursor.moveToNext()) {
            // The inner loop runs once per row because columns has a single entry, giving one
            // photo bean per image row.
            for (int i = 0; i < columns.length; i++) {
                BaseBean bean = new BaseBean();
                bean.setUrl(cursor.getString(i));
                bean.setIsvideo(false);
                File file = new File(cursor.getString(i));
                bean.setModifide(file.lastModified());
                photoList.add(bean);
                list.add(bean);
            }
        }


        // Path and duration are requested together, so in each row index 0 is the path and index 1
        // is the duration in milliseconds.
        String columnVideo[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor2 = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columnVideo, null, null, null);

        // A null video cursor ends the load here, before the sort and before message 2 is posted,
        // so the grid is not built.
        if (null == cursor2) {
            cursor.close();
            return;
        }
        List<String> pathList = new ArrayList<>();
        List<String> durationList = new ArrayList<>();
        // With two columns, even indices go to pathList and odd ones to durationList, so both
        // lists grow together and entry i of each belongs to the same video.
        while (cursor2.moveToNext()) {
            for (int i = 0; i < columnVideo.length; i++) {
                String string = cursor2.getString(i);
                if (i % 2 == 0) {
                    pathList.add(string);
                } else {
                    durationList.add(string);
                }
            }
        }

        for (int i = 0; i < pathList.size(); i++) {
            String durationString = durationList.get(i);
            // Rows with no duration are dropped, and at least 1000 ms is required: 999 gives
            // 999/1000 = 0 and is skipped, while 1500 gives 1 and is kept.
            if (!TextUtils.isEmpty(durationString)) {
                int duration = (int) Long.parseLong(durationString);
                if (duration / 1000 > 0) {
                    BaseBean bean = new BaseBean();
                    bean.setIsvideo(true);
                    bean.setUrl(pathList.get(i));
                    File file2 = new File(pathList.get(i));
                    bean.setModifide(file2.lastModified());
                    // Turns the millisecond duration into the label shown in the video cell's time
                    // text.
                    bean.setVideosize(TimeUtils.convertMilliSecondToMinute2(duration));
                    videoList.add(bean);
                    list.add(bean);
                }
            }

        }

        // Both cursors are closed once their rows have been copied into beans.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        if (!cursor2.isClosed()) {
            cursor2.close();
        }

        // Orders photos and videos together by BaseBean's natural ordering, so the final grid
        // order comes from that comparison, not from the query order.
        Collections.sort(list);

        // Message 2 hands off to initGv on the main thread, since the grid may only be touched
        // there.
        Message message = mHander.obtainMessage();
        message.what = 2;
        mHander.sendMessage(message);


    }


    /**
     * Dispatches loader messages on the thread that created it; what codes other than 1 and 2 are
     * ignored.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    getVideoes();
                    break;
                case 2:
                    initGv();
                    break;
            }
        }
    }

    //video
    private void getVideoes() {
        // Second stage of the image-then-video chain. The query and both folder scans run on a new
        // worker thread and end by posting message 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String columns[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                String orderBy = MediaStore.Images.Media.DISPLAY_NAME;
                Uri uri = null;
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                getVideoContentProvider(uri, columns, orderBy);


            }
        }).start();


    }

    // View holder for gridview recycle

    private class ViewHolderIm {
        /**
         * Photo cell holder: the tick image, the thumbnail, and the overlay shown when the bean is
         * covered.
         */
        ImageView checkBoxIv;
        ImageView pVIv, coverIv;

    }

    /**
     * Video cell holder: the thumbnail, the cover overlay and the duration label.
     */
    private class ViewHolderVideo {
        ImageView pVIv, coverIv;
        TextView timeTv;
    }

    private void initGv() {

        // Clears the static selection each time the grid is rebuilt, including after an all-media
        // reload, so earlier ticks do not carry into the new contents.
        imageData.clear();
        tv_album_name.setText(mLastAlbumName);
        adapter = new PhotoVideoSelectAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });
        // Scrolls to the last cell, so the end of the sorted list is visible first.
        if (list != null && list.size() > 0) {
            gridView.setSelection(list.size() - 1);
        }
    }

    /**
     * Serves list to the grid with two cell layouts: photos get a tick box and open the picture
     * preview, while videos show a duration and open the video preview.
     */
    class PhotoVideoSelectAdapter extends BaseAdapter {
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;

        /**
         * Type 0 marks photos and type 1 marks videos. With getViewTypeCount returning 2, the grid
         * recycles each layout only into cells of the same type.
         */
        @Override
        public int getItemViewType(int position) {
            //视频
            if (list.get(position).isvideo()) {
                return TYPE_2;
            } else
                return TYPE_1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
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
            // Ids are plain positions, so they change whenever list is reordered or reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolderIm im = null;
            ViewHolderVideo video = null;
            // A new cell inflates the layout for its type and stores the matching holder as its
            // tag; a recycled cell reuses that tag.
            if (convertView == null) {
                if (type == TYPE_1) {
                    convertView = LayoutInflater.from(PhotoVideoSelectActivity.this).inflate(
                            R.layout.item_photo_select, parent, false);
                    im = new ViewHolderIm();
                    im.checkBoxIv = (ImageView) convertView
                            .findViewById(R.id.image_mCheckBox);
                    im.pVIv = (ImageView) convertView
                            .findViewById(R.id.image_photo_iv);
                    im.coverIv = convertView.findViewById(R.id.image_cover_iv);
                    convertView.setTag(im);

                } else if (type == TYPE_2) {
                    convertView = LayoutInflater.from(PhotoVideoSelectActivity.this).inflate(
                            R.layout.item_video_select, parent, false);
                    video = new ViewHolderVideo();
                    video.pVIv = (ImageView) convertView
                            .findViewById(R.id.image_iv);
                    video.coverIv = convertView.findViewById(R.id.cover_iv);
                    video.timeTv = convertView.findViewById(R.id.time_video_tv);
                    convertView.setTag(video);
                }

            } else {
                // The grid hands back only a view of the same type, so the tag is the holder that
                // was created for that type.
                if (type == TYPE_1)
                    im = (ViewHolderIm) convertView.getTag();
                else if (type == TYPE_2) {
                    video = (ViewHolderVideo) convertView.getTag();
                }
            }

            final BaseBean baseBean = list.get(position);
            switch (type) {
                case TYPE_1:
                    // Thumbnails load from the file path with a placeholder.
                    // DiskCacheStrategy.NONE keeps Glide from writing them to its disk cache.
                    Glide.with(PhotoVideoSelectActivity.this).load(baseBean.getUrl()).apply(new RequestOptions().placeholder(R.drawable.wait_load_pic).diskCacheStrategy(DiskCacheStrategy.NONE)).into(im.pVIv);

                    // Captured at bind time. The click listener toggles from this value, and
                    // notifyDataSetChanged rebinds the cell so the next click sees the new state.
                    final boolean isSelected = baseBean.isCheckBox();
                    if (isSelected)
                        im.checkBoxIv.setImageResource(R.drawable.image_picker_selected);
                    else
                        im.checkBoxIv
                                .setImageResource(R.drawable.image_picker_unselected);

                    if (baseBean.isCovered()) {
                        im.coverIv.setVisibility(View.VISIBLE);
                    } else {
                        im.coverIv.setVisibility(View.GONE);
                    }
                    im.checkBoxIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSelected) {
                                baseBean.setCheckBox(false);
                                imageData.remove(baseBean.getUrl());
                                flushBottomSendNum();

                            } else {
                                // At most nine paths may be selected. An add is allowed while
                                // fewer than nine are held, so with 8 selected one more is added,
                                // and with 9 the limit message is shown instead.
                                int bsize = imageData.size();
                                if (bsize < 9) {
                                    baseBean.setCheckBox(true);
                                    imageData.add(baseBean.getUrl());
                                    flushBottomSendNum();


                                } else {
                                    showMsg("已选择9张");
                                }

                            }
                            // Rebinding redraws the tick and refreshes the captured isSelected
                            // value for the next click.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    im.pVIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PhotoVideoSelectActivity.this,
                                    PictureShowActivity.class);
                            intent.putExtra("photopath", baseBean.getUrl());
                            intent.putExtra("fromact",
                                    "PhotoVideoSelectActivity");
                            // Passes the current selection to the preview; the REQ_PIC branch of
                            // onActivityResult then reapplies imageData to the beans.
                            intent.putExtra("imageData", (Serializable) imageData);
                            startActivityForResult(intent, REQ_PIC);

                        }
                    });
                    im.coverIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("tag", " cover yu lan ");
                        }
                    });
                    break;
                case TYPE_2:
                    Glide.with(PhotoVideoSelectActivity.this).load(baseBean.getUrl()).apply(new RequestOptions().placeholder(R.drawable.wait_load_pic).diskCacheStrategy(DiskCacheStrategy.NONE)).into(video.pVIv);
                    // This label was computed at load time from the video's duration in
                    // milliseconds.
                    video.timeTv.setText(baseBean.getVideosize());
                    if (baseBean.isCovered()) {
                        video.coverIv.setVisibility(View.VISIBLE);
                    } else {
                        video.coverIv.setVisibility(View.GONE);
                    }
                    video.pVIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the preview with the file path; a RESULT_OK reply is forwarded
                            // to this activity's caller in onActivityResult.
                            Intent intent = new Intent(PhotoVideoSelectActivity.this, VideoPreviewActivity.class);
                            intent.putExtra("videopath", baseBean.getUrl());
                            startActivityForResult(intent, REQ_VIDEO);
                        }
                    });
                    video.coverIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    break;
            }

            return convertView;
        }

    }

    /**
     * Appends JPEG and PNG images to photoList and list, newest modified first, without clearing
     * either list, then posts message 1 to begin the video stage.
     */
    public void getImageContentProvider(Uri uri, String[] columns, String orderBy) {

        // Three MIME_TYPE alternatives are joined with or, and each placeholder is bound in order
        // to one entry of selectionArgs.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png", "image/jpg"};
        Cursor cursor = getContentResolver().query(uri, columns, selection,
                selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        // A null cursor ends the chain here, so message 1 is never posted and the grid is not
        // built.
        if (null == cursor) {
            return;
        }
        while (cursor.moveToNext()) {
            for (int i = 0; i < columns.length; i++) {
                BaseBean bean = new BaseBean();
                bean.setUrl(cursor.getString(i));
                bean.setIsvideo(false);
                photoList.add(bean);
                list.add(bean);
            }
        }

        Message message = mHander.obtainMessage();
        message.what = 1;
        mHander.sendMessage(message);

    }

    /**
     * Appends videos of at least one second from the media store, then moves on to the app folder
     * scans. It runs on the worker thread started in getVideoes.
     */
    public void getVideoContentProvider(Uri uri, String[] columns, String orderBy) {
        Cursor cursor = getContentResolver().query(uri, columns, null, null, orderBy);
        if (null == cursor) {
            return;
        }
        List<String> pathList = new ArrayList<>();
        List<String> durationList = new ArrayList<>();
        while (cursor.moveToNext()) {
            for (int i = 0; i < columns.length; i++) {
                String string = cursor.getString(i);
                // Same pairing as in getPicAndVideo: even column indices are paths and odd ones
                // are durations, so index i in both lists refers to one row.
                if (i % 2 == 0) {
                    pathList.add(string);
                } else {
                    durationList.add(string);
                }
            }
        }

        for (int i = 0; i < pathList.size(); i++) {
            String durationString = durationList.get(i);
            if (!TextUtils.isEmpty(durationString)) {
                int duration = (int) Long.parseLong(durationString);
                if (duration / 1000 > 0) {
                    BaseBean bean = new BaseBean();
                    bean.setIsvideo(true);
                    bean.setUrl(pathList.get(i));
                    bean.setVideosize(TimeUtils.convertMilliSecondToMinute2(duration));
                    videoList.add(bean);
                    list.add(bean);
                }
            }

        }
        // Continues the chain rather than posting directly; the grid is built only after both
        // folder scans, through searchVideoFinish.
        getCnrAppVideoes();
    }

    /**
     * Adds files from the FileUtil.getVideoPath folder that the media store query did not already
     * return, measuring each one with MediaPlayer.
     */
    private void getCnrAppVideoes() {
        String path = FileUtil.getVideoPath();
        if (!TextUtils.isEmpty(path)) {
            File videoDir = new File(path);
            if (videoDir.exists() && videoDir.isDirectory() && videoDir.listFiles().length > 0) {
                File[] videos = videoDir.listFiles();
                for (int i = 0; i < videos.length; i++) {
                    String videoPath = videos[i].getAbsolutePath();
                    // Takes the four characters just before the last dot: for /dir/clip_cnr.mp4
                    // that is _cnr and the file is skipped; for /dir/clip.mp4 it is clip and the
                    // file is considered.
                    int end = videoPath.lastIndexOf(".");
                    String endStr = videoPath.substring(end - 4, end);
                    if (endStr.equals("_cnr")) {
                        continue;
                    } else {
                        boolean isExist = false;
                        // A file is added only if no bean in videoList has exactly the same
                        // absolute path, so videos already found through the media store are not
                        // listed twice.
                        for (BaseBean videoBean : videoList) {
                            if (videoPath.equals(videoBean.getUrl())) {
                                isExist = true;
                            }
                        }
                        if (isExist == false) {
                            BaseBean baseBean = new BaseBean();
                            baseBean.setIsvideo(true);
                            baseBean.setUrl(videos[i].getAbsolutePath());
                            baseBean.setVideosize(getVideoDuration(videos[i].getAbsolutePath()));
                            videoList.add(baseBean);
                            list.add(baseBean);
                        }
                    }
                }
            }
        }
        // Always moves on to the live-recording folder, whether or not this folder existed or held
        // files.
        getCNRLiveVideo();
    }

    /**
     * 不经过编辑的直播录制视频
     */
    private void getCNRLiveVideo() {
        // Same scan as getCnrAppVideoes, over the FileUtil.getCNRLiveVideo folder. It uses the
        // same _cnr skip and the same path check against videoList, which by now also holds the
        // previous folder's files.
        String path = FileUtil.getCNRLiveVideo();
        System.out.println("=================" + path);
        if (!TextUtils.isEmpty(path)) {
            File videoDir = new File(path);
            if (videoDir.exists() && videoDir.isDirectory() && videoDir.listFiles().length > 0) {
                File[] videos = videoDir.listFiles();
                for (int i = 0; i < videos.length; i++) {
                    String videoPath = videos[i].getAbsolutePath();
                    int end = videoPath.lastIndexOf(".");
                    String endStr = videoPath.substring(end - 4, end);
                    if (endStr.equals("_cnr")) {
                        continue;
                    } else {
                        boolean isExist = false;
                        for (BaseBean videoBean : videoList) {
                            if (videoPath.equals(videoBean.getUrl())) {
                                isExist = true;
                            }
                        }
                        if (isExist == false) {
                            BaseBean baseBean = new BaseBean();
                            baseBean.setIsvideo(true);
                            baseBean.setUrl(videos[i].getAbsolutePath());
                            baseBean.setVideosize(getVideoDuration(videos[i].getAbsolutePath()));
                            videoList.add(baseBean);
                            list.add(baseBean);
                        }
                    }
                }
            }
        }
        // Last step of the video chain: posts message 2 so the grid is rebuilt on the main thread.
        searchVideoFinish();
    }

    /**
     * Reads a file's duration by preparing a MediaPlayer on it. An IOException from setDataSource
     * or prepare yields the literal label 0.
     */
    private String getVideoDuration(String videoPath) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {

            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            // getDuration reports milliseconds, which are narrowed to int for the formatter.
            double time = mediaPlayer.getDuration();
            mediaPlayer.release();
            String minute = TimeUtils.convertMilliSecondToMinute2((int) time);
            mediaPlayer.release();
            return minute;
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }
        return "0";
    }

    private void searchVideoFinish() {
        Message message = mHander.obtainMessage();
        message.what = 2;
        mHander.sendMessage(message);
    }

    /**
     * Binds views and listeners. Back, album title, send and the bottom count bar all route to
     * onClick, where the bar has no case and falls to default.
     */
    private void initView() {
        name = new ArrayList<String>();
        // Helper used by the popup to load a chosen album's photos or videos.
        mHelper = new PhotoSelectorHelper(this);
        backBtn = (Button) findViewById(R.id.bt_back);
        gridView = (GridView) findViewById(R.id.show_photo_video_gv);
        sendNumLl = (LinearLayout) findViewById(R.id.bottom_send_num_ll);
        numTv = (TextView) findViewById(R.id.selected_num_tv);
        yuan_box = findViewById(R.id.yuantu_id);
        tv_album_name = findViewById(R.id.tv_album_name);
        backBtn.setOnClickListener(this);
        sendNumLl.setOnClickListener(this);
        tv_album_name.setOnClickListener(this);
        tv_sendattach = (TextView) findViewById(R.id.tv_sendattach);
        tv_sendattach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.tv_album_name:
                showPop();
                break;
            case R.id.tv_sendattach:
                // Upload requires at least one selected photo; otherwise a prompt to choose images
                // is shown.
                if (imageData.size() > 0) {
                    // Hands the current user, the selected paths and the upload action from the
                    // launching intent to UploadFileUtil.
                    new UploadFileUtil(this, getUser_2(), imageData, mUploadAction);
                } else {
                    showMsg("请选择图片");
                }
                break;

            default:
                break;

        }

    }

    /**
     * Toggles the album picker: a new list view is inflated, album data is reloaded
     * asynchronously, and the popup is shown at the bottom, or dismissed if it is already open.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_album_pick, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_show_album);
        // Tapping the area around the list closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        albumListAdapter = new AlbumListAdapter(this, name);
        listView.setAdapter(albumListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is kept at index 0 of name, the list given to AlbumListAdapter.
                mLastAlbumName = albumListAdapter.getItem(position).getName();
                if (name.size() > 0) {
                    name.set(0, mLastAlbumName);
                } else {
                    name.add(mLastAlbumName);
                }

                tv_album_name.setText(mLastAlbumName);
                // Three cases: the all-media album reloads everything and rebuilds the grid
                // through message 2, the video album loads videos through the helper, and any
                // other name loads that album's photos.
                if (AlbumHelpler.ALBUM_NAME.equals(mLastAlbumName)) {
                    // Called directly here, not through getData, so the queries run on the thread
                    // that handles the click.
                    getPicAndVideo();
                } else if (AlbumHelpler.VIDEO_NAME.equals(mLastAlbumName)) {
                    mHelper.getAlbumVideoList(new PhotoSelectorHelper.OnLoadPhotoListener() {
                        @Override
                        public void onPhotoLoaded(List<String> photos) {
                            // Each callback replaces the three lists and refreshes the existing
                            // adapter instead of calling initGv, so imageData is not cleared on
                            // this path.
                            list.clear();
                            photoList.clear();
                            videoList.clear();
                            for (String s : photos) {
                                BaseBean bean = new BaseBean();
                                bean.setIsvideo(false);
                                bean.setUrl(s);
                                File file = new File(s);
                                bean.setModifide(file.lastModified());
                                bean.setCovered(false);
                                photoList.add(bean);
                                list.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onVideoLoaded(List<DisplayInfoBean> videos) {
                            list.clear();
                            photoList.clear();
                            videoList.clear();
                            for (DisplayInfoBean s : videos) {
                                BaseBean bean = new BaseBean();
                                // The duration label is built from getAddTime, parsed as a long
                                // and narrowed to int milliseconds for the formatter.
                                bean.setVideosize(TimeUtils.convertMilliSecondToMinute2((int) Long.parseLong(s.getAddTime())));
                                bean.setIsvideo(true);
                                bean.setUrl(s.getPath());
                                File file = new File(s.getPath());
                                bean.setModifide(file.lastModified());
                                bean.setCovered(false);
                                videoList.add(bean);
                                list.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    mHelper.getAlbumPhotoList(mLastAlbumName, new PhotoSelectorHelper.OnLoadPhotoListener() {
                        @Override
                        public void onPhotoLoaded(List<String> photos) {
                            list.clear();
                            photoList.clear();
                            videoList.clear();
                            for (String s : photos) {
                                BaseBean bean = new BaseBean();
                                bean.setIsvideo(false);
                                bean.setUrl(s);
                                bean.setCheckBox(imageData.contains(s));
                                File file = new File(s);
                                bean.setModifide(file.lastModified());
                                bean.setCovered(false);
                                photoList.add(bean);
                                list.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onVideoLoaded(List<DisplayInfoBean> videos) {
                            System.out.println(videos.toString());
                        }
                    });
                }

                // The popup closes after any choice, while loading carries on through the
                // callbacks.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Cleared first so that repeated openings do not stack duplicate albums.
        albumModels.clear();
        PhotoSelectorHelper hel = new PhotoSelectorHelper(this);
        hel.getAlbumList(new PhotoSelectorHelper.OnLoadAlbumListener() {
            @Override
            public void onAlbumLoaded(List<AlbumModel> albums) {
                albumModels.addAll(albums);
                PhotoSelectorHelper hel2 = new PhotoSelectorHelper(PhotoVideoSelectActivity.this);
                hel2.getVideoAlbumList(new PhotoSelectorHelper.OnLoadAlbumListener() {
                    @Override
                    public void onAlbumLoaded(List<AlbumModel> videoalbums) {
                        // Video albums are inserted at index 1, right after the first photo album,
                        // and the adapter is refreshed only once both loads have finished.
                        albumModels.addAll(1, videoalbums);
                        albumListAdapter.notifyDataSetChanged(albumModels);
                    }
                });

            }
        });


        // Created once with focusable set, so it takes touch focus; later calls reuse it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // 设置 背景 透明色
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            // With a background drawable set and outside touches allowed, a touch outside the
            // popup dismisses it.
            popupWindow.setOutsideTouchable(true);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(tv_album_name, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the part after the last slash, extension included, only when both a slash and a dot
     * occur: /a/b.jpg gives b.jpg, and /a/b gives null.
     */
    public String getFileName(String pathandname) {
        String name = "";
        String separator = "/";
        int start = pathandname.lastIndexOf(separator);
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            name = pathandname.substring(start + 1);
        } else {
            name = null;
        }
        return name;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a preview that returns any other code leaves all
        // state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PIC:
                    // Clears every tick first, then sets it again for each bean whose path is in
                    // imageData, so the grid matches the selection as it stands after the preview.
                    for (BaseBean baseBean : list) {
                        baseBean.setCheckBox(false);
                    }
                    for (String s : imageData) {
                        for (BaseBean baseBean : list) {
                            if (baseBean.getUrl().equals(s)) {
                                baseBean.setCheckBox(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    flushBottomSendNum();
                    break;
                case REQ_VIDEO:
                    if (data != null) {
                        // The preview's attachs list is reduced to its first entry, which is
                        // returned under attach with mark 2 before this activity closes.
                        ArrayList attachList = (ArrayList) data.getSerializableExtra("attachs");

                        Intent intent = new Intent();
                        intent.putExtra("mark", 2);
                        intent.putExtra("attach", (Serializable) attachList.get(0));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }

        }
    }

    /**
     * Shows how many paths imageData holds; called after each tick change.
     */
    private void flushBottomSendNum() {
        numTv.setText(imageData.size() + "");
    }

    /**
     * 设置所有图片未覆盖
     */
    private void setAllPhotoUncovered() {
        // Relies on photos filling the first photoList.size() positions of list, since each
        // cleared bean is written back at the same index.
        for (int i = 0; i < photoList.size(); i++) {
            BaseBean baseBean = photoList.get(i);
            baseBean.setCovered(false);
            list.set(i, baseBean);
        }
    }

    /**
     * 已经选中了足够的图片了
     */
    private void choicedEnoughPhoto() {
        // Covers every photo not in imageData and uncovers the selected ones, so getView shows the
        // overlay on photos that can no longer be picked. Beans are written back by index, which
        // assumes photos lead list.
        for (int i = 0; i < photoList.size(); i++) {
            BaseBean baseBean = photoList.get(i);
            String string = baseBean.getUrl();
            if (imageData.contains(string)) {
                baseBean.setCovered(false);
            } else {
                baseBean.setCovered(true);
            }
            list.set(i, baseBean);
        }
    }

    /**
     * 改变视频为未覆盖状态
     */
    private void setVideoUnCovered() {
        // Videos are written back at photoList.size() + i, so list must hold all photos followed
        // by the videos in videoList order: with 3 photos, video 0 goes to position 3.
        for (int i = 0; i < videoList.size(); i++) {
            BaseBean baseBean = videoList.get(i);
            baseBean.setCovered(false);
            videoList.set(i, baseBean);
            list.set(photoList.size() + i, baseBean);
        }
    }

    /**
     * 改变视频为覆盖状态
     */
    private void setVideoCovered() {
        // Follows the same layout rule as setVideoUnCovered, marking every video covered so that
        // its cell shows the overlay.
        for (int i = 0; i < videoList.size(); i++) {
            BaseBean baseBean = videoList.get(i);
            baseBean.setCovered(true);
            videoList.set(i, baseBean);
            list.set(photoList.size() + i, baseBean);
        }
    }


}
