/*
 * Stand-in for Umeng share's ShareAction (not served by any registry): a share service is not
 * rebuilt. It collects the platforms and the media, and open() returns without sharing; the
 * last opened action is kept (getLastOpened) so a test can see what the app asked to share.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static ShareAction lastOpened;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    /** Would show the share panel; here it only records the request. */
    public void open() {
        lastOpened = this;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    /** The UMWeb or UMImage given to withMedia. */
    public Object getMedia() {
        return media;
    }

    public static ShareAction getLastOpened() {
        return lastOpened;
    }
}
