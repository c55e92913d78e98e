package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**
 * Error part of the GetDataResJson envelope: code "0" or "200" is success, "401" an expired login.
 */
public class ResultJsonError implements Serializable {
    String code;
    String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
