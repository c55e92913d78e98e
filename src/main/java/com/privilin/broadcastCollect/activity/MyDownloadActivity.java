/*
 * Lists the files saved in three local folders, attachments, documents and live recordings, and
 * lets the user select some and delete them. loadData scans the folders on a worker thread into
 * local lists, then a Handler on the calling thread copies them into the two field lists and
 * builds the adapter. The two field lists stay in step by index, and a selected position indexes
 * the path list. On API 23 and later, storage permission must be granted before any scan; if it is
 * refused, the screen closes. Deleting removes the files from disk and rescans rather than editing
 * the lists in place.
 */
package com.privilin.broadcastCollect.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.adapter.MyDownloadAdapter;
import com.privilin.broadcastCollect.utils.FileUtils;
import com.privilin.broadcastCollect.widget.PullListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity {
    private PullListView downloadfile_list;
    MyDownloadAdapter downloadfileadapter;
    private LinearLayout layout_nodata;
    TextView tvCommitSave, tvDelete;
    /**
     * Kept parallel with downloadfileNameList: the entry at index i of each list describes the
     * same file.
     */
    private List<String> downloadfilePathList = new ArrayList<String>();//文件地址
    private List<String> downloadfileNameList = new ArrayList<String>();//文件名
    /**
     * Sent once per scan; the handler does not check the code, so any message triggers the copy
     * into the field lists.
     */
    private static final int DATA_CODE = 0x01;//数据返回code

    /**
     * Request code that onRequestPermissionsResult matches to know this permission prompt has
     * answered.
     */
    private static final int USER_WRITE_EXTERNAL_STORAGE = 2;// 存储权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        initView();

        //android6.0存储权限需要动态获取
        if (Build.VERSION.SDK_INT >= 23) {//android 6.0+
            int checkWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When permission is missing, loading waits for onRequestPermissionsResult instead of
            // running here.
            if (checkWrite != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, USER_WRITE_EXTERNAL_STORAGE);
            } else {
                loadData();
            }
        } else {
            loadData();
        }

    }

    /**
     * Each call starts a new worker thread with fresh local lists, so a reload never appends to an
     * older scan's results.
     */
    private void loadData() {
        final List<String> pathList = new ArrayList<String>();
        final List<String> nameList = new ArrayList<String>();
        // Created without a Looper argument, it attaches to the thread calling loadData, so
        // handleMessage runs on the UI thread where the views and field lists may be touched.
        final Handler handler = new Handler() {    //当消息一旦被接收就会被调用的消息处理函数
            @Override
            public void handleMessage(Message msg) {
                downloadfilePathList.clear();
                downloadfileNameList.clear();
                downloadfilePathList.addAll(pathList);
                downloadfileNameList.addAll(nameList);
                // Both lists are filled in pairs, so their sizes are always equal and either check
                // alone would give the same answer.
                if (downloadfilePathList.size() > 0 || downloadfileNameList.size() > 0) {
                    handDownloadFileAdapter();
                } else {//没有数据
                    layout_nodata.setVisibility(View.VISIBLE);
                    downloadfile_list.setVisibility(View.GONE);
                }
            }
        };
        //加载三个文件夹所有的文件

        //附件
        String attachSavePath = FileUtils.getAttachSaveSdcardPath();
        final File attachesFile = new File(attachSavePath);
        //文档
        String docSavePath = FileUtils.getDocSaveSdcardPath();
        final File docFile = new File(docSavePath);
        //直播录像
        String liveVideoPath = FileUtils.getMyLiveVideoPath();
        final File liveFile = new File(liveVideoPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scan order is attachments, then documents, then live recordings, and list
                // positions follow that order.
                if (attachesFile.exists()) {
                    File[] files = attachesFile.listFiles();
                    // This tests the listed array, like the two folders below.
                    if (files.length > 0) {
                        for (File file : files) {
                            // Only plain files are listed; subfolders are skipped and not
                            // searched.
                            if (file.isFile()) {
                                pathList.add(file.getAbsolutePath());
                                nameList.add(file.getName());
                            }
                        }
                    }
                }
                if (docFile.exists()) {
                    File[] files = docFile.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            if (file.isFile()) {
                                pathList.add(file.getAbsolutePath());
                                nameList.add(file.getName());
                            }
                        }
                    }
                }
                if (liveFile.exists()) {
                    File[] files = liveFile.listFiles();
                    if (files.length > 0) {
                        for (File file : files) {
                            if (file.isFile()) {
                                pathList.add(file.getAbsolutePath());
                                nameList.add(file.getName());
                            }
                        }
                    }
                }
                // Sent only after all three folders are scanned, so the UI gets the whole list at
                // once.
                handler.sendEmptyMessage(DATA_CODE);
            }
        }).start();
    }

    private void handDownloadFileAdapter() {
        // A new adapter is built on every reload, so edit-mode and selection state from before a
        // reload are not carried over.
        downloadfileadapter = new MyDownloadAdapter(MyDownloadActivity.this, downloadfileNameList,
                downloadfilePathList);
        downloadfile_list.setAdapter(downloadfileadapter);
        downloadfileadapter.notifyDataSetChanged();
    }

    /**
     * True while in edit mode, when selection marks and the delete button are shown; the save/edit
     * button toggles it.
     */
    boolean showEditImg = false;

    /**
     * 点击完成按钮（显示编辑的按钮）
     */
    public void showEditText() {
        // With no files loaded there is no adapter, so the button does nothing.
        if (downloadfileadapter == null)
            return;
        showEditImg = false;
        tvCommitSave.setText("编辑");
        downloadfileadapter.setShowSelectImg(false);
        downloadfileadapter.notifyDataSetChanged();
        tvDelete.setVisibility(View.GONE);
    }

    /**
     * 点击编辑按钮（显示完成的按钮）
     */
    public void showCompleteText() {
        if (downloadfileadapter == null)
            return;
        showEditImg = true;
        tvCommitSave.setText("完成");
        downloadfileadapter.setShowSelectImg(true);
        downloadfileadapter.notifyDataSetChanged();
        tvDelete.setVisibility(View.VISIBLE);
    }

    private void initView() {
        initTitle("我的下载");
        layout_nodata = (LinearLayout) findViewById(R.id.layout_nodata);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Selected positions index downloadfilePathList, which matches the adapter's names
                // by position.
                List<Integer> selectList = downloadfileadapter.getSelectIds();
                if (selectList != null && selectList.size() > 0) {
                    for (Integer selectId : selectList) {
                        String path = downloadfilePathList.get(selectId);
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // Edit mode is left before the rescan so the new list starts without selection
                    // marks.
                    showEditImg = false;
                    tvCommitSave.setText("编辑");
                    downloadfileadapter.setShowSelectImg(false);
                    tvDelete.setVisibility(View.GONE);
                    // Rescanning rebuilds both lists from disk, which keeps indexes in step after
                    // some files are gone.
                    loadData();//重新加载数据
                }
            }
        });
        tvCommitSave = (TextView) findViewById(R.id.tv_commit_save);
        tvCommitSave.setText("编辑");
        tvCommitSave.setVisibility(View.VISIBLE);
        tvCommitSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (showEditImg) {
                    showEditText();
                } else {
                    showCompleteText();
                }

            }
        });

        downloadfile_list = (PullListView) findViewById(R.id.downloadfile_list);
        // The list comes only from local folders, so pull-to-refresh and load-more are turned off.
        downloadfile_list.setPullRefreshEnable(false);
        downloadfile_list.setPullLoadEnable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == USER_WRITE_EXTERNAL_STORAGE) {
            // An empty grantResults, as when the prompt is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户已经同意该权限
                loadData();
            } else {//用户拒绝改权限
                // Without storage access the folders cannot be read, so the screen closes.
                finish();
                System.out.println("==================没有定位权限");
            }

        }

    }
}
