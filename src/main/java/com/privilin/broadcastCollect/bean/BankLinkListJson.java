/*
 * Holds one response body: a list of BankLinkListBean entries in result and an error object, each
 * read and written through plain getters and setters with no checks.
 */
package com.privilin.broadcastCollect.bean;

import java.util.List;

/**关联的报题Json
 */
public class BankLinkListJson {


    List<BankLinkListBean> result;
    ResultJsonError error;

    public List<BankLinkListBean> getResult() {
        return result;
    }

    public void setResult(List<BankLinkListBean> result) {
        this.result = result;
    }

    public ResultJsonError getError() {
        return error;
    }

    public void setError(ResultJsonError error) {
        this.error = error;
    }
}
