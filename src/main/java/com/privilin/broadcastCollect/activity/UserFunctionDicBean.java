/*
 * Serializable holder for two strings, clue and story, so it can travel in an Intent or Bundle.
 */
package com.privilin.broadcastCollect.activity;

import java.io.Serializable;

public class UserFunctionDicBean implements Serializable {
    String clue;
    String story;

    public String getClue() {
        return clue;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }
}
