package com.privilin.broadcastCollect.net.entry;

/**
 * Error part of the JsonResult envelope: code 0 or 200 means success, 401 an expired login.
 */
public class ResultError {

    /** Code given to an error made on the client (network or parse failure), never a success code. */
    public static final int CLIENT_ERROR = -1;

    public int code;

    String message;

    public ResultError() {
    }

    public ResultError(String message) {
        this.code = CLIENT_ERROR;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
