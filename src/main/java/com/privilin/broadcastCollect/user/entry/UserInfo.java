package com.privilin.broadcastCollect.user.entry;

/**
 * Profile part of the user-info reply; only the avatar address is read.
 */
public class UserInfo {

    private String userPhonePath;

    public String getUserPhonePath() {
        return userPhonePath;
    }

    public void setUserPhonePath(String userPhonePath) {
        this.userPhonePath = userPhonePath;
    }
}
