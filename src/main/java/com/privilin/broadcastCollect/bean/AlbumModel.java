package com.privilin.broadcastCollect.bean;

/**
 * A media album of the picker (photo albums and the video album).
 */
public class AlbumModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
