/*
 * Serializable bean that holds the signed-in user's fields as strings plus one nested
 * UserFunctionDicBean; its accessors only store and return values. LoginActivity fills it from the
 * sign-in answer's result object with fastjson's toJavaObject, which matches JSON keys to these
 * property names. A key that is missing from the answer therefore leaves its field null.
 * LoginActivity then hands the object to GData and copies three of its fields into SpUtil.
 */
package com.privilin.broadcastCollect.user.entry;

import com.privilin.broadcastCollect.activity.UserFunctionDicBean;

import java.io.Serializable;

/**
 * The signed-in user as the sign-in answers it: token, department, channel, roles and work
 * functions. roleType/userRole/departmentId/departmentType change when the user switches role
 * (RoleTypeActivity). authority holds one character per button permission, "0" granting it;
 * loginType "cnr" selects the CNR tabs; userFunctionDic.clue names the clue sources the user may
 * read.
 */
public class AppUser implements Serializable {

    private String id;
    /**
     * LoginActivity saves this under the SpUtil key "gt" at sign-in; a null token is saved as an
     * empty string.
     */
    private String token;
    private String userName;
    private String userPhonePath;
    private String channelId;
    private String channelName;
    private String departmentId;
    private String departmentName;
    private String departmentType;
    /**
     * LoginActivity saves this under the key "rt" at sign-in, as an empty string when it is null.
     */
    private String roleType;
    private String userRole;
    private String sortRoleType;
    /**
     * Kept as one string that nothing here splits, so each caller picks a permission by its
     * character index and compares that character with '0'.
     */
    private String authority;
    private String shushanFlag;
    /**
     * LoginActivity saves this under the key "logintype" at sign-in, as an empty string when it is
     * null.
     */
    private String loginType;
    /**
     * A nested object mapped from the answer's userFunctionDic key; it is null when the answer has
     * no such key, so reading its clue needs a null check first.
     */
    private UserFunctionDicBean userFunctionDic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhonePath() {
        return userPhonePath;
    }

    public void setUserPhonePath(String userPhonePath) {
        this.userPhonePath = userPhonePath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(String departmentType) {
        this.departmentType = departmentType;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getSortRoleType() {
        return sortRoleType;
    }

    public void setSortRoleType(String sortRoleType) {
        this.sortRoleType = sortRoleType;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getShushanFlag() {
        return shushanFlag;
    }

    public void setShushanFlag(String shushanFlag) {
        this.shushanFlag = shushanFlag;
    }

    public UserFunctionDicBean getUserFunctionDic() {
        return userFunctionDic;
    }

    public void setUserFunctionDic(UserFunctionDicBean userFunctionDic) {
        this.userFunctionDic = userFunctionDic;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
