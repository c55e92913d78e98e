package com.privilin.broadcastCollect.clue.entry;

import java.io.Serializable;

/**
 * A 400-hotline clue shown by Clue400Activity. A row of the 400 list (bean.Clue400Bean) is one: id and type
 * come with the row, the other getters answer from the row's own fields.
 */
public class Clue implements Serializable {

    private String id;
    private String title;
    private String date;
    private String type;
    private String providerUser;
    private String providerTel;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProviderUser() {
        return providerUser;
    }

    public void setProviderUser(String providerUser) {
        this.providerUser = providerUser;
    }

    public String getProviderTel() {
        return providerTel;
    }

    public void setProviderTel(String providerTel) {
        this.providerTel = providerTel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
