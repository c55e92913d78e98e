package com.privilin.broadcastCollect.utils;

import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;

/**
 * Wraps one AlivcLivePusher for the live screen. Resolution and orientation go into the push
 * config and must be set before initPusher, which creates the pusher; every other call needs
 * initPusher first.
 */
public class CNRLivePushUtil {
    private final AlivcLivePushConfig mAlivcLivePushConfig = new AlivcLivePushConfig();
    private AlivcLivePusher mAlivcLivePusher;

    public void setResolution(AlivcResolutionEnum resolution) {
        mAlivcLivePushConfig.setResolution(resolution);
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        mAlivcLivePushConfig.setPreviewOrientation(orientation);
    }

    public void initPusher() {
        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePusher.init(mAlivcLivePushConfig);
    }

    public AlivcLivePusher getAlivcLivePusher() {
        return mAlivcLivePusher;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        mAlivcLivePusher.setLivePushInfoListener(listener);
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        mAlivcLivePusher.setLivePushErrorListener(listener);
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        mAlivcLivePusher.setLivePushNetworkListener(listener);
    }

    public void setAudioDenoise(boolean denoise) {
        mAlivcLivePusher.setAudioDenoise(denoise);
    }

    /** true mutes the microphone in the stream. */
    public void setVoiceOff(boolean off) {
        mAlivcLivePusher.setMute(off);
    }

    public int getMaxZoom() {
        return mAlivcLivePusher.getMaxZoom();
    }

    /** The pusher takes whole zoom levels, so the pinch factor is truncated. */
    public void setZoom(float zoom) {
        mAlivcLivePusher.setZoom((int) zoom);
    }

    /** x and y are fractions (0..1) of the preview's width and height. */
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) {
        mAlivcLivePusher.focusCameraAtAdjustedPoint(x, y, autoFocus);
    }

    public void switchCamera() {
        mAlivcLivePusher.switchCamera();
    }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        mAlivcLivePusher.startPreviewAysnc(surfaceView);
    }

    public void startPushAysnc(String url) {
        mAlivcLivePusher.startPushAysnc(url);
    }

    public void pause() {
        mAlivcLivePusher.pause();
    }

    public void resumeAsync() {
        mAlivcLivePusher.resumeAsync();
    }

    public void stopPush() {
        mAlivcLivePusher.stopPush();
    }

    /** Releases the pusher; safe to call when it was never created or already released. */
    public void destory() {
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.destroy();
            mAlivcLivePusher = null;
        }
    }
}
