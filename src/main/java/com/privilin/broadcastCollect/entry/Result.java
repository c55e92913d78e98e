package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * Base of the {"code":200,"data":...} answers (200 is success); subclasses add their data field.
 */
public class Result implements Serializable {
    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
