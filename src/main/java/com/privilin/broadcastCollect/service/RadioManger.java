/*
 * Lazily created singleton that drives RadioService in two ways. Playback commands are sent as
 * startService intents whose bundle carries an action code, a path and a seek position, and the
 * service's onStart dispatches on them. Binding gives a direct reference to the running service so
 * a musicViewUpdate listener can be attached. The listener is kept here so it reaches the service
 * whether it is set before or after the connection completes.
 */
package com.privilin.broadcastCollect.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

public class RadioManger {

    private static RadioManger manger;

    private RadioService mRadioService;

    private RadioService.musicViewUpdate musicVU;

    /**
     * Connection callbacks arrive after bindService returns, so mRadioService and getRadioService
     * stay null until onServiceConnected runs, and become null again on disconnect.
     */
    private ServiceConnection mConnectionRadioService = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mRadioService = ((RadioService.LocalBinder) service).getService();
            // Applies any listener stored earlier by setMusicReceive; a null musicVU simply clears
            // the service's listener.
            mRadioService.setMusicReceive(musicVU);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mRadioService = null;
        }
    };

    private RadioManger() {

    }

    /**
     * 跳转播放
     *
     * @param context
     */
    public void seekPlay(Context context, int seekBarPosition) {
        // The position is passed unchanged to MediaPlayer.seekTo in the service, so it is in
        // milliseconds; for example 30000 seeks to 30 seconds.
        startService(context, RadioService.SEEK_MUSIC, null, seekBarPosition);
    }

    /**
     * 暂停播放
     *
     * @param context
     */
    public void pausePlay(Context context) {
        startService(context, RadioService.PAUSE_MUSIC, null, 0);
    }

    /**
     * 暂停后继续播放
     *
     * @param context
     */
    public void continuePlay(Context context) {
        startService(context, RadioService.CONTINUE_MUSIC, null, 0);
    }

    /**
     * 停止播放
     *
     * @param context
     */
    public void stopPlay(Context context) {
        startService(context, RadioService.STOP_MUSIC, null, 0);
    }

    /**
     * 播放广播
     *
     * @param context
     * @param musicPath 路径
     */
    public void playRadio(Context context, String musicPath) {
        startService(context, RadioService.PLAY_MUSIC, musicPath, 0);
    }

    private void startService(Context context, int actionType, String musicPath, int seekBarPosition) {
        Intent intent = new Intent(context, RadioService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("actionType", actionType);
        // Every command carries all three keys, with unused ones null or 0, and the service reads
        // only those its action needs.
        bundle.putString("musicPath", musicPath);
        bundle.putInt("seekBarPosition", seekBarPosition);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 获取RadioManger实例
     *
     * @return
     */
    public static RadioManger getRadioManger() {
        if (manger == null) {
            manger = new RadioManger();
        }
        return manger;
    }

    /**
     * 设置音频监听器
     */
    public void setMusicReceive(RadioService.musicViewUpdate vu) {
        this.musicVU = vu;

        // If the service is not bound yet, the listener waits in musicVU and is applied on
        // connect.
        if (mRadioService != null) {
            mRadioService.setMusicReceive(vu);
        }
    }

    /**
     * 绑定RadioService
     */
    public void bindRadioService(Context context) {
        Intent intent = new Intent(context, RadioService.class);
        // BIND_AUTO_CREATE creates the service if needed; binding alone does not start playback,
        // because onBind only returns the binder.
        context.bindService(intent, mConnectionRadioService, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开绑定RadioService
     */
    public void unbindService(Context context) {
        context.unbindService(mConnectionRadioService);
    }

    public RadioService getRadioService() {
        return mRadioService;
    }
}
