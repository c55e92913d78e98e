/*
 * Serializable id/name pair; both fields are plain strings that are stored and returned unchanged,
 * so a null or empty value is kept as it is.
 */
package com.privilin.broadcastCollect.topic.entry;

import java.io.Serializable;

/**
 * 专题: an album a topic belongs to.
 */
public class Album implements Serializable {

    private String albumId;
    private String albumName;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
