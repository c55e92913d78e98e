/*
 * Plays a video from the path given in the intent with an artplayer view and custom control panel,
 * starting at once. The send button uploads that file when it exists on local storage. Pausing,
 * destroying and the back key are forwarded to the shared MediaPlayerManager, which holds the
 * playback state.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.utils.UploadFileUtil;
import com.privilin.broadcastCollect.widget.ControlPanel;

import java.io.File;
import java.util.ArrayList;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

public class VideoPreviewActivity extends BaseActivity {

    private Button back;
    private String videopath;
    private TextView sendTv;
    private VideoView artvideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        initData();
        initView();
    }

    private void initData() {
        videopath = getIntent().getStringExtra("videopath");
    }

    private void initView() {
        artvideoView = findViewById(R.id.video_view);
        back = (Button) findViewById(R.id.video_preview_back_btn);
        sendTv = findViewById(R.id.send_video_tv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The path is set and the panel attached before start() is called.
        artvideoView.setUp(videopath);
        artvideoView.setControlPanel(new ControlPanel(this));
        artvideoView.start();

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload goes ahead only for a non-empty path to an existing local file, so a
                // remote URL or missing file does nothing. The upload helper is given a
                // one-element list.
                if (!TextUtils.isEmpty(videopath) && new File(videopath).exists()) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(videopath);
                    new UploadFileUtil(VideoPreviewActivity.this, getUser_2(), paths);
                }
            }
        });
    }


    /**
     * 获得文件名
     *
     * @param tempPath
     * @return
     */
    public String getFileName(String tempPath) {
        int doianTemp = tempPath.lastIndexOf(".");
        int startTemp = tempPath.lastIndexOf("/");
        if (startTemp == -1 || doianTemp == -1) {
            return null;
        }
        return tempPath.substring(startTemp + 1);
    }

    @Override
    protected void onPause() {
        // Pauses the shared player before the activity leaves the foreground.
        MediaPlayerManager.instance().pause();
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Frees the player and its view for this activity before the activity is torn down.
        MediaPlayerManager.instance().releasePlayerAndView(this);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled the back key, the activity stays open.
        if (MediaPlayerManager.instance().backPress()) return;
        super.onBackPressed();
    }
}
