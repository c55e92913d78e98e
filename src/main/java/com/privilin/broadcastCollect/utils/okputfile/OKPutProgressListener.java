package com.privilin.broadcastCollect.utils.okputfile;

/**
 * Upload progress of OKNetRequestUtil.postFile, called on the upload thread.
 */
public interface OKPutProgressListener {
    /**
     * @param bytesWritten bytes of the request body sent so far
     * @param contentLength size of the whole request body (always greater than 0)
     * @param done whether the whole body has been sent
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
