/*
 * Plain holder for one broadcast's id, title, creation time, cover photo and its three addresses:
 * download, RTMP push and HLS playlist. Unlike most entries here it does not implement
 * Serializable. It therefore cannot travel in an Intent or Bundle as a Serializable extra.
 */
package com.privilin.broadcastCollect.entry;

/**
 * A live broadcast: push and play addresses, and the recording of a finished one.
 */
public class PushLiveEntry {

    private String id;
    private String title;
    /**
     * The creation time is kept as the server's text and is never parsed here.
     */
    private String createTime;
    private String photoUrl;
    private String downloadUrl;
    /**
     * This is the RTMP address a publisher sends the stream to.
     */
    private String rtmpPushUrl;
    /**
     * This is the HLS (.m3u8) playlist address that viewers play from.
     */
    private String m3u8Url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getRtmpPushUrl() {
        return rtmpPushUrl;
    }

    public void setRtmpPushUrl(String rtmpPushUrl) {
        this.rtmpPushUrl = rtmpPushUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }
}
