/*
 * Stand-in for Aliyun live pusher's AlivcLivePusher (not served by any registry): a camera and
 * streaming device is not rebuilt. It captures and sends nothing; it accepts preview, push,
 * pause, resume, stop and destroy, zoom, focus, mute, camera switch and beauty, reports them to
 * the info listener as the SDK does, and keeps its state readable (isPreviewing, isPushing,
 * getPushUrl, isMute, ...) so a test can check what reached it. Camera calls need a running
 * preview, as on a device, and throw IllegalStateException without one.
 */
package com.alivc.live.pusher;

import android.view.SurfaceView;

public class AlivcLivePusher {
    /** Largest zoom level of the stand-in camera. */
    private static final int MAX_ZOOM = 8;

    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;

    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private String pushUrl;
    private boolean mute;
    private boolean beautyOn;
    private boolean audioDenoise;
    private boolean frontCamera = true;
    private int zoom;
    private float[] focusPoint;

    public void init(AlivcLivePushConfig config) {
        this.config = config;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        this.infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        this.errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        this.networkListener = listener;
    }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        if (config == null) {
            throw new IllegalStateException("init first");
        }
        previewing = true;
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
            infoListener.onFirstFramePreviewed(this);
        }
    }

    public void startPushAysnc(String url) {
        if (config == null) {
            throw new IllegalStateException("init first");
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        if (infoListener != null) {
            infoListener.onPushStarted(this);
            infoListener.onFirstAVFramePushed(this);
        }
    }

    public void pause() {
        if (pushing && !paused) {
            paused = true;
            if (infoListener != null) {
                infoListener.onPushPauesed(this);
            }
        }
    }

    public void resumeAsync() {
        if (paused) {
            paused = false;
            if (infoListener != null) {
                infoListener.onPushResumed(this);
            }
        }
    }

    public void stopPush() {
        if (pushing) {
            pushing = false;
            paused = false;
            if (infoListener != null) {
                infoListener.onPushStoped(this);
            }
        }
    }

    /** Releases everything; the pusher must be initialised again before further use. */
    public void destroy() {
        pushing = false;
        paused = false;
        previewing = false;
        config = null;
        infoListener = null;
        errorListener = null;
        networkListener = null;
    }

    public void switchCamera() {
        checkPreview();
        frontCamera = !frontCamera;
    }

    public int getMaxZoom() {
        checkPreview();
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
        checkPreview();
        this.zoom = Math.max(0, Math.min(zoom, MAX_ZOOM));
    }

    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        checkPreview();
        focusPoint = new float[]{x, y};
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
    }

    public void setAudioDenoise(boolean audioDenoise) {
        this.audioDenoise = audioDenoise;
    }

    private void checkPreview() {
        if (!previewing) {
            throw new IllegalStateException("camera not previewing");
        }
    }

    public AlivcLivePushConfig getConfig() {
        return config;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isBeautyOn() {
        return beautyOn;
    }

    public boolean isAudioDenoise() {
        return audioDenoise;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int getZoom() {
        return zoom;
    }

    public float[] getFocusPoint() {
        return focusPoint;
    }
}
