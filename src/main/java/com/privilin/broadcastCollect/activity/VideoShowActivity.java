/*
 * Plays one video in a VideoView with the app's ControlPanel and ties the shared
 * MediaPlayerManager to this screen's lifecycle: playback pauses when the screen pauses, and the
 * player is released when it is destroyed.
 */
package com.privilin.broadcastCollect.activity;

import android.os.Bundle;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.widget.ControlPanel;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

/**
 * Plays the video at extra "path" (an attachment or a recorded live video).
 */
public class VideoShowActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        initTitle("视频播放");
        String path = getIntent().getStringExtra("path");
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setControlPanel(new ControlPanel(this));
        // Playback starts at once, without waiting for the user.
        videoView.setUp(path);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayerManager.instance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is shared, so this screen's player and view are released along with the
        // screen.
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }

    @Override
    public void onBackPressed() {
        // The player leaves full screen first.
        if (MediaPlayerManager.instance().backPress()) return;
        super.onBackPressed();
    }
}
