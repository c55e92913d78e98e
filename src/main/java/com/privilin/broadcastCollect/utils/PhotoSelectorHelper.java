/*
 * Reads image folder names, image paths, and video paths with durations from the MediaStore
 * through one shared query helper, sorted newest first. Each loader except the video album one
 * starts its own thread, walks a cursor, closes it and posts the finished list through
 * mainHandler, so listeners run on the main thread after the call returns. A failed query gives a
 * null cursor, which the loops treat as no rows.
 */
package com.privilin.broadcastCollect.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privilin.broadcastCollect.bean.AlbumModel;
import com.privilin.broadcastCollect.bean.DisplayInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Albums, photos and videos of the device from MediaStore, newest first. Queries run on a
 * background thread; listeners are called on the main thread.
 */
public class PhotoSelectorHelper {

    private final Context context;
    /**
     * Bound to the main looper, so posted results run on the main thread whatever thread posts
     * them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnLoadAlbumListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }

    public interface OnLoadPhotoListener {
        void onPhotoLoaded(List<String> photos);

        void onVideoLoaded(List<DisplayInfoBean> videos);
    }

    public PhotoSelectorHelper(Context context) {
        this.context = context;
    }

    /** AlbumHelpler.ALBUM_NAME first, then one album per folder holding photos. */
    public void getAlbumList(final OnLoadAlbumListener listener) {
        // Each call gets its own thread and nothing orders them, so the results of two calls may
        // arrive in either order.
        new Thread(() -> {
            // The insertion-ordered set drops repeated folder names and keeps the first-seen
            // order, which follows the newest-first sort. Adding ALBUM_NAME first keeps it at the
            // front even if a folder has the same name.
            Set<String> names = new LinkedHashSet<>();
            names.add(AlbumHelpler.ALBUM_NAME);
            Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Rows with no folder name are skipped, so no nameless album is listed.
                if (!TextUtils.isEmpty(cursor.getString(0))) {
                    names.add(cursor.getString(0));
                }
            }
            close(cursor);
            final List<AlbumModel> albums = new ArrayList<>();
            for (String name : names) {
                AlbumModel album = new AlbumModel();
                album.setName(name);
                albums.add(album);
            }
            mainHandler.post(() -> listener.onAlbumLoaded(albums));
        }).start();
    }

    /** The one video album, AlbumHelpler.VIDEO_NAME. */
    public void getVideoAlbumList(final OnLoadAlbumListener listener) {
        final List<AlbumModel> albums = new ArrayList<>();
        AlbumModel album = new AlbumModel();
        album.setName(AlbumHelpler.VIDEO_NAME);
        albums.add(album);
        // Nothing is queried, but the result is still posted, so the listener is called later on
        // the main thread, as with the other loaders.
        mainHandler.post(() -> listener.onAlbumLoaded(albums));
    }

    /** Paths of the photos in the folder named albumName, through onPhotoLoaded. */
    public void getAlbumPhotoList(final String albumName, final OnLoadPhotoListener listener) {
        new Thread(() -> {
            final List<String> photos = new ArrayList<>();
            // The folder name is bound as a selection argument, so names containing quotes need no
            // escaping.
            Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{albumName});
            while (cursor != null && cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
            close(cursor);
            mainHandler.post(() -> listener.onPhotoLoaded(photos));
        }).start();
    }

    /**
     * Videos of at least one second, through onVideoLoaded; each DisplayInfoBean holds the path and,
     * as addTime, the duration in milliseconds.
     */
    public void getAlbumVideoList(final OnLoadPhotoListener listener) {
        new Thread(() -> {
            final List<DisplayInfoBean> videos = new ArrayList<>();
            Cursor cursor = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // A clip of 999 ms is left out and one of 1000 ms is kept; rows without a path are
                // skipped.
                if (cursor.getString(0) != null && cursor.getLong(1) >= 1000) {
                    DisplayInfoBean video = new DisplayInfoBean();
                    video.setPath(cursor.getString(0));
                    // The duration is stored as text in milliseconds; for example, a 15 s clip
                    // gives "15000".
                    video.setAddTime(String.valueOf(cursor.getLong(1)));
                    videos.add(video);
                }
            }
            close(cursor);
            mainHandler.post(() -> listener.onVideoLoaded(videos));
        }).start();
    }

    private Cursor query(Uri uri, String[] columns, String selection, String[] args) {
        try {
            // Every loader passes through here, so all lists come back newest first. A
            // RuntimeException from the resolver becomes null, and the caller then posts an empty
            // list, or only ALBUM_NAME for albums.
            return context.getContentResolver().query(uri, columns, selection, args,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            // no permission to read the media store
            return null;
        }
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
