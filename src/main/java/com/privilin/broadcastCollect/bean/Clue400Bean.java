/*
 * Extends Clue with the fields of a call record and serves them through Clue's overridden getters,
 * so code that handles a Clue can read this record without knowing its field names. The title
 * comes from bakdata1, the date from createdtime, the provider name and phone from customname and
 * linktel1, and the content from consultctx. The attachment name and path have only their own
 * accessors, and isPlay is a separate flag that starts false.
 */
package com.privilin.broadcastCollect.bean;

import com.privilin.broadcastCollect.clue.entry.Clue;

import java.io.Serializable;

public class Clue400Bean  extends Clue implements Serializable{

    String createdtime;//"createdtime":"2016-07-14 17:10:35"
    String consultctx; //消息体内容
    String linktel1; //联系人电话
    String customname;//联系人
    /**
     * Changed only through setPlay; the accessors follow boolean naming, so the getter is isPlay()
     * and the setter is setPlay(boolean).
     */
    boolean isPlay = false;

    public String getAttachfilename() {
        return attachfilename;
    }

    public void setAttachfilename(String attachfilename) {
        this.attachfilename = attachfilename;
    }

    String attachfilename;
    String attachpath; //资源Url
    String bakdata1;


    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getLinktel1() {
        return linktel1;
    }

    public void setLinktel1(String linktel1) {
        this.linktel1 = linktel1;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }



    public String getAttachpath() {
        return attachpath;
    }

    public void setAttachpath(String attachpath) {
        this.attachpath = attachpath;
    }

    public String getBakdata1() {
        return bakdata1;
    }

    public void setBakdata1(String bakdata1) {
        this.bakdata1 = bakdata1;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getConsultctx() {
        return consultctx;
    }

    public void setConsultctx(String consultctx) {
        this.consultctx = consultctx;
    }

    // The Clue that Clue400Activity shows: a call's title, time, caller, number and content.
    @Override
    public String getTitle() {
        // Returns bakdata1 rather than a separate title field, so calling setBakdata1 also changes
        // what getTitle returns.
        return bakdata1;
    }

    @Override
    public String getDate() {
        return createdtime;
    }

    @Override
    public String getProviderUser() {
        return customname;
    }

    @Override
    public String getProviderTel() {
        return linktel1;
    }

    @Override
    public String getContent() {
        return consultctx;
    }
}
