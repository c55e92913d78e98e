/*
 * Carries the fields of an upload-credentials reply as Strings: a bucket name, values named access
 * key id, key secret and security token, an expiration, a status code, a type, callback text with
 * its URL, and an upload directory. Each field has a plain getter and setter with no checks, so
 * any field stays null if it is never set. It is Serializable, so it can be passed whole, and
 * OssInfo holds one as its data part.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

public class OosQueryUploadInfoEntry implements Serializable{
    String bucketName;
    /**
     * These field names start with a capital letter, so their setters assign without this; the
     * lowercase parameter names do not shadow them.
     */
    String AccessKeySecret;
    String SecurityToken;
    String AccessKeyId;
    String StatusCode;
    String type;
    String Expiration;
    String callback;
    String callbackUrl;
    String uploadDir;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {

        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }


}
