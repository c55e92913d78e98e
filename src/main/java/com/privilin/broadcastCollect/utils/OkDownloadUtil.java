/*
 * Downloads a URL into a named file in a given directory without blocking the caller, and reports
 * progress, success or failure to a listener on the Android main thread. download enqueues the
 * request on the OkHttp client. The callback thread then streams the body into the file in
 * 2048-byte chunks. Each outcome goes through a deliver helper that posts a Runnable to a Handler
 * bound to the main looper. get() creates one shared instance on first use; a null listener is
 * allowed because every helper checks it before calling.
 */
package com.privilin.broadcastCollect.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件帮助类
 */
public class OkDownloadUtil {
    /**
     * Set by the first call to get() and returned by every later call.
     */
    private static OkDownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private Handler mHandler;

    public static OkDownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new OkDownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Each instance owns its own OkHttpClient and a Handler on the main looper, so listener
     * methods run on the UI thread whichever thread called download.
     */
    public OkDownloadUtil() {
        okHttpClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * @param url             下载连接
     * @param destFileDir     下载的文件储存目录
     * @param destFileName    下载文件名称
     * @param onDownloadListener 下载回调接口
     **/
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener onDownloadListener) {
        // 创建下载的请求
        Request request = new Request.Builder().url(url).build();
        // 得到下载的call, 并将这个call加入队列
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when no response arrives at all, for example on a connection error;
                // nothing is written to disk in this case.
                deliverDataFailure(e,onDownloadListener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                long currentPosition = 0;
                FileOutputStream fileOutputStream = null;
                long totalLength = 0;
                // The buffer size sets how often progress is posted: a 1 MB body gives about 512
                // progress messages.
                byte[] b = new byte[2048];
                int len = 0;
                // The whole missing directory chain is created first, so that FileOutputStream can
                // open destFile inside it.
                File dir = new File(destFileDir);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                File destFile = new File(dir, destFileName);
                try {
                    // The stream is taken before the status check so that the finally block closes
                    // it even when a non-2xx status throws.
                    inputStream = response.body().byteStream();
                    // A non-2xx status becomes an IOException handled by the catch below, so the
                    // listener gets onDownloadFailed and no file is opened.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the body is still
                    // saved, but no progress is posted.
                    totalLength = response.body().contentLength();

                    // Any existing file with the same name is replaced from the start.
                    fileOutputStream = new FileOutputStream(destFile);
                    int progress = 0;
                    while ((len = inputStream.read(b)) != -1) {
                        fileOutputStream.write(b, 0, len);
                        currentPosition += len;
                        if (totalLength > 0) {
                            // Float math avoids integer overflow and truncation of the ratio, e.g.
                            // 1024 of 4096 bytes gives 0.25 * 100 = 25.
                            progress = (int) (currentPosition*1.0f/totalLength*100);
                            // Posts one progress message per 2048-byte chunk read when the length
                            // is known, so listeners may see the same percentage many times.
                            deliverDataProgress(progress, onDownloadListener);
                        }
                    }
                    // Flushing before the success post means the listener sees the full content
                    // when it opens the file.
                    fileOutputStream.flush();
                    // 下载完成
                    deliverDataSuccess(destFile,onDownloadListener);
                } catch (Exception e) {
                    // Catches read, write and status errors alike; bytes already written stay in
                    // destFile, so a failed download can leave a partial file.
                    deliverDataFailure(e,onDownloadListener);
                } finally {
                    // An error while closing is reported as a further failure, so a listener can
                    // get onDownloadFailed after onDownloadSuccess or after an earlier failure.
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                        deliverDataFailure(e,onDownloadListener);
                    }
                }
            }
        });
    }

    /****************
     *请求失败回调
     * @param exception
     * @param onDownloadListener
     */
    private void deliverDataFailure(final Exception exception, final OnDownloadListener onDownloadListener) {
        // Posted to the main thread; the exception is passed on unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadFailed(exception);
                }
            }
        });
    }

    /****************
     *请求成功回调
     * @param file
     * @param onDownloadListener
     */
    private void deliverDataSuccess(final File file, final OnDownloadListener onDownloadListener) {
        // Exceptions thrown by the listener are caught and printed, so they do not propagate out
        // of the main-thread message loop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    try {
                        onDownloadListener.onDownloadSuccess(file);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /****************
     *下载进度回调
     * @param progress
     * @param onDownloadListener
     */
    private void deliverDataProgress(final int progress, final OnDownloadListener onDownloadListener) {
        // Runs once per chunk read; listener exceptions are printed and do not stop later updates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    try {
                        onDownloadListener.onDownloading(progress);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * All three methods are invoked on the main thread through the Handler, never on the download
     * thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
