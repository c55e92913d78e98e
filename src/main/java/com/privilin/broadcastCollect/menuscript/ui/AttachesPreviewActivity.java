/*
 * Previews one attachment passed in the launching intent under "attach", showing it as a photo, an
 * audio player or a video depending on the extension of its play path. onCreate binds the views
 * first and then picks the display mode, so each show method can rely on the view fields being
 * set. The audio path creates a player view manager and binds a radio service. The lifecycle
 * methods pause that service and the shared video player on pause, and release them on destroy.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.service.RadioManger;
import com.privilin.broadcastCollect.view.MRadioViewManger;
import com.privilin.broadcastCollect.widget.ControlPanel;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;

public class AttachesPreviewActivity extends BaseActivity implements View.OnClickListener {

    private Button backBtn;

    private VideoView artvideoView;

    private RelativeLayout videoRl;
    private RelativeLayout photoRl;
    private ImageView photoShowIv;
    private RelativeLayout audioRl;
    private MediaController controller;
    /**
     * Read once in initData from the intent; photo and audio load its upload path, while video
     * plays its play path.
     */
    private Attach mAttach;

    /**
     * Created only by playRadio, so a non-null value means the radio service was bound and must be
     * paused and unbound by the lifecycle methods.
     */
    private MRadioViewManger mvm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attaches_preview);
        // Must run before initData, because the show methods change the visibility of these views.
        initView();
        initData();
    }


    private void initView() {
        backBtn = (Button) findViewById(R.id.video_preview_back_btn);
        backBtn.setOnClickListener(this);

        videoRl = (RelativeLayout) findViewById(R.id.video_rl);
        artvideoView = (VideoView) findViewById(R.id.video_view);
        photoRl = (RelativeLayout) findViewById(R.id.photo_rl);
        photoShowIv = (ImageView) findViewById(R.id.show_photo_iv);
        audioRl = (RelativeLayout) findViewById(R.id.audio_rl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_preview_back_btn) {
            goBack();
        }
    }

    private void goBack() {
        finish();
    }


    private void initData() {
        mAttach = (Attach) getIntent().getSerializableExtra("attach");
        // Without an attachment no container is switched, so the screen only offers the back
        // button.
        if (mAttach != null) {
            // The type is decided from the lower-cased play path, while showPhoto loads the upload
            // path.
            String attachUrl = mAttach.getPlayPath().toLowerCase();
            if (!attachUrl.matches("http[s]?\\://[\\s|\\S]+?\\.((?:jpg)|(?:jpeg)|(?:png)|(?:bmp))[\\S]*")) {
            } else {
                showPhoto();
            }
            // The three checks are independent rather than else-if, so a path matching more than
            // one pattern runs each matching show method in turn.
            if (!attachUrl.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mp3)|(?:wav)|(?:aac)|(?:m4a)|(?:amr))[\\S]*")) {

            } else {
                playRadio();
            }
            if (!attachUrl.matches("http[s]?\\://[\\s|\\S]+?\\.((?:mov)|(?:mp4)|(?:m4v)|(?:flv)|(?:3gp))[\\S]*")) {

            } else {
                playArtVideo();
            }
        }


    }

    private void showPhoto() {
        photoRl.setVisibility(View.VISIBLE);
        videoRl.setVisibility(View.GONE);
        audioRl.setVisibility(View.GONE);
        // Tapping anywhere on the photo area closes the preview.
        photoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(mAttach.getUpLoadFilePath()).apply(new RequestOptions().fitCenter()).into(photoShowIv);

    }

    private void playRadio() {
        photoRl.setVisibility(View.GONE);
        audioRl.setVisibility(View.VISIBLE);
        if (mvm == null) {
            mvm = new MRadioViewManger(this);
        }
        // A new radio view is added to the container on each call.
        audioRl.addView(mvm.GetRadioView(mAttach.getUpLoadFilePath(), mAttach.getFileName(), mAttach.getFileName()));
        if (mvm != null) {
            // Binding happens only here, which is why onPause and onDestroy test mvm before
            // touching the radio service.
            RadioManger.getRadioManger().bindRadioService(this);
        }


    }

    public void playArtVideo() {
        photoRl.setVisibility(View.GONE);
        audioRl.setVisibility(View.GONE);
        videoRl.setVisibility(View.VISIBLE);
        artvideoView.setUp(mAttach.getPlayPath());
        artvideoView.setControlPanel(new ControlPanel(this));
        artvideoView.start();
    }

    //----------------------------------------- 生命周期 -----------------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the shared player on leaving keeps video from playing behind another screen.
        MediaPlayerManager.instance().pause();
        if (mvm != null) {
            RadioManger.getRadioManger().pausePlay(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.instance().releasePlayerAndView(this);
        if (mvm != null) {
            RadioManger.getRadioManger().pausePlay(this);
            RadioManger.getRadioManger().unbindService(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (MediaPlayerManager.instance().backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
