/*
 * Typed form of the authorizedProcess answer. The code field comes from Result, and the nested
 * Data class carries the list of AuthorizedProcess entries one level below data.
 */
package com.privilin.broadcastCollect.entry;

import java.util.List;

/**
 * Answer of authorizedProcess: {"code":200,"data":{"authorizedProcess":[...]}}.
 */
public class ProcessJsonResult extends Result {
    /**
     * This is null when the answer has no data object, so callers should check getCode and null
     * before reading it.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * This may be null or empty when nothing is authorized.
         */
        List<AuthorizedProcess> authorizedProcess;

        public List<AuthorizedProcess> getAuthorizedProcess() {
            return authorizedProcess;
        }

        public void setAuthorizedProcess(List<AuthorizedProcess> authorizedProcess) {
            this.authorizedProcess = authorizedProcess;
        }
    }
}
