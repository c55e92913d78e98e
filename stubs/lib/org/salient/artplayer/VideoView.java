/*
 * Stand-in for ArtPlayer's VideoView (not served by any registry): a video renderer is not
 * rebuilt. It keeps the url and a playing state, shows its control panel over itself, and
 * registers with MediaPlayerManager as the one playing view, as the real player does.
 */
package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    private String url;
    private boolean playing;
    private AbsControlPanel controlPanel;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url) {
        if (playing) {
            pause();
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setControlPanel(AbsControlPanel panel) {
        if (controlPanel != null) {
            removeView(controlPanel);
            controlPanel.setVideoView(null);
        }
        controlPanel = panel;
        if (panel != null) {
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            panel.setVideoView(this);
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            panel.onPlayingChanged(playing);
        }
    }

    /** Plays the url set with setUp; nothing happens without one. */
    public void start() {
        if (url == null || url.isEmpty() || playing) {
            return;
        }
        MediaPlayerManager.instance().setCurrent(this);
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    public boolean isPlaying() {
        return playing;
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
        if (controlPanel != null) {
            controlPanel.onPlayingChanged(playing);
        }
    }
}
