/*
 * Background audio player service built around a single MediaPlayer held in a static field.
 * Commands arrive as start intents from RadioManger and are dispatched in onStart, while bound
 * clients get the instance through LocalBinder and register a musicViewUpdate listener for state
 * codes and progress. Playback is asynchronous: PLAY resets and prepares the player and onPrepared
 * starts it, while the static isPrepared flag gates every other command, so pause, continue, seek
 * and stop are ignored until preparation finishes. A WiFi lock is held while playing, and a
 * one-second handler loop pushes progress to the listener.
 */
package com.privilin.broadcastCollect.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

public class RadioService extends Service {
    /**
     * 播放音乐
     */
    public static final int PLAY_MUSIC = 1;

    /**
     * 继续播放音乐
     */
    public static final int CONTINUE_MUSIC = 2;

    /**
     * 暂停播放音乐
     */
    public static final int PAUSE_MUSIC = 3;

    /**
     * 拖动滚动条
     */
    public static final int SEEK_MUSIC = 4;

    /**
     * 停止播放音乐
     */
    public static final int STOP_MUSIC = 5;

    /**
     * 播放后的状态
     */
    public static final int MUSIC_STATE_PREPARED = 1;

    /**
     * 播放出错状态
     */
    public static final int MUSIC_STATE_ERROR = 2;

    /**
     * 播放完毕状态
     */
    public static final int MUSIC_STATE_COMPLETION = 3;

    /**
     * 跳转后的状态
     */
    public static final int MUSIC_STATE_SEEK_COMPLETE = 4;

    /**
     * 暂停播放
     */
    public static final int MUSIC_STATE_PAUSE = 5;


    /**
     * 多媒体播放器
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Static like mediaPlayer, so it outlives a service instance. It is false from the start of
     * PLAY until onPrepared, from a seek request until onSeekComplete, and after stop or an error.
     */
    public static boolean isPrepared;


    /**
     * 播放时间
     */
    private int currentPosition;
    /**
     * 音乐总时间
     */
    private int duration;
    /**
     * Handed to every binding client; its getService returns this instance, so it serves clients
     * in the same process.
     */
    private IBinder binder = new LocalBinder();
    /**
     * WIFI锁
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Created on the thread that builds the service, the main thread for a Service, so progress
     * ticks and listener calls run there.
     */
    Handler handler = new Handler();

    /**
     * Progress loop built in onCreate; StrartproUpdate restarts it and onDestroy removes it.
     */
    Runnable r;

    // 音视频播放通信接口
    public interface musicViewUpdate {
        /**
         * 音乐播放控件变化接口
         *
         * @param state
         */
        public void stateChange(int state);

        /**
         * 音乐播放进度变化接口
         *
         * @param currentPosition
         * @param duration
         */
        public void updatePreGress(int currentPosition, int duration);
    }

