package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

/**
 * Error part of an answer envelope, with a text code ("0" or "200" for success).
 */
public class Error implements Serializable {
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
