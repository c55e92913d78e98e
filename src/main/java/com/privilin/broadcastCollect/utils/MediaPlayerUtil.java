/*
 * A lazily created single instance owns at most one MediaPlayer. play releases the previous player
 * through stop before it creates a new one. stop clears the field before releasing, so a second
 * call does nothing. prepare runs synchronously on the calling thread.
 */
package com.privilin.broadcastCollect.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one local sound file at a time.
 */
public class MediaPlayerUtil {

    private static final String TAG = "MediaPlayerUtil";
    private static MediaPlayerUtil instance;

    private MediaPlayer player;

    public interface OnPlayCompleteListener {
        void onComplete();
    }

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    /**
     * Stops what plays and plays path; listener hears when it ends, or at once if it cannot be
     * played.
     */
    public void play(String path, final OnPlayCompleteListener listener) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // Stops only if this player is still the current one, so a completion that arrives
                // after a newer play cannot release the newer player.
                if (player == mp) {
                    stop();
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
        } catch (Exception e) {
            Log.e(TAG, "play " + path + ": " + e);
            stop();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    public void stop() {
        if (player != null) {
            MediaPlayer mp = player;
            // The field is cleared before stop and release, so the player is never reachable once
            // released.
            player = null;
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mp.release();
        }
    }

    public void destory() {
        stop();
    }
}
