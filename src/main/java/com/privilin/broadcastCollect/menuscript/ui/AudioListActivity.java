/*
 * Scans fixed folders on external storage for .mp3 and .amr files and shows them, newest first, in
 * a list where each file can be played, deleted, edited or uploaded, one at a time or several at
 * once. Start-up runs onCreate, then initData, which asks for storage permission if needed, then
 * getData, which scans on a worker thread and fills audioList in getFiles. A handler message then
 * builds the adapter on the main thread. operateState is shared by the activity buttons and the
 * adapter's row listeners: it decides what a tap does and how a row is drawn. Flags on each
 * AudioBean (selected, playing, checkbox shown, checked) hold per-row state that
 * notifyDataSetChanged redraws. The single-file bottom bar works on mAudioBean, which only the
 * row's more button sets, so that button must be tapped before any bar action.
 */
package com.privilin.broadcastCollect.menuscript.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.privilin.broadcastCollect.App;
import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.AudioEditActivity;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.menuscript.entry.AudioBean;
import com.privilin.broadcastCollect.utils.FileSizeUtil;
import com.privilin.broadcastCollect.utils.LoadDialog;
import com.privilin.broadcastCollect.utils.MediaPlayerUtil;
import com.privilin.broadcastCollect.utils.UploadFileUtil;
import com.privilin.broadcastCollect.widget.AudioPlayingAnimVIew;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 音频列表页
 */
public class AudioListActivity extends BaseActivity implements View.OnClickListener {


    private Button backBtn;
    private TextView selectStateTv;

    // 操作按钮
    private LinearLayout singleLl, multiLl;

    //初始化handle按钮
    private TextView complteMultiTv;
    private LinearLayout hideLl;
    private TextView singleDelateTv, singleUpdateTv, singleEditTv, singlePlayTv;
    private TextView multiDelateTv, multiUpdateTv;

    // 音频列表
    private ListView listView;

    // 要操作的音频文件对象
    private AudioBean mAudioBean;
    /**
     * Built in onCreate with the no-argument Handler constructor, so its messages run on the main
     * thread; worker threads use it to hand list updates back to the UI.
     */
    private MyHandler handler;

    // 请求码
    private final int REQ_PERSSION = 1, REQ_AUDIO_EDIT = 1;


    /**
     * SINGLE_OPERATE: a row tap plays or stops that row. SINGLE_MORE_OPERATE: the bottom bar for
     * mAudioBean is open and row taps do nothing. In the two MULTI states checkboxes are shown;
     * CHOSE_ALL means the next top-button press checks every row, and CHOSE_NONE means it clears
     * them.
     */
    private final int SINGLE_OPERATE = 1,
            SINGLE_MORE_OPERATE = 2,
            MULTI_OPERATE_CHOSE_ALL = 3,
            MULTI_OPERATE_CHOSE_NONE = 4;
    // 操作状态 （单选，多选）
    private int operateState = SINGLE_OPERATE;

    /**
     * Raw scan results, appended by eachAllMedias on the worker thread and turned into AudioBean
     * entries by getFiles.
     */
    private List<File> fileList = new ArrayList<>();

    // 音频文件列表
    private List<AudioBean> audioList = new ArrayList<>();

    /**
     * Loading dialog shown by getData and dismissed once the scan in getFiles finishes, or in
     * getMusicList.
     */
    LoadDialog commitDialog;
    private LoadDialog manuLoadDialog;

    private int orderNum = 0;


    /**
     * 上传类型
     */
    private int mUploadAction;

