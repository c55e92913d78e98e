/*
 * Typed response wrapper whose result field holds a list of ProjectClass entries, on top of the
 * fields inherited from GetDataResJson.
 */
package com.privilin.broadcastCollect.net.entry;

import com.privilin.broadcastCollect.bean.GetDataResJson;
import com.privilin.broadcastCollect.projectClass.ProjectClass;

import java.util.List;

/**
 * <p>
 * 描述:获取栏目json
 * </p>
 *
 */
public class ProjectClassJson extends GetDataResJson {

    /**
     * Stays null until set.
     */
    List<ProjectClass> result;

    public List<ProjectClass> getResult() {
        return result;
    }

    public void setResult(List<ProjectClass> result) {
        this.result = result;
    }
}
