/*
 * Serializable pair of a plan-publish id and name, both Strings with plain accessors and no
 * validation, so either may be null.
 */
package com.privilin.broadcastCollect.entry;

import java.io.Serializable;

public class PlanPublish implements Serializable{
    String planPublishName;
    String planPublishId;

    public String getPlanPublishId() {
        return planPublishId;
    }

    public void setPlanPublishId(String planPublishId) {
        this.planPublishId = planPublishId;
    }

    public String getPlanPublishName() {
        return planPublishName;
    }

    public void setPlanPublishName(String planPublishName) {
        this.planPublishName = planPublishName;
    }
}
