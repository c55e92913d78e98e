package com.privilin.broadcastCollect.topic;

import java.io.Serializable;

/**
 * A dictionary entry (form, album, publish plan, preview time ...): id, name, code and the
 * ctrl-word status.
 */
public class StyleClass implements Serializable {

    private String id;
    private String name;
    private String code;
    private String cwStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCwStatus() {
        return cwStatus;
    }

    public void setCwStatus(String cwStatus) {
        this.cwStatus = cwStatus;
    }
}
