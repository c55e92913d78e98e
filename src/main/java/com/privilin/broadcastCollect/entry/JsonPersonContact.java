/*
 * Maps a reply envelope with an int code and a list of contacts. code is 0 and data is null until
 * set, so code should be checked before data is read.
 */
package com.privilin.broadcastCollect.entry;

import java.util.List;

/**
 * Reply of the contact list: code 200 on success.
 */
public class JsonPersonContact {

    private int code;
    private List<PersonContact> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PersonContact> getData() {
        return data;
    }

    public void setData(List<PersonContact> data) {
        this.data = data;
    }
}
