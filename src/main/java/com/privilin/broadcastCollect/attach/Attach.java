/*
 * Serializable record for one attached file: its id, local upload path, play path, display name,
 * size text and a delete flag. AttachShowActivity receives it as the "attach" intent extra and
 * uses the upload path and name to show and share the file.
 */
package com.privilin.broadcastCollect.attach;

import java.io.Serializable;

public class Attach implements Serializable {

    private String attachId;
    private String upLoadFilePath;  // 手机上的文件路径
    private String playPath;   // 播放路径
    private String fileName;  //文件名
    /**
     * The size is kept as ready-made display text, not a number, so nothing here computes or
     * converts units.
     */
    private String  fileSizeText;
    private boolean isCanDelete;

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }


    public String getUpLoadFilePath() {
        return upLoadFilePath;
    }

    public void setUpLoadFilePath(String upLoadFilePath) {
        this.upLoadFilePath = upLoadFilePath;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }

    /**
     * Lists every field except fileSizeText.
     */
    @Override
    public String toString() {
        return "Attach [attachId=" + attachId + ", upLoadFilePath=" + upLoadFilePath + ", playPath=" + playPath
                + ", fileName=" + fileName + ", isCanDelete=" + isCanDelete + "]";
    }
}
