package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Video folders of the picker and content URIs for sharing files.
 */
public class FileUtil {

    public static final String FILE_PROVIDER = "com.privilin.broadcastCollect.fileProvider";

    /** Videos made in the app. */
    public static String getVideoPath() {
        return FileUtils.dir("video");
    }

    /** Unedited recordings of live broadcasts (the downloaded ones). */
    public static String getCNRLiveVideo() {
        return FileUtils.getMyLiveVideoPath();
    }

    /** A URI another app may open: through the FileProvider from Android 7 on. */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
        }
        return Uri.fromFile(file);
    }
}
