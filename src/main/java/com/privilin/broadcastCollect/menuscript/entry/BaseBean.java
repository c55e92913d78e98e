/*
 * Holds one media file's address, video flag, modification time, video size text and two cell
 * states. Its natural order puts the most recently modified file first. Collections.sort or a
 * sorted collection can use that order directly, with no separate Comparator needed.
 */
package com.privilin.broadcastCollect.menuscript.entry;

/**
 * A photo or video of the picker with its cell states; sorted newest first.
 */
public class BaseBean implements Comparable<BaseBean> {

    private String url;
    private boolean isvideo;
    /**
     * This is compared as a long, so any consistent time unit sorts correctly.
     */
    private long modifide;
    /**
     * The video size is display text, which is only meaningful when isvideo is true.
     */
    private String videosize;
    private boolean checkBox;
    private boolean covered;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public long getModifide() {
        return modifide;
    }

    public void setModifide(long modifide) {
        this.modifide = modifide;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }

    public boolean isCovered() {
        return covered;
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    /** Newer files first, by last-modified time. */
    @Override
    public int compareTo(BaseBean other) {
        // The arguments are reversed to give a descending order. For example, with modifide 200 on
        // this object and 100 on the other, Long.compare(100, 200) gives -1, so this one sorts
        // first. Equal times give 0, and unlike subtraction this cannot overflow.
        return Long.compare(other.modifide, modifide);
    }
}
