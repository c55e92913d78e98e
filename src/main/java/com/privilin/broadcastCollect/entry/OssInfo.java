/*
 * Wraps a reply that holds either upload details or an error. The data accessors read and write
 * the field named result, so the property seen through getData and setData has a different name
 * from the field.
 */
package com.privilin.broadcastCollect.entry;

import com.privilin.broadcastCollect.bean.ResultJsonError;

import java.io.Serializable;

public class OssInfo implements Serializable{

    OosQueryUploadInfoEntry result;
    public OosQueryUploadInfoEntry getData() {
        return result;
    }

    public void setData(OosQueryUploadInfoEntry data) {
        this.result = data;
    }

    ResultJsonError error;

    public ResultJsonError getError() {
        return error;
    }

    public void setError(ResultJsonError error) {
        this.error = error;
    }

}
