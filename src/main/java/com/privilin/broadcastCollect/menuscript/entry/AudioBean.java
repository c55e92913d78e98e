/*
 * Plain holder for one recorded audio file: its name, path, displayed size, a numeric time and a
 * creation-time text. It also carries four booleans that a list row reads and writes to show
 * selection and playback. Those flags live on the data object, so they survive view recycling but
 * not a reload of the list. The class does not implement Serializable.
 */
package com.privilin.broadcastCollect.menuscript.entry;

/**
 * A local audio recording listed by AudioListActivity, with its row's selection and playing states.
 */
public class AudioBean {

    private String name;
    private String path;
    /**
     * The size is ready-made display text, so it cannot be summed or compared numerically.
     */
    private String size;
    /**
     * This is a long, kept apart from the createTime text, and it starts at 0 when never set.
     */
    private long time;
    private String createTime;
    /**
     * The four flags below all start false. Nothing here keeps them consistent with one another,
     * so the list code must set and clear them together.
     */
    private boolean selectMulti;
    private boolean muliSelectState;
    /**
     * This drives whether the row shows its playing view, and it has to be reset when playback
     * moves to another row.
     */
    private boolean playingViewShow;
    private boolean selectSingle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isSelectMulti() {
        return selectMulti;
    }

    public void setSelectMulti(boolean selectMulti) {
        this.selectMulti = selectMulti;
    }

    public boolean isMuliSelectState() {
        return muliSelectState;
    }

    public void setMuliSelectState(boolean muliSelectState) {
        this.muliSelectState = muliSelectState;
    }

    public boolean isPlayingViewShow() {
        return playingViewShow;
    }

    public void setPlayingViewShow(boolean playingViewShow) {
        this.playingViewShow = playingViewShow;
    }

    public boolean isSelectSingle() {
        return selectSingle;
    }

    public void setSelectSingle(boolean selectSingle) {
        this.selectSingle = selectSingle;
    }
}
