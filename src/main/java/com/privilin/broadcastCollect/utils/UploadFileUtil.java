/*
 * Drives a chain of single-file uploads. The constructor shows the dialog and calls upload(0), and
 * each successful response, handled on the main thread, stores its Attach and calls upload for the
 * next index. Once the index passes the end, finishUpload hands the records to the page. Only one
 * request is in flight at a time, and any failure ends the chain through failUpload. mAttachs is
 * the state these steps share, and it is only touched on the main thread.
 */
package com.privilin.broadcastCollect.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.privilin.broadcastCollect.R;
import com.privilin.broadcastCollect.activity.BaseActivity;
import com.privilin.broadcastCollect.activity.ManuscriptCreateNewActivity;
import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.config.ConstantConfig;
import com.privilin.broadcastCollect.config.UrlConfig;
import com.privilin.broadcastCollect.user.entry.AppUser;
import com.privilin.broadcastCollect.utils.okputfile.OKPutProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Uploads the files a picker page chose (photos, videos, recordings) one after another to
 * ATTACH_FILE_UPLOAD, with a progress dialog. When all are stored, the page gets RESULT_OK with
 * "mark" = 1 and "attachs" = the server's Attach records, and closes. A failed upload leaves the
 * page open so the user can send again. Uploading starts as soon as the object is made.
 */
public class UploadFileUtil {

    private final BaseActivity mActivity;
    private final String mToken;
    private final List<String> mPaths;
    private final int mUploadAction;
    private final ArrayList<Attach> mAttachs = new ArrayList<Attach>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LoadDialog mLoadDialog;

    public UploadFileUtil(BaseActivity activity, AppUser user, List<String> paths) {
        this(activity, user, paths, ConstantConfig.UPLOAD_ACTION_DEFAULT);
    }

    /**
     * @param uploadAction ConstantConfig.UPLOAD_ACTION_DEFAULT shows "附件上传成功" when done;
     *                     UPLOAD_ACTION_NOTOAST leaves that to the page that gets the result.
     */
    public UploadFileUtil(BaseActivity activity, AppUser user, List<String> paths, int uploadAction) {
        mActivity = activity;
        mToken = user.getToken();
        // A copy, so changes to the caller's list cannot shift indexes while the chain runs.
        mPaths = new ArrayList<String>(paths);
        mUploadAction = uploadAction;
        mLoadDialog = new LoadDialog(activity);
        // Not cancelable, so the user cannot dismiss the dialog while files are still going up.
        mLoadDialog.setCancelable(false);
        mLoadDialog.setMessage("附件上传中...");
        mLoadDialog.show();
        // With an empty list this goes straight to finishUpload, and the page gets RESULT_OK with
        // no attachs.
        upload(0);
    }

    private void upload(final int index) {
        if (index >= mPaths.size()) {
            finishUpload();
            return;
        }
        final String path = mPaths.get(index);
        OKNetRequestUtil.postFile(UrlConfig.ATTACH_FILE_UPLOAD(), new OKPutProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength, boolean done) {
                // Guards the percentage below against division by zero.
                if (contentLength <= 0) {
                    return;
                }
                // For example, the second of three files with 512 of 2048 bytes sent gives "附件上传中
                // 2/3  25%".
                final String message = "附件上传中 " + (index + 1) + "/" + mPaths.size() + "  "
                        + (int) (bytesWritten * 100 / contentLength) + "%";
                // Progress arrives on the upload thread, so the dialog text is changed on the main
                // thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadDialog.setMessage(message);
                    }
                });
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        failUpload();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                ManuscriptCreateNewActivity.PutFileCallbackJson json = null;
                try {
                    // Unparseable text leaves json null, which is then handled as a failed upload.
                    json = JSONUtils.fromJson(result, ManuscriptCreateNewActivity.PutFileCallbackJson.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs error code "200" and at least one result; only the first Attach is
                // kept.
                final Attach attach = json != null && json.getError() != null
                        && "200".equals(json.getError().getCode())
                        && json.getResult() != null && json.getResult().size() > 0
                        ? json.getResult().get(0) : null;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (attach == null) {
                            failUpload();
                            return;
                        }
                        if (TextUtils.isEmpty(attach.getFileSizeText())) {
                            // When the server gives no size text, it is worked out from the local
                            // file.
                            attach.setFileSizeText(FileSizeUtil.getFormatFileSize(path));
                        }
                        mAttachs.add(attach);
                        // The next file starts only after this record is added, so mAttachs keeps
                        // the order of mPaths.
                        upload(index + 1);
                    }
                });
            }
        }, mToken, new File(path));
    }

    private void finishUpload() {
        // If the page is already closing, no dialog is dismissed and no result is set.
        if (mActivity.isFinishing()) {
            return;
        }
        mLoadDialog.dismiss();
        if (mUploadAction == ConstantConfig.UPLOAD_ACTION_DEFAULT) {
            mActivity.showMsg(mActivity.getString(R.string.str_attachment_upload_success));
        }
        Intent intent = new Intent();
        intent.putExtra("mark", 1);
        intent.putExtra("attachs", mAttachs);
        mActivity.setResult(Activity.RESULT_OK, intent);
        // The result set above reaches the page that started this one for a result.
        mActivity.finish();
    }

    private void failUpload() {
        if (mActivity.isFinishing()) {
            return;
        }
        mLoadDialog.dismiss();
        mActivity.showMsg("上传失败，请重试");
    }
}
