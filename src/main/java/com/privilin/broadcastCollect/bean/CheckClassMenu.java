/*
 * Pairs a display name with an integer id for a selectable category; cwId reads 0 until it is set.
 */
package com.privilin.broadcastCollect.bean;

/**选中类别菜单
 */

public class CheckClassMenu {
    private String cwName;
    private int cwId;

    public String getCwName() {
        return cwName;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public int getCwId() {
        return cwId;
    }

    public void setCwId(int cwId) {
        this.cwId = cwId;
    }
}
