/*
 * Plain bean of six strings with getters and setters. Unlike the other entry classes it does not
 * implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.privilin.broadcastCollect.user.entry;

/**
 * One department/role pair the signed-in user may switch to (GData.list, RoleTypeActivity).
 */
public class RoleTypeClass {

    /**
     * LoginActivity fills these from each element of the answer's roles array through fastjson's
     * toJavaList, so an element's keys must match these property names. fastjson ignores keys that
     * have no matching setter.
     */
    private String departId;
    private String departName;
    private String departType;
    private String roleId;
    private String roleName;
    private String roleType;

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartType() {
        return departType;
    }

    public void setDepartType(String departType) {
        this.departType = departType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
