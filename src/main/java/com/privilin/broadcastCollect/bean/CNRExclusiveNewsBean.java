/*
 * Carries one news item's title, publish URL, release time, source name and type as strings.
 */
package com.privilin.broadcastCollect.bean;

import java.io.Serializable;

public class CNRExclusiveNewsBean implements Serializable{
    /**
     * Field names are kept in upper case, and the getters and setters mirror them exactly, for
     * example getDOCTITLE and setDOCTITLE.
     */
    private String DOCTITLE;
    private String DOCPUBURL;
    private String DOCRELTIME;
    private String DOCSOURCENAME;
    private String DOCTYPE;

    public String getDOCTITLE() {
        return DOCTITLE;
    }

    /**
     * Each setter assigns its lower-camel parameter straight to the upper-case field with no
     * check, so null is stored as given.
     */
    public void setDOCTITLE(String docTitle) {
        DOCTITLE = docTitle;
    }

    public String getDOCPUBURL() {
        return DOCPUBURL;
    }

    public void setDOCPUBURL(String docPubUrl) {
        DOCPUBURL = docPubUrl;
    }

    public String getDOCRELTIME() {
        return DOCRELTIME;
    }

    public void setDOCRELTIME(String docRelTime) {
        DOCRELTIME = docRelTime;
    }

    public String getDOCSOURCENAME() {
        return DOCSOURCENAME;
    }

    public void setDOCSOURCENAME(String docSourceName) {
        DOCSOURCENAME = docSourceName;
    }

    public String getDOCTYPE() {
        return DOCTYPE;
    }

    public void setDOCTYPE(String docType) {
        DOCTYPE = docType;
    }
}
