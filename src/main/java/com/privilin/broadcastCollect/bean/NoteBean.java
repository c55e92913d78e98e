/*
 * Holds a remark's text, author and creation time as strings. ProjectNoteAdapter puts these three
 * into a row's note, name and time views.
 */
package com.privilin.broadcastCollect.bean;

/**
 * A remark on a topic.
 */
public class NoteBean {

    private String noteContent;
    private String createUser;
    /**
     * Shown as is; nothing here parses or formats the time.
     */
    private String createTimeStr;

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
