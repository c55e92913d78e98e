/*
 * Runs a live camera broadcast screen. Intent extras choose the orientation, resolution level and
 * title. The layout and a CNRLivePushUtil pusher are built once the window has the requested
 * orientation, and the camera preview starts on the first surface creation. Tapping begin posts
 * the title and access token to the server; a reply with a push URL starts the stream, shows the
 * close control and starts the on-screen timer. Control clicks run on a small thread pool, and
 * view changes are posted back to the views. Closing a started session posts a stop request and
 * stops the push; onDestroy shuts the pool, destroys the pusher and releases any legacy camera.
 */
package com.privilin.broadcastCollect.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.alilivepush.Mlog;
import com.privilin.broadcastCollect.alilivepush.PushBeautyDialog;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.entry.PushLiveEntry;
import com.privilin.broadcastCollect.utils.CNRLivePushUtil;
import com.privilin.broadcastCollect.utils.JSONUtils;
import com.privilin.broadcastCollect.utils.OKNetRequestUtil;
import com.privilin.broadcastCollect.utils.StatusBarUtil;
import com.privilin.broadcastCollect.xxj.util.GData;

import gdut.bsx.share2.Share2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.Request;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class PushLiveVideoActivity extends FragmentActivity implements View.OnClickListener {
    private static final int DELAY = 10000;
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    private static final int TAG_BEGIN = 0;

    private static final String ROOM_ID_KEY = "roomid";
    private static final String TASK_ID_KEY = "taskid";
    private static final String RADIOBT_ID_KEY = "radiobtid";

    private static final String NAME_KEY = "name";

    /**
     * Intent extra with the resolution level that initPusher maps: 1 gives 1080p, 2 gives 720p, 3
     * gives 540p, and any other value gives 720p.
     */
    private static final String RESOLUTION_KEY = "bitrate";
    private static final String TITLE_KEY ="title" ;

    private TextView liveTitleTv;

    private String title;
    private int resolutionLevel;
    private int radiobtId;
    private RelativeLayout switchLightRl;
    private ImageView switchLightIm;
    private boolean swithlight = false;
    private boolean swithvoice = false;
    private RelativeLayout switchVoiceRl;
    private RelativeLayout switchShareurl;
    private ImageView switchVoiceIm;
    private RelativeLayout switchCameraRl;
    private RelativeLayout switchCloseRl;
    private RelativeLayout switchBeautyRl;
    private ImageView switchBeautyIm;
    /**
     * Stays true until initContentView runs, so onConfigurationChanged builds the layout and
     * pusher at most once.
     */
    private boolean firstConfigurationChange = true;
    private SurfaceView mCameraView;
    /**
     * Five daemon threads that run each click's work off the main thread; onDestroy shuts the pool
     * down.
     */
    ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(5,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    private Button beginLiveBtn;
    private TextView holdSpaceTv;

    /**
     * Empty until beginLive stores the push URL from the server reply; startPush does nothing
     * while it is empty, and the network listener hands it back when URL authentication expires.
     */
    private String rtmpUrl = "";
    /**
     * When true, onResume clears it and resumes the pusher asynchronously.
     */
    private boolean isPausedDisconnect = false;
    /**
     * True until beginLive has started a push; while true, closedLive only finishes the screen and
     * sends no stop request.
     */
    private boolean isFirstLive=true;
    private SharedPreferences sp;


    /**
     * 缩放倍数
     */
    private float scaleFactor = 1.0f;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mDetector;
    private String shareLiveUrl="";
    /**
     * Live id from the server reply, sent back by closedLive when the session ends.
     */
    private String liveId="";
    /**
     * Mirrors the beauty control's selected state, which onClick flips on each tap.
     */
    private boolean mBeautyOn=false;
    private Chronometer tv_live_timer;

    /**
     * Packs the arguments as intent extras. A radiobtId of 1 gives portrait; any other value gives
     * landscape.
     */
    public static void startActivity(Activity mContext, String roomId, String taskId, int radiobtId, String name, int bitRate, String title) {
        Intent intent = new Intent(mContext, PushLiveVideoActivity.class);
        intent.putExtra(ROOM_ID_KEY, roomId);
        intent.putExtra(TASK_ID_KEY, taskId);
        intent.putExtra(RADIOBT_ID_KEY, radiobtId);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(RESOLUTION_KEY, bitRate);
        intent.putExtra(TITLE_KEY,title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTranslucentStatus(this);
        // initData must run first, because setOrientation and the layout choice both read the
        // radiobtId it loads.
        initData();
        setOrientation();
        initPortraitContentView();
    }

    private void setOrientation() {
        if (radiobtId == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    private void setFullcreen() {
        // The platform only accepts requestWindowFeature before a content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 从界面或中获取需要的数据
     */
    private void initData() {
        Intent intent = getIntent();
        // With no intent, radiobtId and resolutionLevel stay 0, so the screen goes landscape and
        // initPusher falls back to 720p.
        if (intent == null) {
            return;
        }
        radiobtId = intent.getIntExtra(RADIOBT_ID_KEY, 0);
        resolutionLevel = intent.getIntExtra(RESOLUTION_KEY, 0);
        title = intent.getStringExtra(TITLE_KEY);
        sp = getSharedPreferences("SrsPublisher", MODE_PRIVATE);
    }


    /**
     * 竖屏的content，加载不同的布局
     */
    private void initPortraitContentView() {
        // Portrait (radiobtId 1), or landscape when the screen is already landscape, builds the
        // layout here; otherwise landscape waits for onConfigurationChanged so the view is
        // inflated after the rotation.
        if (radiobtId == 1) {
            initContentView();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initContentView();
        }
    }

    private void initContentView() {
        // Cleared before anything else so a configuration change that arrives during setup does
        // not build a second layout and pusher.
        firstConfigurationChange = false;
        setContentView(R.layout.activity_push_live_video);
        new StatusBarUtil().setStatusBar(this);
        initView();
        // Must follow initView, because initPusher registers its surface callback on the preview
        // view found there.
        initPusher();
    }

    private void initView() {
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closedLive();
            }
        });
        //解决横屏竖屏的时候保持高度一致
        holdSpaceTv = (TextView) findViewById(R.id.hold_space_tv);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            holdSpaceTv.setVisibility(View.VISIBLE);
        }
        //标题
        liveTitleTv = (TextView) findViewById(R.id.live_title_tv);
        tv_live_timer = findViewById(R.id.tv_live_timer);
        if (!TextUtils.isEmpty(title)) {
            liveTitleTv.setText(filterTitle(title));
        }
        //开启闪光灯设置
        switchLightRl = (RelativeLayout) findViewById(R.id.switch_light_rl);
        switchLightIm = (ImageView) findViewById(R.id.light_im);
        switchLightRl.setOnClickListener(this);
        //开启静音设置
        switchVoiceRl = (RelativeLayout) findViewById(R.id.switch_voice_rl);
        switchVoiceIm = (ImageView) findViewById(R.id.voice_im);
        switchVoiceRl.setOnClickListener(this);
        //直播分享链接
        switchShareurl = findViewById(R.id.switch_shareurl_rl);
        switchShareurl.setOnClickListener(this);
        //转换摄像头
        switchCameraRl = (RelativeLayout) findViewById(R.id.switch_camerachange_rl);
        switchCameraRl.setOnClickListener(this);
        //关闭
        switchCloseRl = (RelativeLayout) findViewById(R.id.switch_close_rl);
        switchCloseRl.setOnClickListener(this);
        //美颜设置
        switchBeautyRl = (RelativeLayout) findViewById(R.id.switch_beauty_rl);
        switchBeautyIm=findViewById(R.id.beauty_im);
        switchBeautyRl.setOnClickListener(this);

        mCameraView = (SurfaceView) findViewById(R.id.preview);

        beginLiveBtn = (Button) findViewById(R.id.begin_live_btn);
        beginLiveBtn.setOnClickListener(this);

        // Runs after mCameraView has been found, since the touch listener is attached to it.
        handleCameraViewTouch();
    }

    private CNRLivePushUtil cnrPushUtil;
    Camera camera;

    /**
     * 过滤标题
     *
     * @param liveTitle
     */
    private String filterTitle(String liveTitle) {
        // Portrait titles longer than 6 characters keep their first 4 plus "...", so a
        // 10-character title becomes 7 characters. Landscape titles of 7 to 16 characters are
        // kept, and longer ones keep their first 14 plus "...", so a 20-character title becomes
        // 17.
        if (liveTitle.length() > 6) {
            if (radiobtId == 1) {
                liveTitle = liveTitle.substring(0, 4) + "...";
            } else {
                if (liveTitle.length() > 16) {
                    liveTitle = liveTitle.substring(0, 14) + "...";
                }
            }
        }
        return liveTitle;
    }

    /**
     * 初始直播推送参数配置
     */
    private void initPusher() {

        cnrPushUtil = new CNRLivePushUtil();

        // Resolution and preview orientation are set before cnrPushUtil.initPusher() runs.
        switch (resolutionLevel) {
            case 1:
                cnrPushUtil.setResolution(AlivcResolutionEnum.RESOLUTION_1080P);
                break;
            case 2:
                cnrPushUtil.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
                break;
            case 3:
                cnrPushUtil.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
                break;
            default:
                cnrPushUtil.setResolution(AlivcResolutionEnum.RESOLUTION_720P);
                break;
        }
        //设置屏幕方向
        switch (radiobtId) {
            case 1:
                cnrPushUtil.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
                break;
            case 2:
                cnrPushUtil.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT);
                break;
        }

        cnrPushUtil.initPusher();
        //设置推流信息监听器
        cnrPushUtil.setLivePushInfoListener(mPushInfoListener);
        //设置推流错误监听器
        cnrPushUtil.setLivePushErrorListener(mPushErrorListener);
        //设置推流网络监听器
        cnrPushUtil.setLivePushNetworkListener(mPushNetworkListener);

        cnrPushUtil.setAudioDenoise(true);
        // The callback starts the preview on the first surfaceCreated, so the pusher must exist
        // before the surface does.
        mCameraView.getHolder().addCallback(mCallback);
    }


    @Override
    public void onClick(final View v) {
        // The id is read on the main thread and captured, so the pooled runnable only needs the
        // int.
        final int id = v.getId();
        // Each click runs on the pool, so beginLive's network request and the other actions do not
        // block the main thread. Toggles that change views post their work back through the view.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case R.id.begin_live_btn:
                            beginLive();
                            break;
                        case R.id.switch_beauty_rl:
                            // Turning beauty off disables it on the pusher directly. Turning it on
                            // opens the beauty dialog with mBeautyOn already true.
                            switchBeautyIm.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBeautyOn){
                                        mBeautyOn=false;
                                        switchBeautyIm.setSelected(mBeautyOn);
                                        cnrPushUtil.getAlivcLivePusher().setBeautyOn(mBeautyOn);
                                    }else{
                                        mBeautyOn=true;
                                        switchBeautyIm.setSelected(mBeautyOn);
                                        switchBeauty();
                                    }

                                }
                            });

                            break;
                        case R.id.switch_camerachange_rl:
                            swtichCamera();
                            break;
                        case R.id.switch_close_rl:
                            closedLive();
                            tv_live_timer.stop();
                            break;
                        case R.id.switch_light_rl:
                            switchLightIm.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (swithlight) {
                                        swithlight = false;
                                        switchLightIm.setSelected(swithlight);
                                        changeFlashLight(false);
                                    } else {
                                        swithlight = true;
                                        switchLightIm.setSelected(swithlight);
                                        changeFlashLight(true);
                                    }
                                }
                            });
                            break;
                        case R.id.switch_shareurl_rl:
                            // The share URL is only set after beginLive succeeds. When set, it
                            // opens the system share sheet and also copies the same text to the
                            // clipboard.
                            if(!TextUtils.isEmpty(shareLiveUrl)){
                                Share2.Builder builder = new Share2.Builder(PushLiveVideoActivity.this)
                                        .setContentType("text/plain")
                                        .setTextContent(shareLiveUrl)//分享的内容
                                        .setTitle(title);//分享的标题
                                Share2 share2 = builder.build();
                                share2.shareBySystem();
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(shareLiveUrl);
                                showToast("直播链接已复制");
                            }else{
                                showToast("还没开始直播没有分享链接");
                            }
                            break;
                        case R.id.switch_voice_rl:
                            switchVoiceRl.post(new Runnable() {
                                @Override
                                public void run() {
                                    // swithvoice true means muted, so each tap flips it and passes
                                    // the new state to setVoiceOff.
                                    if (swithvoice) {
                                        swithvoice = false;
                                        switchVoiceIm.setSelected(swithvoice);
                                        cnrPushUtil.setVoiceOff(false);
                                        showToast("静音关闭");
                                    } else {
                                        swithvoice = true;
                                        switchVoiceIm.setSelected(swithvoice);
                                        cnrPushUtil.setVoiceOff(true);
                                        showToast("静音开启");
                                    }

                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Each scale event moves the zoom in fixed steps, not by the pinch ratio: spreading adds 0.5
     * and pinching subtracts 2, and the result is clamped to between 1.0 and the pusher's max
     * zoom. For example, 1.0 spread becomes 1.5, spread again becomes 2.0, and one pinch gives 0,
     * which is clamped back to 1.0.
     */
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureDetector = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on sending onScale for this gesture.
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (cnrPushUtil != null) {
                if (detector.getScaleFactor() > 1) {
                    scaleFactor += 0.5;
                } else {
                    scaleFactor -= 2;
                }

                if (scaleFactor <= 1.0f)
                    scaleFactor = 1.0f;

                // An IllegalStateException from reading or setting the zoom is ignored, which
                // leaves the stored factor clamped but unapplied.
                try {
                    if (scaleFactor >= cnrPushUtil.getMaxZoom())
                        scaleFactor = cnrPushUtil.getMaxZoom();

                    cnrPushUtil.setZoom(scaleFactor);
                } catch (IllegalStateException e) {
                }
            }
            // Returning false tells the detector the event was not consumed, so each later
            // getScaleFactor is measured from the last consumed event.
            return false;
        }
    };

    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (cnrPushUtil == null) {
                return true;
            }

            // The tap is turned into fractions of the preview size; a tap at (540, 960) on a 1080
            // by 1920 view focuses at (0.5, 0.5). A view with zero width or height is skipped.
            if (mCameraView.getWidth() > 0 && mCameraView.getHeight() > 0) {
                float x = e.getX() / mCameraView.getWidth();
                float y = e.getY() / mCameraView.getHeight();

                try {
                    cnrPushUtil.focusCameraAtAdjustedPoint(x, y, true);
                } catch (IllegalStateException e1) {
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private void handleCameraViewTouch() {
        mScaleDetector = new ScaleGestureDetector(this, mScaleGestureDetector);
        mDetector = new GestureDetector(this, mGestureDetector);
        mCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches with two or more pointers go to the zoom detector and single-pointer
                // touches go to the tap detector, so a pinch never triggers focus.
                if (event.getPointerCount() >= 2 && mScaleDetector != null) {
                    mScaleDetector.onTouchEvent(event);
                } else if (event.getPointerCount() == 1 && mDetector != null) {
                    mDetector.onTouchEvent(event);
                }
                // Returning false leaves the event to the view's own handling.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPausedDisconnect) {
            isPausedDisconnect = false;
            // Resumes asynchronously only after a pause marked the push as disconnected.
            cnrPushUtil.resumeAsync();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁线程池
        if ( mExecutorService!= null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
        // The pusher is null when the layout was never built, for example when a landscape screen
        // is destroyed before its rotation arrives.
        destoryPush();
        // Only the pre-Lollipop flash path opens this camera, and it stays open until here.
        if (camera != null) {
            camera.release();
        }

    }

    /**
     * Wall-clock milliseconds when startPush began, kept only for the log line.
     */
    private double mark;

    private void startPush() {
        // Does nothing until beginLive has stored a push URL.
        if (!TextUtils.isEmpty(rtmpUrl)) {
            mark = System.currentTimeMillis();
            Mlog.e("startPush__mark==" + mark);
            cnrPushUtil.startPushAysnc(rtmpUrl);
        }

    }

    private void destoryPush() {
        if (cnrPushUtil != null) {
            cnrPushUtil.destory();
        }
    }

    private void stopPush() {
        // Reached only from closedLive after a push has started, so the pusher exists.
        cnrPushUtil.stopPush();
    }

    private void pausePush() {
        cnrPushUtil.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When onCreate set no layout (landscape before rotating), the first configuration change
        // after the orientation request builds the view and pusher; the flag, cleared by
        // initContentView, keeps later changes from building a second pusher.
        if (firstConfigurationChange) {
            initContentView();
            firstConfigurationChange = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events are ignored, so holding back closes the session once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closedLive();
        }
        return false;
    }

    /**
     * Confirm dismisses the dialog and finishes the screen; cancel only dismisses it.
     */
    protected void dialog() {    //调出提示
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出视频直播?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 关闭直播
     */
    private void closedLive() {
        // The back button, the back key and the close control all end here. Before a push starts
        // it only finishes; afterwards it posts the live id and token to the stop URL, with no
        // callback, so the reply is ignored.
        if (isFirstLive) {
            finish();
        } else {
            //结束直播接口
            Map<String, String> postMap = new HashMap<>();
            postMap.put("id", liveId);
            postMap.put("accessToken", GData.getInstance().getUserBean().getToken());
            OKNetRequestUtil.postFormRequest(UrlConfig.stopPushLive(), postMap, null, null);
            stopPush();
            finish();
        }

    }

    private void swtichCamera() {     //切换前置/后置摄像头
        cnrPushUtil.switchCamera();
    }


    /**
     * The dialog gets the SDK pusher directly, so the beauty settings it changes apply to that
     * pusher.
     */
    private void switchBeauty() {     //美颜
        PushBeautyDialog dialog = PushBeautyDialog.newInstance(mBeautyOn);
        dialog.setAlivcLivePusher(cnrPushUtil.getAlivcLivePusher());
        dialog.show(getSupportFragmentManager(), "beautyDialog");
    }


    /**
     * Shape that JSONUtils fills from the start-live reply: an error whose code is "0" on success,
     * and a result with the push URL, the m3u8 URL and the live id.
     */
    class PushLiveResultJson {
        com.privilin.broadcastCollect.entry.Error error;
        PushLiveEntry result;

        public PushLiveEntry getResult() {
            return result;
        }

        public void setResult(PushLiveEntry result) {
            this.result = result;
        }

        public com.privilin.broadcastCollect.entry.Error getError() {
            return error;
        }

        public void setError(com.privilin.broadcastCollect.entry.Error error) {
            this.error = error;
        }
    }

    /**
     * 开始直播
     */
    private void beginLive() {
        // Posts the title and the user's access token to the start-live URL.
        Map<String, String> postMap = new HashMap<>();
        postMap.put("title", title);
        postMap.put("accessToken", GData.getInstance().getUserBean().getToken());
        OKNetRequestUtil.postFormRequest(UrlConfig.getPushLiveUrl(), postMap, null, new OKNetRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                System.out.println("==============" + result);
                PushLiveResultJson json = JSONUtils.fromJson(result, PushLiveResultJson.class);
                // With code "0" and a non-empty push URL, it stores the URL, the share URL and the
                // live id, starts the push, marks the session as started, swaps the begin button
                // for the close control, and starts the timer from zero. With code "0" but an
                // empty push URL, nothing changes.
                if (json.getError().getCode().equals("0")) {
                    if (!TextUtils.isEmpty(json.getResult().getRtmpPushUrl())) {
                        rtmpUrl = json.getResult().getRtmpPushUrl();
                        shareLiveUrl=json.getResult().getM3u8Url();
                        liveId=json.getResult().getId();
                        startPush();
                        isFirstLive=false;
                        beginLiveBtn.setVisibility(View.GONE);
                        switchCloseRl.setVisibility(View.VISIBLE);
                        tv_live_timer.setBase(SystemClock.elapsedRealtime());//计时器清零
                        tv_live_timer.setVisibility(View.VISIBLE);
                        tv_live_timer.start();
                    }
                } else {
                    showToast("开始直播失败");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failed request only shows a toast; isFirstLive stays true, so closing still
                // just finishes the screen.
                showToast("开始直播失败");
            }
        });

    }

    public void changeFlashLight(boolean light) {
        // From Lollipop on, the torch is switched through the camera service on every back-facing
        // camera that reports a flash. The null checks cover characteristics a device does not
        // report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CameraManager mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                String[] cameraList = mCameraManager.getCameraIdList();
                for (String camID : cameraList) {
                    CameraCharacteristics cc = mCameraManager.getCameraCharacteristics(camID);
                    Boolean flashAvailable = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensDirection = cc.get(CameraCharacteristics.LENS_FACING);
                    if (flashAvailable != null && flashAvailable && lensDirection != null && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                        mCameraManager.setTorchMode(camID, light);
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        } else {
            // Older devices open the legacy camera once and keep it in the field until onDestroy
            // releases it. If opening fails, the request is dropped silently.
            if (camera == null) {
                try {
                    camera = Camera.open();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (camera == null) {
                    return;
                }
            }
            Camera.Parameters parameters = camera.getParameters();
            if (light) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public void hideSoftKeyboard(Activity activity) {
        // Any exception is printed and dropped, including the one thrown when no view has focus
        // and getCurrentFocus returns null.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(final String string) {
        if (string == null) {
            return;
        }
        // Posting to the main looper lets callers on pool threads, network callbacks or pusher
        // callbacks show a toast; a null message shows nothing.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(PushLiveVideoActivity.this, string, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * 推流信息监听器
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            showToast("开始预览");
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {
            showToast("停止预览");
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            showToast("开始直播");
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            showToast("暂停");
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            showToast("恢复");
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            showToast("停止直播");
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            showToast("重启成功");
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {

        }
    };

    /**
     * 推流错误监听器
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            Mlog.e("系统错误：" + error.toString());
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            if (error != null) {
                Mlog.e("SDK错误：" + error.toString());
            }
        }
    };

    /**
     * 网络状态监听器
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {

        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            showToast("网络恢复");
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            showToast("重连开始");
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            showToast("重连失败");
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            showToast("重连成功");
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            // Returns the URL from the last server reply; no new URL is requested here.
            return rtmpUrl;
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            showToast("发送数据超时");
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            showToast("连接失败");
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {
            showToast("直播已断开");
        }

        @Override
        public void onPacketsLost(AlivcLivePusher alivcLivePusher) {

        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {

        }
    };


    /**
     * Stays true until the first surface creation has started the preview; later surface creations
     * do not start it again.
     */
    private boolean firstCreateSurface = true;

    SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (firstCreateSurface) {
                // Surface被创建后可以设置预览，当然也可以延迟到startPreview
                cnrPushUtil.startPreviewAysnc(mCameraView);

                // 标记Surface已经创建
                firstCreateSurface = false;
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

}
