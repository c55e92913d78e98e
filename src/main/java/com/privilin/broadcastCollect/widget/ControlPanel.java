package com.privilin.broadcastCollect.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;

import org.salient.artplayer.AbsControlPanel;
import org.salient.artplayer.VideoView;

/**
 * The app's overlay on an ArtPlayer VideoView: a cover image (video_cover, which callers fill
 * with the video's first frame) and a play/pause button that drives the video it is set on.
 */
public class ControlPanel extends AbsControlPanel {
    private TextView playBtn;

    public ControlPanel(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.art_control_panel, this, true);
        playBtn = findViewById(R.id.video_play_btn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoView videoView = getVideoView();
                if (videoView == null) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        playBtn.setText(playing ? "暂停" : "播放");
    }
}
