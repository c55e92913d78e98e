package com.privilin.broadcastCollect.entry;

/**
 * A review process the user may submit a manuscript to.
 */
public class AuthorizedProcess {

    private String modelId;
    private String modelName;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
