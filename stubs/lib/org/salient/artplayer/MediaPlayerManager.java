/*
 * Stand-in for ArtPlayer's MediaPlayerManager (not served by any registry): the app-wide player
 * of which one VideoView at a time is the current one. No decoder runs; it pauses and releases
 * the current view's playing state. There is no full screen or small window here, so backPress
 * has nothing to leave and answers false.
 */
package org.salient.artplayer;

import android.content.Context;

public class MediaPlayerManager {
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private VideoView current;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrent(VideoView view) {
        if (current != null && current != view) {
            current.setPlaying(false);
        }
        current = view;
    }

    public void pause() {
        if (current != null) {
            current.pause();
        }
    }

    /** Releases the current view when it belongs to the given screen. */
    public void releasePlayerAndView(Context context) {
        if (current != null && current.getContext() == context) {
            current.setPlaying(false);
            current = null;
        }
    }

    public boolean backPress() {
        return false;
    }
}
