/*
 * Holds the login fields userName, S, userId and loginName. userName can be set but never read
 * back through a getter. userId is public as well as having a getter and setter, so callers may
 * bypass the accessors.
 */
package com.pelberio.zypg.student.bean;

/**
 * 登录信息，对应表 tb_logininfo 的一行
 */
public class LoginInfo {
    private String userName;
    /**
     * The single-letter field keeps its name S, and getS and setS expose it.
     */
    private String S;
    public String userId;
    private String loginName;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