    /**
     * Single listener, replaced by each setMusicReceive call; every callback site checks it for
     * null.
     */
    private musicViewUpdate musicVU;


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Ticks every second while playing with a listener, until it is removed, pushing progress
        // once a second.
        r = new Runnable() {
            @Override
            public void run() {
                SendBroadCast();
                if (musicVU != null && isPlaying()) {
                    // Reposts itself only while conditions hold, so a tick that finds the player
                    // paused, stopped or mid-seek ends the loop until startPlay or onSeekComplete
                    // restarts it.
                    handler.postDelayed(r, 1000);
                }
            }
        };
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only intents with extras are handled; a missing or unknown actionType, read as 0,
        // matches no case and does nothing.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            int actionType = bundle.getInt("actionType", 0);
            switch (actionType) {
                case PLAY_MUSIC:
                    // Cleared before play so commands sent while the new source prepares are
                    // ignored.
                    isPrepared = false;
                    play(bundle.getString("musicPath"));
                    break;
                case CONTINUE_MUSIC:
                    startPlay();
                    break;
                case PAUSE_MUSIC:
                    pausePlay();
                    break;
                case STOP_MUSIC:
                    stopPlay();
                    break;
                case SEEK_MUSIC:
                    // seekTo acts only if prepared, then the flag drops so ticks and other
                    // commands wait for onSeekComplete to set it back; if the player was not
                    // prepared, the seek is skipped and the flag stays false.
                    seekTo(bundle.getInt("seekBarPosition", 0));
                    isPrepared = false;
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop first so no tick touches the released player.
        handler.removeCallbacks(r);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the static field makes the next initMediaPlayer build a fresh player and
            // attach the listeners again.
            mediaPlayer = null;

            releaseWifiLock();
        }
    }

    private boolean isPrepared() {
        return mediaPlayer != null && isPrepared;
    }

    /**
     * Returns 0 until prepared, otherwise reads and caches the position in milliseconds.
     */
    public int getCurrentPosition() {
        if (isPrepared()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            return currentPosition;
        }
        return 0;
    }

    /**
     * Same guard as getCurrentPosition: 0 while preparing, seeking or stopped.
     */
    public int getDuration() {
        if (isPrepared()) {
            duration = mediaPlayer.getDuration();
            return duration;
        }
        return 0;
    }

    public boolean isPlaying() {
        if (isPrepared()) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 播放
     */
    private void startPlay() {
        if (isPrepared()) {
            // Taken again even if already held; the lock is not reference counted, so one release
            // undoes any number of acquires.
            takeWifiLock();
            mediaPlayer.start();
            // Restarts the progress loop, which ended on the first tick that saw nothing playing.
            StrartproUpdate();
        }
    }

    private void seekTo(int seekBarPosition) {
        if (isPrepared()) {
            mediaPlayer.seekTo(seekBarPosition);
        }
    }

    private void pausePlay() {
        // PAUSE is reported only when something was actually playing, while the pause itself runs
        // whenever prepared, so pausing an already paused track sends no state.
        if (isPlaying()) {
            // 通知暂停状态
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_PAUSE);
            }
        }

        if (isPrepared()) {
            releaseWifiLock();
            mediaPlayer.pause();
        }

    }

    private void stopPlay() {
        if (isPrepared()) {
            releaseWifiLock();
            // A stopped MediaPlayer must be prepared again before it can play, so the flag is
            // cleared and continue or seek are ignored until a new PLAY.
            isPrepared = false;
            mediaPlayer.stop();
        }
    }

    /**
     * 初始化多媒体播放器
     */
    private void initMediaPlayer() {
        isPrepared = false;
        // Created and wired to the listener once; later plays reuse the same player after a reset.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            MediaPlayerListener mpListener = new MediaPlayerListener();
            mediaPlayer.setOnPreparedListener(mpListener);
            mediaPlayer.setOnBufferingUpdateListener(mpListener);
            mediaPlayer.setOnCompletionListener(mpListener);
            mediaPlayer.setOnSeekCompleteListener(mpListener);
            mediaPlayer.setOnErrorListener(mpListener);
            mediaPlayer.setOnInfoListener(mpListener);
        }
    }

    /**
     * 重置多媒体播放器
     */
    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            // Returns the player to its idle state so setDataSource can be called again for the
            // next path.
            mediaPlayer.reset();
        }
    }

    /**
     * 播放方法
     */
    private void play(String musicPath) {
        try {
            // Taken before preparing so WiFi stays up while the stream is loaded.
            takeWifiLock();
            initMediaPlayer();
            resetMediaPlayer();
            mediaPlayer.setDataSource(musicPath);
            // Prepares asynchronously; playback begins in onPrepared. Any failure is logged and
            // reported, and the WiFi lock is released.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releaseWifiLock();
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_ERROR);
            }
        }


    }

    /**
     * 开始更新进度，更新进度条
     */
    public void StrartproUpdate() {
        // 先清掉之前的等待任务
        handler.removeCallbacks(r);
        //开始
        handler.post(r);

    }

    /**
     * 设置音频播放的监听器
     *
     * @param musicVU
     */
    public void setMusicReceive(musicViewUpdate musicVU) {
        // RadioManger calls this on connect and when its listener changes; setting null makes the
        // next progress tick end the loop.
        this.musicVU = musicVU;
    }

    /**
     * 回调更新播放进度
     */
    private void SendBroadCast() {
        // Reports only while playing; positions and duration come from MediaPlayer in
        // milliseconds.
        if (isPlaying()) {
            currentPosition = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            if (musicVU != null) {
                musicVU.updatePreGress(currentPosition, duration);
            } else {
                handler.removeCallbacks(r);
            }
        }

    }

    /**
     * One listener object serves every player callback and reads the outer service's flag and
     * listener.
     */
    class MediaPlayerListener implements OnPreparedListener,
            OnBufferingUpdateListener, OnCompletionListener, OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

        @Override
        public void onPrepared(MediaPlayer arg0) {
            // Set before startPlay, whose isPrepared guard would otherwise skip starting.
            isPrepared = true;
            startPlay();
            //播放时更新进度
            StrartproUpdate();
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_PREPARED);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            // Releases the lock but leaves isPrepared true, so a later continue command calls
            // start again, and MediaPlayer then plays the finished track from the beginning.
            releaseWifiLock();
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_COMPLETION);
            }

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Clearing the flag blocks later commands until a new PLAY.
            isPrepared = false;
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_ERROR);
            }

            // Returning false tells MediaPlayer the error was not handled, so it then calls
            // onCompletion and the listener receives MUSIC_STATE_COMPLETION after
            // MUSIC_STATE_ERROR.
            return false;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Restores the flag dropped by the SEEK command and restarts progress; if the player
            // is paused, the first tick sees nothing playing and the loop ends.
            isPrepared = true;
            StrartproUpdate();
            if (musicVU != null) {
                musicVU.stateChange(MUSIC_STATE_SEEK_COMPLETE);
            }
        }

    }

    /**
     * 获得WIFI锁
     */
    private void takeWifiLock() {
        // Created lazily and dropped on release, so each take after a release builds a new lock.
        if (wifiLock == null) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService("wifi");
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "WifiLock");
            wifiLock.setReferenceCounted(false);
        }
        wifiLock.acquire();
    }

    /**
     * 释放WIFI锁
     */
    private void releaseWifiLock() {
        if (wifiLock != null) {
            // One release frees the lock however many times play and startPlay acquired it.
            wifiLock.release();
            wifiLock = null;
        }
    }

    /**
     * 服务和activity之间通信的桥梁
     *
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }
}