    private List<Attach> sendList = new ArrayList<>();
    /**
     * Stays null until initListView finds at least one file, so code that runs on an empty list
     * must not touch it.
     */
    private AudioListAdapter adapter;
    /**
     * 记录上传和删除的音频列表
     */
    private List<AudioBean> listSendTemp;
    /**
     * Filled on the main thread before the delete thread starts; the worker deletes these files,
     * then handler case 2 removes the same beans from audioList.
     */
    private List<AudioBean> listDeleteTemp;
    /**
     * 上传音频文件地址
     */
    private String absolutePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_list);

        commitDialog = new LoadDialog(this);
        initView();

        // The handler must exist before initData, because getData may start the worker thread
        // right away, and that thread posts to it.
        handler = new MyHandler();
        initData();

    }

    private void initData() {

        if (getIntent() != null) {
            // Upload type passed on unchanged to UploadFileUtil; it is 0 when the caller sets no
            // extra.
            mUploadAction = getIntent().getIntExtra("UPLOAD_ACTION", 0);
        }
        // 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23, storage access is granted at runtime; on older versions the manifest
            // grant is enough, so the scan starts directly.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, perms, REQ_PERSSION);
            } else {
                getData();
            }
        } else {
            getData();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // REQ_PERSSION and REQ_AUDIO_EDIT are both 1, but they arrive in different callbacks, so
        // they cannot be confused. If grantResults is empty, neither branch runs, no scan starts
        // and the list stays empty.
        if (requestCode == REQ_PERSSION && grantResults.length >= 1) {
            boolean noReadPeimssion = (grantResults[0] != PackageManager.PERMISSION_GRANTED);
            if (noReadPeimssion) {
                App.getInstance().showMsg("请到设置-权限管理中开启所需权限");
                finish();

            } else {
                getData();
            }
        }
    }


    /**
     * 获取音频列表数据
     */
    public void getData() {
        // The dialog is shown on the main thread before the worker starts, so it stays up for the
        // whole recursive scan.
        commitDialog.setMessage("音频加载中");
        commitDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each call walks one fixed folder under the external storage root, with all its
                // subfolders, and adds matches to fileList; folders that do not exist are skipped.
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuncaibian");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/WeiXin");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/HuoBanIM");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sounds");
                eachAllMedias(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music");

                // Runs on the same worker thread after all seven scans, so fileList is complete
                // before it is converted.
                getFiles("");
            }
        }).start();

    }

    private void initView() {


        backBtn = (Button) findViewById(R.id.bt_back);
        complteMultiTv = (TextView) findViewById(R.id.complete_multi_tv);
        complteMultiTv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        selectStateTv = (TextView) findViewById(R.id.audio_select_tv);

        selectStateTv.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.audio_list_lv);

        //初始化单选按钮
        singleLl = (LinearLayout) findViewById(R.id.single_handle_ll);
        hideLl = (LinearLayout) findViewById(R.id.single_hide_ll);
        singleDelateTv = (TextView) findViewById(R.id.single_delete_tv);
        singleUpdateTv = (TextView) findViewById(R.id.single_update_tv);
        singleEditTv = (TextView) findViewById(R.id.single_edit_tv);
        singlePlayTv = (TextView) findViewById(R.id.single_play_tv);
        hideLl.setOnClickListener(this);
        singleDelateTv.setOnClickListener(this);
        singleUpdateTv.setOnClickListener(this);
        singleEditTv.setOnClickListener(this);
        singlePlayTv.setOnClickListener(this);

        //初始化多选按钮
        multiLl = (LinearLayout) findViewById(R.id.multi_handle_ll);
        multiDelateTv = (TextView) findViewById(R.id.multi_delete_tv);
        multiUpdateTv = (TextView) findViewById(R.id.multi_update_tv);
        multiDelateTv.setOnClickListener(this);
        multiUpdateTv.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.audio_select_tv:
                // With an empty list the adapter is null, and the mode switches would call
                // notifyDataSetChanged on it, so the press is ignored.
                if (audioList.size() > 0) {
                    changeSelectState();
                }
                break;
            case R.id.bt_back:
                toBack();
                break;

            case R.id.single_hide_ll:
                hideBottomSingleBoard();
                break;

            case R.id.single_delete_tv:
                deleteSingleSelectedAudio();
                break;
            case R.id.single_update_tv:
                sendAudioToServerBySingle();
                break;

            case R.id.single_edit_tv:
                editAudio();
                break;

            case R.id.single_play_tv:
                playOrStopAudioBySingle();
                break;

            // 完成多选操作
            case R.id.complete_multi_tv:
                changeToSingleOperate();
                break;

            case R.id.multi_delete_tv:
                deleteSecectedByMulti();
                break;

            case R.id.multi_update_tv:
                sendAudioToserverByMulti();
                break;

        }

    }


    /**
     * 多选状态下，上传选中文件
     */
    private void sendAudioToserverByMulti() {
        ArrayList<String> list = new ArrayList<>();

        listSendTemp = new ArrayList<>();

        // Collects checked beans and their paths in the same order; listSendTemp keeps the beans
        // while list holds only the paths given to the uploader.
        for (AudioBean bean : audioList) {
            if (bean.isSelectMulti()) {
                listSendTemp.add(bean);
                list.add(bean.getPath());
            }
        }
        // With nothing checked, only a message is shown and the upload helper is never built.
        if (list.size() > 0) {

            new UploadFileUtil(this, getUser_2(), list, mUploadAction);
        } else {
            showMsg("请先选择要上传的文件");
        }

    }

    /**
     * 多选状态下，删除
     */
    private void deleteSecectedByMulti() {
        // Rebuilt on each press, so a new delete never sees beans from an earlier one.
        listDeleteTemp = new ArrayList<>();
        for (AudioBean bean : audioList) {
            if (bean.isSelectMulti()) {
                listDeleteTemp.add(bean);
            }
        }

        if (null != listDeleteTemp && listDeleteTemp.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // File deletion runs off the main thread; audioList is not touched here,
                    // because handler case 2 removes the beans on the main thread.
                    for (AudioBean bean : listDeleteTemp) {

                        // 删除文件
                        File file = new File(bean.getPath());

                        file.delete();
                    }
                    // 通知主线程刷新界面，重置控件
                    Message message = handler.obtainMessage();
                    // what 2 tells MyHandler to drop the deleted beans and go back to the
                    // checked-all-next state.
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }).start();

        } else {
            App.getInstance().showMsg("请先选择要删除的文件");
        }
    }

    /**
     * 从多选切换到单选操作
     */
    private void changeToSingleOperate() {

        // Row taps in the adapter act only in this state, so setting it first brings back
        // tap-to-play.
        operateState = SINGLE_OPERATE;

        // Clears both the checked flag and the checkbox-shown flag, so getView in SINGLE_OPERATE
        // hides the checkbox frames. The adapter exists only when the list is non-empty, which is
        // why the size is checked.
        if (audioList.size() > 0) {
            for (AudioBean bean : audioList) {
                bean.setSelectMulti(false);
                bean.setMuliSelectState(false);
            }
            adapter.notifyDataSetChanged();
        }


        complteMultiTv.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        multiLl.setVisibility(View.GONE);
        selectStateTv.setText("多选");
    }

    /**
     * 单选状态下，删除
     */
    private void deleteSingleSelectedAudio() {
        //  停止播放音乐（如果正在播放的话）
        if (mAudioBean.isPlayingViewShow()) {
            MediaPlayerUtil.getInstance().stop();
        }

        // 移除此对象
        audioList.remove(mAudioBean);
        // The bean is removed from the list before its file is deleted; mAudioBean still holds the
        // path, so the delete below works on the removed entry.
        adapter.notifyDataSetChanged();

        operateState = SINGLE_OPERATE;

        // The exists check skips files already removed outside the app.
        File file = new File(mAudioBean.getPath());
        if (file.exists()) {
            file.delete();
        }
        singleLl.setVisibility(View.GONE);
    }

    /**
     * 单选状态下，上传
     */
    private void sendAudioToServerBySingle() {

        // mAudioBean is set by the row's more button, which also opens this bar, so it refers to
        // the row the bar was opened for.
        String path = mAudioBean.getPath();

        if (!TextUtils.isEmpty(path)) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            // Path is kept in absolutePath as well as in the one-element upload list.
            absolutePath = path;

            new UploadFileUtil(this, getUser_2(), list, mUploadAction);

        }
    }

    /**
     * 编辑音频文件
     */
    private void editAudio() {

        String path = mAudioBean.getPath();
        if (!TextUtils.isEmpty(path)) {

            // The editor's result returns through onActivityResult with REQ_AUDIO_EDIT.
            Intent intent = new Intent(this, AudioEditActivity.class);
            // The file system path is parsed as a Uri as it stands, with no scheme added.
            intent.setData(Uri.parse(path));
            startActivityForResult(intent, REQ_AUDIO_EDIT);

        }
    }

    /***
     * 播放或者停止
     */
    private void playOrStopAudioBySingle() {
        // The playing flag on mAudioBean decides between stop and play, and the bar's button image
        // is switched to match in both branches.
        if (mAudioBean.isPlayingViewShow()) {

            // 正在播放的话，则直接停止
            MediaPlayerUtil.getInstance().stop();

            // 更新UI
            mAudioBean.setPlayingViewShow(false);
            adapter.notifyDataSetChanged();
            singlePlayTv.setBackgroundResource(R.drawable.audio_list_play);

        } else {
            // 更新按钮为正在播放的状态
            singlePlayTv.setBackgroundResource(R.drawable.audio_list_pause);

            // 开始播放
            MediaPlayerUtil.getInstance().play(mAudioBean.getPath(), new MediaPlayerUtil.OnPlayCompleteListener() {
                @Override
                public void onComplete() {
                    // 更新UI
                    switch (operateState) {
                        // When playback ends after the bar has been closed, the row is fully
                        // unselected; if the bar is still open, only the playing animation is
                        // hidden and the button shows play again.
                        case SINGLE_OPERATE:
                            setAudioUnselectedBySingle(mAudioBean);

                            break;
                        case SINGLE_MORE_OPERATE:
                            mAudioBean.setPlayingViewShow(false);
                            adapter.notifyDataSetChanged();
                            singlePlayTv.setBackgroundResource(R.drawable.audio_list_play);
                            break;
                    }
                }
            });

            // 更新UI
            for (AudioBean bean : audioList) {
                // Only one row can be selected or playing at a time, so every flag is cleared
                // before mAudioBean is marked.
                bean.setSelectSingle(false);
                bean.setPlayingViewShow(false);
            }
            mAudioBean.setSelectSingle(true);
            mAudioBean.setPlayingViewShow(true);
            adapter.notifyDataSetChanged();


        }
    }

    /**
     * Closes the bottom bar and goes back to tap-to-play mode. A row that is still playing keeps
     * its selection and animation, so a later tap on it stops playback.
     */
    private void hideBottomSingleBoard() {
        operateState = SINGLE_OPERATE;

        // 不是正在播放的话，则直接取消勾选
        if (!mAudioBean.isPlayingViewShow()) {
            // Both flags are cleared here; playback is not running in this branch, so there is
            // nothing to stop.
            mAudioBean.setSelectSingle(false);
            mAudioBean.setPlayingViewShow(false);
            adapter.notifyDataSetChanged();
        }
        singleLl.setVisibility(View.GONE);

    }

    private void toBack() {
        // Releases the shared player before leaving, so audio does not keep playing after the
        // screen closes; onBackPressed also comes here.
        MediaPlayerUtil.getInstance().destory();
        finish();
    }

    /**
     * 切换全选按钮状态
     */
    private void changeSelectState() {
        // Pressing the top button cycles SINGLE to CHOSE_ALL, CHOSE_ALL to CHOSE_NONE, and
        // CHOSE_NONE back to CHOSE_ALL. In SINGLE_MORE_OPERATE the press does nothing.
        switch (operateState) {
            case SINGLE_OPERATE:
                changeToSelectAllState();
                break;
            case MULTI_OPERATE_CHOSE_ALL:
                changeToSelectNoneState();
                break;
            case MULTI_OPERATE_CHOSE_NONE:
                changeToSelectAllState();
                break;
        }
    }

    /**
     * From CHOSE_NONE it clears every check; from SINGLE it only enters multi mode with nothing
     * checked. In both cases the label becomes 全选 and the state becomes CHOSE_ALL.
     */
    private void changeToSelectAllState() {
        selectStateTv.setText("全选");
        switch (operateState) {
            case MULTI_OPERATE_CHOSE_NONE:
                // Here CHOSE_ALL means the next press will check every row, which matches the new
                // label.
                operateState = MULTI_OPERATE_CHOSE_ALL;

                // 清空已选列表
                clearChosedAudioList();
                break;
            // 初始状态之后点击多选，即显示checkbox
            case SINGLE_OPERATE:
                // The back button is hidden and the done button shown, so leaving multi mode goes
                // through changeToSingleOperate, which clears the checkbox flags.
                operateState = MULTI_OPERATE_CHOSE_ALL;

                // 显示复选框
                backBtn.setVisibility(View.GONE);
                complteMultiTv.setVisibility(View.VISIBLE);
                multiLl.setVisibility(View.VISIBLE);
                showCheckboxes();
                break;
        }
    }

    /**
     * 清空已选列表
     */
    private void clearChosedAudioList() {
        // Only the checked flag is cleared; the checkbox-shown flag stays, so the boxes remain
        // visible but empty.
        for (AudioBean bean : audioList) {
            bean.setSelectMulti(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示多选复选框
     */
    private void showCheckboxes() {
        // Each bean records that its checkbox should show, because getView reads this flag per row
        // instead of reading the mode.
        for (AudioBean bean : audioList) {
            bean.setMuliSelectState(true);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Checks every row and moves to CHOSE_NONE, so the next press of the same button runs
     * changeToSelectAllState and clears the checks.
     */
    private void changeToSelectNoneState() {
        // 更新按钮UI
        selectStateTv.setText("全不选");

        operateState = MULTI_OPERATE_CHOSE_NONE;

        for (AudioBean bean : audioList) {
            bean.setSelectMulti(true);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();


    }


    private void initListView() {
        // The adapter is created only when files were found; with none, a message is shown and the
        // list view stays without an adapter.
        if (audioList.size() > 0) {
            adapter = new AudioListAdapter();
            listView.setAdapter(adapter);
        } else {

            App.getInstance().showMsg("暂时没有录音文件");
        }

    }

    /**
     * 遍历sd卡中的文件目录，获取音频文件表
     *
     * @param filePath
     */
    public void eachAllMedias(String filePath) {
        // Recursive depth-first walk. Paths that are missing or are not folders are skipped
        // without error, so it is fine to pass folders that may not exist.
        File file = new File(filePath);
        //路径对应的文件是否存在
        if (file.exists() && file.isDirectory()) {
            // listFiles returns null for an unreadable folder; it is called again in the loop,
            // which relies on the folder not changing in between.
            if (file.listFiles() != null) {
                //文件夹中还有文件
                for (File ff : file.listFiles()) {
                    // Subfolders are followed to any depth; only readable regular files are tested
                    // against the extension filter.
                    if (ff.isDirectory()) {
                        //递归遍历
                        eachAllMedias(ff.getAbsolutePath());
                    } else if (ff.exists() && ff.canRead()) {
                        // Only files whose lowercased extension is mp3 or amr are added, so by the
                        // time getFiles runs, every entry has a dot in its name.
                        if (isVideoOrAudio(ff)) {
                            fileList.add(ff);

                        }
                    }
                }
            }
        }
    }

    public void getFiles(String path) {
        commitDialog.dismiss();


        // Converts scanned files into list beans, then sorts them; it runs on the scan thread, and
        // the list is shown only after the handler message below.
        for (int i = 0; i < fileList.size(); i++) {

            File f = fileList.get(i);
            String fp = f.getAbsolutePath();
            // Takes the text from the last dot to the end. For /x/Voice.AMR this gives .AMR, which
            // is lowercased and matched in the check below.
            String suffix = fp.substring(fp.lastIndexOf("."), fp.length());
            if (suffix.toLowerCase().equals(".mp3") || suffix.toLowerCase().equals(".amr")
                    || suffix.toLowerCase().equals(".m4a")) {// 判断扩展名

                AudioBean audioBean = new AudioBean();
                audioBean.setName(f.getName());
                audioBean.setPath(f.getAbsolutePath());

                // The size text is the helper's result for the path followed by MB; modification
                // time is stored as a number for sorting and as formatted text for display.
                audioBean.setSize(FileSizeUtil.getFileOrFilesSize(fp, 3) + "MB");
                audioBean.setTime(f.lastModified());
                audioBean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.lastModified()));

                audioList.add(audioBean);
            }

        }

        // Sorts newest first by lastModified: a bean with time 2000 comes before one with 1000,
        // and equal times keep no fixed order between them.
        Collections.sort(audioList, new Comparator<AudioBean>() {

            @Override
            public int compare(AudioBean l, AudioBean r) {
                // Explicit comparisons are used instead of subtracting the longs, so the int
                // result cannot overflow.
                if (l.getTime() > r.getTime()) {
                    return -1;
                } else if (l.getTime() < r.getTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }

        });
        // what 1 makes MyHandler call initListView on the main thread, after audioList has been
        // filled and sorted.
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);

    }


    /**
     * Builds the list from the system media store instead of scanning folders: it replaces
     * audioList, then dismisses the loading dialog and sets up the adapter directly.
     */
    public void getMusicList(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] columns = new String[]{MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.SIZE,
                MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME};
        String[] filterType = new String[]{"audio/mpeg", "audio/x-ms-wma", "audio/m4a", "audio/amr"};
        // A null projection returns all columns; rows come back sorted by date_modified in
        // descending order, so the list is newest first without a further sort.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null, null, "date_modified desc");
        audioList.clear();
        // moveToFirst returns false on an empty result, so no beans are added and audioList stays
        // cleared.
        if (cursor.moveToFirst()) {

            for (int i = 0; i < cursor.getCount(); i++) {

                AudioBean audioBean = new AudioBean();
                String song = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));// 音乐标题
                long duration = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));// 时长
                long size = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)); // 文件大小
                String path = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Audio.AudioColumns.DATA));


                audioBean.setName(song);
                audioBean.setPath(path);

                DecimalFormat df1 = new DecimalFormat("#.00");
                // Bytes divided by 1048576 give MiB, rounded to two places by #.00, then parsed
                // back to a double, which drops trailing zeros: 5242880 bytes gives 5.00, which
                // becomes 5.0MB.
                audioBean.setSize(Double.valueOf(df1.format(size * 1.0 / 1048576)) + "MB");
                // Here the time field holds the track duration from the media store, while
                // getFiles stores the file's lastModified in the same field.
                audioBean.setTime(duration);

                File file = new File(path);
                audioBean.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified()));

                audioList.add(audioBean);
                cursor.moveToNext();
            }

        }
        cursor.close();

        if (audioList != null) {
            commitDialog.dismiss();
            initListView();
        }

    }


    /**
     * Draws rows straight from audioList and the shared operateState, and attaches the row,
     * more-button and checkbox click handlers, which change the bean flags and the mode.
     */
    class AudioListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return audioList.size();
        }

        @Override
        public Object getItem(int position) {
            return audioList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as IDs; after a removal, the IDs of the later rows shift down by
            // one.
            return position;

        }

        /**
         * Listeners are attached again on every call, so each recycled view acts on the bean at
         * its current position and not on the one it first showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // A view is inflated only when none can be reused; the holder kept in the tag saves
            // the findViewById lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(AudioListActivity.this).inflate(R.layout.item_audio_list, parent, false);
                holder = new ViewHolder();
                holder.bgRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
                holder.selectedFl = (FrameLayout) convertView.findViewById(R.id.selected_state_fl);
                holder.selectedIv = (ImageView) convertView.findViewById(R.id.selected_state_tv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.audio_name_tv);
                holder.playingV = (AudioPlayingAnimVIew) convertView.findViewById(R.id.playing_av);
                holder.timeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
                holder.sizeTv = (TextView) convertView.findViewById(R.id.audio_size_tv);
                holder.moreOprateFl = (FrameLayout) convertView.findViewById(R.id.more_oprate_fl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final AudioBean audioBean = audioList.get(position);

            // Each mode updates only some widgets: multi modes leave the background and playing
            // animation alone, and CHOSE_NONE does not set checkbox visibility, so a recycled view
            // keeps whatever it last showed for those.
            switch (operateState) {

                case SINGLE_OPERATE:
                    if (audioBean.isMuliSelectState()) {
                        // 显示多选框
                        holder.selectedFl.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏多选框
                        holder.selectedFl.setVisibility(View.GONE);
                    }

                    if (audioBean.isSelectSingle()) {
                        // 选中态
                        int selected = getResources().getColor(R.color.audio_list_item_selected);
                        holder.bgRl.setBackgroundColor(selected);
                    } else {
                        // 正常态
                        int normal = getResources().getColor(R.color.white);
                        holder.bgRl.setBackgroundColor(normal);
                    }

                    if (audioBean.isPlayingViewShow()) {
                        holder.playingV.setVisibility(View.VISIBLE);
                    } else {
                        holder.playingV.setVisibility(View.GONE);
                    }

                    break;
                // Here the bean flags still draw the selected background and the animation, so the
                // row the bar was opened for stays highlighted.
                case SINGLE_MORE_OPERATE:
                    // 单独选中操作之后弹出的底部操作条， 列表点击事件无效
                    if (audioBean.isSelectSingle()) {
                        // 选中态
                        int selected = getResources().getColor(R.color.audio_list_item_selected);
                        holder.bgRl.setBackgroundColor(selected);
                    } else {
                        // 正常态
                        int normal = getResources().getColor(R.color.white);
                        holder.bgRl.setBackgroundColor(normal);
                    }
                    if (audioBean.isPlayingViewShow()) {
                        holder.playingV.setVisibility(View.VISIBLE);
                    } else {
                        holder.playingV.setVisibility(View.GONE);
                    }
                    break;
                // The checkmark image is loaded through Glide from a drawable resource into the
                // row's image view.
                case MULTI_OPERATE_CHOSE_ALL:
                    if (audioBean.isMuliSelectState()) {
                        // 显示多选框
                        holder.selectedFl.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏多选框
                        holder.selectedFl.setVisibility(View.GONE);
                    }


                    if (audioBean.isSelectMulti()) {
                        Glide.with(AudioListActivity.this)
                                .load(R.drawable.audio_list_item_selected)
                                .into(holder.selectedIv);
                    } else {
                        Glide.with(AudioListActivity.this)
                                .load(R.drawable.audio_list_item_unselected)
                                .into(holder.selectedIv);
                    }
                    break;
                // Checkbox visibility is not set here; it comes from the CHOSE_ALL drawing that
                // multi mode passed through first.
                case MULTI_OPERATE_CHOSE_NONE:

                    if (audioBean.isSelectMulti()) {
                        Glide.with(AudioListActivity.this)
                                .load(R.drawable.audio_list_item_selected)
                                .into(holder.selectedIv);
                    } else {
                        Glide.with(AudioListActivity.this)
                                .load(R.drawable.audio_list_item_unselected)
                                .into(holder.selectedIv);
                    }
                    break;
            }


            //设置控件UI
            String showName = getShowName(audioBean.getName());
            holder.nameTv.setText(showName);
            holder.timeTv.setText(audioBean.getCreateTime());
            holder.sizeTv.setText(audioBean.getSize());


            // Acts only in SINGLE_OPERATE; in the bar and multi modes the switch matches nothing,
            // so tapping a row does nothing.
            holder.bgRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected row stops and unselects it; a tap on any other row
                    // starts it, and setAudioSelectedBySingle moves the selection to it.
                    switch (operateState) {

                        case SINGLE_OPERATE:
                            if (audioBean.isSelectSingle()) {
                                // 停止播放音乐
                                MediaPlayerUtil.getInstance().stop();
                                setAudioUnselectedBySingle(audioBean);
                            } else {
                                // The completion callback checks operateState when playback ends,
                                // not when it starts, so closing the bar during playback changes
                                // how the row is reset.
                                MediaPlayerUtil.getInstance().play(audioBean.getPath(), new MediaPlayerUtil.OnPlayCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        // 更新UI
                                        switch (operateState) {
                                            case SINGLE_OPERATE:
                                                setAudioUnselectedBySingle(audioBean);

                                                break;
                                            // The bar is still open, so the row stays selected and
                                            // only its playing animation is hidden.
                                            case SINGLE_MORE_OPERATE:
                                                audioBean.setPlayingViewShow(false);
                                                adapter.notifyDataSetChanged();
                                                break;
                                        }
                                    }
                                });
                                setAudioSelectedBySingle(audioBean);
                            }
                            break;

                    }
                }
            });

            // Opens the single-file bar for this row and moves to SINGLE_MORE_OPERATE, which stops
            // further row taps until the bar is closed.
            holder.moreOprateFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (operateState) {

                        case SINGLE_OPERATE:
                            operateState = SINGLE_MORE_OPERATE;
                            mAudioBean = audioBean;
                            // If this row is already selected and playing, playback goes on.
                            // Otherwise any playback is stopped, all flags are cleared, and only
                            // this row is marked selected, without playing.
                            if (!audioBean.isSelectSingle() || !audioBean.isPlayingViewShow()) {

                                // 更新UI
                                for (AudioBean bean : audioList) {
                                    if (bean.isPlayingViewShow()) {
                                        // 正在播放的话，则直接停止
                                        MediaPlayerUtil.getInstance().stop();
                                    }
                                    bean.setSelectSingle(false);
                                    bean.setPlayingViewShow(false);

                                }
                                mAudioBean.setSelectSingle(true);

                                adapter.notifyDataSetChanged();
                            }
                            //设置底部控件的显示和隐藏
                            singleLl.setVisibility(View.VISIBLE);
                            // The bar's play button shows pause only when this row's playback went
                            // on through the check above.
                            if (audioBean.isPlayingViewShow()) {
                                singlePlayTv.setBackgroundResource(R.drawable.audio_list_pause);
                            } else {
                                singlePlayTv.setBackgroundResource(R.drawable.audio_list_play);
                            }
                            break;

                    }


                }
            });

            // 点击选中框
            holder.selectedFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is taken before this tap flips the row, so it tells whether the
                    // tap leaves zero rows checked.
                    int countTemp = 0; //统计选中的个数
                    AudioBean tempBean = null;
                    for (AudioBean bean : audioList) {
                        if (bean.isSelectMulti()) {
                            countTemp++;
                            tempBean = bean;
                        }
                    }

                    // None checked means this tap checks the first row, so the top button changes
                    // to clear-all. Example: nothing checked, tap row A, state becomes CHOSE_NONE
                    // with label 全不选.
                    if (countTemp == 0) {//没有文件选中
                        operateState = MULTI_OPERATE_CHOSE_NONE;
                        selectStateTv.setText("全不选");
                    } else if (countTemp == 1) {//只有1个选中

                        // If the only checked row is this one, the tap unchecks it, leaving none,
                        // so the button goes back to check-all. Rows are matched by path, not by
                        // object.
                        if (tempBean != null && tempBean.getPath().equals(audioBean.getPath())) {
                            operateState = MULTI_OPERATE_CHOSE_ALL;
                            selectStateTv.setText("全选");
                        }

                    }
                    // 更新checkbox状态
                    audioBean.setSelectMulti(!audioBean.isSelectMulti());
                    adapter.notifyDataSetChanged();
                }

            });


            return convertView;
        }


    }

    /**
     * Caches one row's child views in the row's tag so that recycled rows skip the lookups.
     */
    class ViewHolder {
        RelativeLayout bgRl;
        FrameLayout selectedFl;
        ImageView selectedIv;
        TextView nameTv;
        AudioPlayingAnimVIew playingV;
        TextView timeTv;
        TextView sizeTv;
        FrameLayout moreOprateFl;
    }


    /**
     * Names longer than 17 characters keep the first 7 and last 6 characters around an ellipsis:
     * meeting_notes_part_two.amr becomes meeting...wo.amr. A name of exactly 17 characters is
     * shown whole, and null or empty gives an empty string.
     */
    private String getShowName(String name) {
        String showName = "";
        if (!TextUtils.isEmpty(name)) {
            int length = name.length();
            if (name.length() > 17) {
                showName = name.substring(0, 7) + "..." + name.substring(length - 6, length);
            } else {
                showName = name;
            }

        }
        return showName;
    }


    /**
     * 单选中，选中的音频对象
     *
     * @param audioBean
     */
    private void setAudioSelectedBySingle(AudioBean audioBean) {
        // 更新UI
        for (AudioBean bean : audioList) {
            // Clears every row first, so at most one row is selected and playing after this call.
            bean.setSelectSingle(false);
            bean.setPlayingViewShow(false);
        }
        audioBean.setSelectSingle(true);
        audioBean.setPlayingViewShow(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 单选中，取消选择的音频对象
     *
     * @param audioBean
     */
    private void setAudioUnselectedBySingle(AudioBean audioBean) {
        // Changes only this bean; it does not stop playback, so callers that need silence stop the
        // player first.
        audioBean.setSelectSingle(false);
        audioBean.setPlayingViewShow(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * Receives worker-thread results on the main thread: 1 builds the list after the scan, 2
     * finishes a multi-delete.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:
                    initListView();
                    break;
                case 2:
                    // After a bulk delete, multi mode stays on with nothing checked, so the top
                    // button reads check-all again.
                    selectStateTv.setText("全选");
                    operateState = MULTI_OPERATE_CHOSE_ALL;
                    // The deleted beans are removed here on the main thread, so the redraw shows
                    // what is left.
                    audioList.removeAll(listDeleteTemp);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The editor returns an Attach; it is passed back to this screen's caller both on its own
        // and as a one-element list, and this screen then closes.
        if (resultCode == RESULT_OK && requestCode == REQ_AUDIO_EDIT) {
            // 返回编辑后的附件
            Attach attach = (Attach) data.getSerializableExtra("attach");
            Intent resultIntent = new Intent();
            // mark 2 is set alongside the attachment so the caller can tell this result kind.
            resultIntent.putExtra("mark", 2);
            resultIntent.putExtra("attach", attach);
            // ManuscriptCreateNewActivity reads the list.
            resultIntent.putExtra("attachs", new ArrayList<>(Collections.singletonList(attach)));
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }


    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back button, so the player is released
        // here too.
        toBack();
    }


    /**
     * 判断文件是否为音频
     *
     * @param file
     * @return
     */
    public static boolean isVideoOrAudio(final File file) {
        // The extension is lowercased and null when missing, so Song.MP3 passes, and a file with
        // no extension is rejected without error.
        String fileExtension = getFileExtension(file);
        List<String> listA = new ArrayList<>();
        listA.add("mp3");
        listA.add("amr");
        // Only mp3 and amr pass, although the method name mentions video.
        if (listA.contains(fileExtension)) return true;
        return false;
    }


    /**
     * 取得文件的小写扩展名，没有扩展名时返回null
     */
    public static String getFileExtension(final File file) {
        // i > 0 rejects names that only start with a dot, such as .mp3, and i < length - 1 rejects
        // a trailing dot, so song. returns null instead of an empty string.
        if (file != null) {
            String name = file.getName();
            int i = name.lastIndexOf('.');
            if (i > 0 && i < name.length() - 1) {
                return name.substring(i + 1).toLowerCase();
            }
        }
        return null;
    }


}
