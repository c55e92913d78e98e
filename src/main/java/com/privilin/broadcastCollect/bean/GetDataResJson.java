/*
 * Wraps the error object of a response and reports success when that error's code string is "0" or
 * "200".
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

/**请求接口后返回的结果
 */

public class GetDataResJson implements Serializable {
    ResultJsonError error;

    public ResultJsonError getError() {
        return error;
    }

    public void setError(ResultJsonError error) {
        this.error = error;
    }

    /**
     * @return 请求成功  error.code = "0" 或 "200"
     */
    public boolean isSuccess(){
        // Calls getError().getCode() with no null checks, so the error object and its code must
        // both be set before calling.
        return (getError().getCode().equals("0")
                || getError().getCode().equals("200")) ;
    }
}
