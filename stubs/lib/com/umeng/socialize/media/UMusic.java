/*
 * Stand-in for Umeng share's UMusic (not served by any registry): a music link to share. The
 * app builds one but never shares it; it only holds what it was given.
 */
package com.umeng.socialize.media;

public class UMusic {
    private final String url;
    private String title;
    private String description;
    private String targetUrl;
    private UMImage thumb;

    public UMusic(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
