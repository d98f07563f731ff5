package com.pelberio.zypg.student.httpclient;

/**
 * Endpoint addresses for two hosts. School-app calls share one exec path and differ only in the m=
 * method name. Platform calls sit under ssk-platform-mobile. Some are built by concatenating a
 * base with a method name, and others spell the whole URL out.
 */
public class UrlConstans {
    public static final String PAY_KEY_RESULT ="http://www.platform-service.example/";
    /*****************************************公共地址信息**************************/
    public static final String COMMON_URL = "http://www.school-app.example/zypg-mobile/mobile/exec?m=";
    /**
     * These literal URLs repeat COMMON_URL's prefix in full instead of concatenating it, so a host
     * change must edit every one of them as well as COMMON_URL.
     */
    public static final String COMMON_URL_UPUSERINFO="http://www.school-app.example/zypg-mobile/mobile/exec?m=commitStudenInfoService";//上传个人资料
    public static final String COMMON_URL_HOME="http://www.school-app.example/zypg-mobile/mobile/exec?m=getStudenInfoService";//首页信息
    /**
     * Same value as COMMON_URL_HOME: both call getStudenInfoService.
     */
    public static final String COMMON_URL_TEACHERINFO="http://www.school-app.example/zypg-mobile/mobile/exec?m=getStudenInfoService";//老师信息
    public static final String COMMON_URL_CLASSLIST="http://www.school-app.example/zypg-mobile/mobile/exec?m=getClassList";//班级成员列表
    public static final String GETHOMEINFO="http://www.school-app.example/zypg-mobile/mobile/exec?m=getHomeInfoS";//获取数据信息
    /**
     * Identical to COMMON_URL_CLASSLIST; both call getClassList.
     */
    public static final String GETCLASSLIST="http://www.school-app.example/zypg-mobile/mobile/exec?m=getClassList";//获取班级数据信息
    /**
     * Concatenation with COMMON_URL gives ".../mobile/exec?m=getGradeBySchoolS".
     */
    public static final String COMMON_GRADELIST=COMMON_URL+"getGradeBySchoolS";//获取年级列表
    public static final String COMMON_CLASSLIST=COMMON_URL+"getClassByGradeS";//获取班级列表
    public static final String BINDBOOK="http://www.school-app.example/zypg-mobile/mobile/exec?m=addExerciseBook";//绑定作业本
    public static final String DELERRQUESTION="http://www.school-app.example/zypg-mobile/mobile/exec?m=delErrQuestion";// 删除我的错题
    public static final String JOINNEWCLASS="http://www.school-app.example/zypg-mobile/mobile/exec?m=joinToClass";//加入班级
    /**
     * The city, province and county lists follow the same COMMON_URL + method pattern.
     */
    public static final String COMMON_CITYLIST=COMMON_URL+"getCityServiceS";
    public static final String COMMON_PROVINCELIST=COMMON_URL+"getProvinceServiceS";
    public static final String COMMON_COUNTRYLIST=COMMON_URL+"getCountyServiceS";
    public static final String SCHOOLADRESS="http://www.school-app.example/zypg-mobile/mobile/exec?m=getStudenSchoolAddRS";//获取学校地址
    public static final String SEARCHSCHOOL="http://www.school-app.example/zypg-mobile/mobile/exec?m=getSchoolInfoByKeyword";//搜索学校
    /***********************************平台扩展信息*******************************************/
    public static final String TERRACE_URL_EXTEND = "http://www.platform-service.example/ssk-platform-mobile/mobile/exec?m=";
    /**
     * Built on TERRACE_URL_EXTEND, so it targets the platform host, not the school host, giving
     * ".../ssk-platform-mobile/mobile/exec?m=getAppVersionUp".
     */
    public static final String APPVERSION=TERRACE_URL_EXTEND+"getAppVersionUp";//获取app版本信息
    /**
     * Despite sitting in the platform block, these point at the school-app host.
     */
    public static final String GETBOOKLIST="http://www.school-app.example/zypg-mobile/mobile/exec?m=getBookList";// 获取我的题集列表
    public static final String GETERRQUESINFO="http://www.school-app.example/zypg-mobile/mobile/exec?m=getErrQuesInfo";// 获取我的错题
    public static final String COMMITANSWERPIC="http://www.school-app.example/zypg-mobile/mobile/exec?m=commitAnswerPic";//上传答案
    public static final String GETSTUDENTPIC="http://www.school-app.example/zypg-mobile/mobile/exec?m=getStudentPic";//获取学生原图
    public static final String BINSTUDENT="http://www.school-app.example/zypg-mobile/mobile/exec?m=setStudentInfoS";//更新绑定
    public static final String GET_PUSH_INFO="http://www.school-app.example/zypg-mobile/mobile/exec?m=getPushInfo";//获取推送信息
    public static final String DEL_PUSH = "http://www.school-app.example/zypg-mobile/mobile/exec?m=delPush";//删除推送的信息

    /******************************业务平台 url 地址信息*****************************************/
    public static final String YEWUPT_URL="http://www.platform-service.example/ssk-platform-mobile/";
    /**
     * Resolves to a plain path ".../ssk-platform-mobile/login" rather than an m= method, like
     * OAUTH2_LOGIN.
     */
    public static final String URL_LOGIN = YEWUPT_URL + "login";
    /**
     * Unlike the final constants, this and several fields below are plain static fields. They are
     * not compile-time constants, and any assignment elsewhere changes the value for every later
     * reader.
     */
    public static String DYNAMICCODE_URL=YEWUPT_URL+"/mobile/exec?m=getVCode";
    public static String VALIDATE_VCODE_URL=YEWUPT_URL+"/mobile/exec?m=validateVCode";
    /**
     * YEWUPT_URL already ends in "/", so this one is joined without a leading slash.
     */
    public static final String VALIDATE_MOBILE_URL=YEWUPT_URL+"mobile/exec?m=validateMobile";
    public static String REGIST_URL=YEWUPT_URL+"/mobile/exec?m=mobileRegister";
    public static String LOGIN_OUT = YEWUPT_URL + "mobile/exec?m=logout";// 退出
    public static String OAUTH2_LOGIN = YEWUPT_URL+"oauth2Login"; //获取token和登录信息
    public static String USER_OAUTHINFO_BY_UNIONID=YEWUPT_URL+"mobile/exec?m=getUserOAuthInfoByUnionId";
    public static String USER_OAUTHINFO_BY_U=YEWUPT_URL+"mobile/exec?m=getUserOAuthInfosByUserId";
    public static String BIND_USER_ACCOUNT_BY_UNIONID=YEWUPT_URL+"mobile/exec?m=bindUserAccountByUnionId";//绑定第三方
    public static String UNBIND_USER_ACCOUNT_BY_UNIONID=YEWUPT_URL+"mobile/exec?m=unbindUserAccountByUnionId";//解绑
    public static String FORGET_PASS_URL=YEWUPT_URL+"/mobile/exec?m=resetPassword";

}
