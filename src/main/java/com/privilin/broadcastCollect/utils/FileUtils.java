package com.privilin.broadcastCollect.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privilin.broadcastCollect.bean.MeetingZoneBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's folders under external storage (yuncaibian/..., each ending with "/" and created on
 * demand), and a one-file download that reports to a Handler: what 123 with the File as obj on
 * success, what 124 with the exception as obj on failure (network error or non-2xx status).
 */
public class FileUtils {

    public static final int DOWNLOAD_SUCCESS = 123;
    public static final int DOWNLOAD_FAILURE = 124;

    private static final String TAG = "FileUtils";
    private static final String APP_FOLDER = "yuncaibian";
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final String saveDir;
    private final String fileName;
    private final Handler handler;

    public FileUtils(String url, String saveDir, String fileName, Handler handler) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.handler = handler;
    }

    /** Starts the download on a background thread; the result arrives at the handler. */
    public void downloadFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(saveDir, fileName);
                try {
                    download(file);
                    send(DOWNLOAD_SUCCESS, file);
                } catch (Exception e) {
                    Log.e(TAG, "download " + url + " failed: " + e);
                    file.delete();
                    send(DOWNLOAD_FAILURE, e);
                }
            }
        }).start();
    }

    private void download(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    /** Downloaded attachments (我的下载 - 附件). */
    public static String getAttachSaveSdcardPath() {
        return dir("download/attach");
    }

    /** Downloaded documents; the name of a document is its title. */
    public static String getDocSaveSdcardPath() {
        return dir("doc");
    }

    /** Downloaded recordings of my live broadcasts. */
    public static String getMyLiveVideoPath() {
        return dir("download/live");
    }

    /** Temporary files, emptied by 清除缓存. */
    public static String getCacheSdcardPath() {
        return dir("cache");
    }

    /** A new file path for a sound recording, named by the time. */
    public static String getAudioRecordSaveSdcardPath() {
        return dir("audio") + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".amr";
    }

    /** The name a meeting document is saved under in getDocSaveSdcardPath(). */
    public static String getDocFileName(List<MeetingZoneBean> data, int position) {
        return data.get(position).getTitle();
    }

    static String dir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_FOLDER), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
