/*
 * Adds to GetDataResJson a result list of departments, each of the SelectDepartmentBean shape that
 * PersonSelectAdapter shows as groups.
 */
package com.privilin.broadcastCollect.difang.bean;

import com.privilin.broadcastCollect.bean.GetDataResJson;

import java.util.List;

public class SelectAllPersonJson extends GetDataResJson {
    /**通讯录信息*/
    List<SelectDepartmentBean> result;

    public List<SelectDepartmentBean> getResult() {
        return result;
    }

    public void setResult(List<SelectDepartmentBean> result) {
        this.result = result;
    }
}
