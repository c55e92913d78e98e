/*
 * Holds the four criteria of the clue list as plain mutable strings. Nothing here checks or parses
 * them, so an unset criterion stays null, and the two times keep whatever text form the caller
 * sets.
 */
package com.privilin.broadcastCollect.clue.ui;

/**
 * Filter of the clue list (GData.clue_filter): source name, key words and date range.
 */
public class ClueFilter {

    private String from;
    private String keyWords;
    private String startTime;
    private String endTime;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
