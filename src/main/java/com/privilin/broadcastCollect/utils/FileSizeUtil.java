package com.privilin.broadcastCollect.utils;

import java.io.File;
import java.util.Locale;

/**
 * Size of a file or of a folder with everything in it.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** The size in the unit sizeType (SIZETYPE_*), rounded to 2 decimals; 0 if path is missing. */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = sizeOf(new File(path));
        for (int i = SIZETYPE_B; i < sizeType; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    /** The size with the fitting unit, e.g. "0B", "512B", "1.50KB", "2.25MB". */
    public static String getAutoFileOrFilesSize(String path) {
        return format(sizeOf(new File(path)));
    }

    /** The size of the file at path with the fitting unit, as getAutoFileOrFilesSize. */
    public static String getFormatFileSize(String path) {
        return getAutoFileOrFilesSize(path);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String format(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1048576.0);
        }
        return String.format(Locale.US, "%.2fGB", size / 1073741824.0);
    }
}
