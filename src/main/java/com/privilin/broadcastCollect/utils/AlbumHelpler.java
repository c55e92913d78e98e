package com.privilin.broadcastCollect.utils;

/**
 * Names of the two albums the picker makes itself.
 */
public class AlbumHelpler {
    /** All photos and videos. */
    public static final String ALBUM_NAME = "照片和视频";
    /** All videos. */
    public static final String VIDEO_NAME = "视频";
}
