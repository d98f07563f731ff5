/*
 * Carries user fields as public members that callers read and write directly. Only userId also has
 * a getter; mobileSex and picNum default to 0.
 */
package com.pelberio.zypg.student.bean;

/**
 * 登录、注册、找回密码时在界面与请求之间传递的用户信息
 */
public class MyUserInfo {
    public String userId;
    public String loginName;
    public String mobileRealName;//真实姓名（登录返回的 userName）
    public String mobileUseRName;//注册用户名
    public String phoneNum;//手机号
    public String pass;//密码
    public String mobileUserInfo;//短信验证码
    public String shenFen;//验证码对应的 uuid
    public String address;
    public int mobileSex;
    public int picNum;

    public String getUserId() {
        return userId;
    }
}
