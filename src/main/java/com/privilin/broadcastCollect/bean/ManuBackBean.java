/*
 * Carries a single string, returnBackInfo, through a getter and setter with no checks; it reads
 * null until set.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**退回稿件的实体
 */

public class ManuBackBean implements Serializable {
    String returnBackInfo;

    public String getReturnBackInfo() {
        return returnBackInfo;
    }

    public void setReturnBackInfo(String returnBackInfo) {
        this.returnBackInfo = returnBackInfo;
    }
}
