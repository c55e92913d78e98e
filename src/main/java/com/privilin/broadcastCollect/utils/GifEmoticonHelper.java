package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads GIF emoticons from the app's assets for use in ImageSpans, and plays or stops the ones a
 * TextView shows. A GifDrawable in a span has no view to redraw it, so playing gives it a
 * callback that redraws the TextView.
 */
public class GifEmoticonHelper {
    private static final String TAG = "GifEmoticonHelper";
    private static GifEmoticonHelper instance;

    /** What each TextView is playing, so it can be stopped after its text has changed. */
    private final Map<TextView, Playing> playing = new WeakHashMap<>();

    private GifEmoticonHelper() {
    }

    public static synchronized GifEmoticonHelper getInstance() {
        if (instance == null) {
            instance = new GifEmoticonHelper();
        }
        return instance;
    }

    /**
     * The GIF assets/assetName as a square of sizeDp dp, ready for an ImageSpan; null when the
     * asset cannot be read.
     */
    public GifDrawable getGifDrawable(Context context, int sizeDp, String assetName) {
        try {
            GifDrawable drawable = new GifDrawable(context.getAssets(), assetName);
            int size = (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f);
            drawable.setBounds(0, 0, size, size);
            return drawable;
        } catch (IOException e) {
            Log.e(TAG, "cannot load " + assetName, e);
            return null;
        }
    }

    /** Starts every GIF shown in the TextView's text. */
    public void playGifEmoticon(TextView textView) {
        stopGifEmoticon(textView);
        Playing p = new Playing(textView);
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
                if (span.getDrawable() instanceof GifDrawable) {
                    GifDrawable gif = (GifDrawable) span.getDrawable();
                    gif.setCallback(p);
                    gif.start();
                    p.gifs.add(gif);
                }
            }
        }
        playing.put(textView, p);
    }

    /** Stops the GIFs the TextView was playing, also when its text no longer holds them. */
    public void stopGifEmoticon(TextView textView) {
        Playing p = playing.remove(textView);
        if (p == null) {
            return;
        }
        for (GifDrawable gif : p.gifs) {
            gif.stop();
            gif.setCallback(null);
        }
    }

    /**
     * The GIFs of one TextView and their redraw callback. Drawables hold their callback weakly,
     * so it lives here, and it holds the TextView weakly so the map can drop it.
     */
    private static class Playing implements Drawable.Callback {
        final List<GifDrawable> gifs = new ArrayList<>();
        final WeakReference<TextView> view;

        Playing(TextView textView) {
            view = new WeakReference<>(textView);
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            TextView tv = view.get();
            if (tv != null) {
                tv.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            TextView tv = view.get();
            if (tv != null) {
                tv.postDelayed(what, when - SystemClock.uptimeMillis());
            }
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            TextView tv = view.get();
            if (tv != null) {
                tv.removeCallbacks(what);
            }
        }
    }
}
