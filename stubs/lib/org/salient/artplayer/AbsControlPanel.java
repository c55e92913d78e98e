/*
 * Stand-in for ArtPlayer's AbsControlPanel (not served by any registry): the base of a video
 * view's overlay. The VideoView it is set on is handed to it, and it hears each change of the
 * playing state.
 */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsControlPanel extends FrameLayout {
    private VideoView videoView;

    public AbsControlPanel(Context context) {
        super(context);
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView getVideoView() {
        return videoView;
    }

    void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    /** Called when the video starts or stops playing. */
    protected void onPlayingChanged(boolean playing) {
    }
}
