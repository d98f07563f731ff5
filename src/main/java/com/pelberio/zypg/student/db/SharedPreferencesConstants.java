/*
 * String constants that name SharedPreferences files and the keys stored inside them. The files
 * are APP_LOCAL_CONFIG, USER_INFO_CONFIG and USER__SHOPADDRESS, and the keys are grouped near
 * their file. OKParams, for example, reads GPS_INFO and USER_ADDRESS from APP_LOCAL_CONFIG. Each
 * value is the literal text written to storage. Changing a value means entries saved under the old
 * text are no longer found under the new key. Some values, such as "userId" and "username", are
 * plain words, so they must stay unique within the file they are used with.
 */
package com.pelberio.zypg.student.db;

/**
 * SharedPreferences存储中，用到的 Name  、 KEY
 */
public class SharedPreferencesConstants {
    /**
     * SharedPreferences name =  LOCAL_CONFIG
     * 关于本地的配置信息
     */
    public static final String APP_LOCAL_CONFIG = "local_config";
    // app 更新时是否需要重新安装
    public static final String OLDVERSION = "old_version";
    //定位的经纬度
    public static final String GPS_INFO = "gps_info";
    //网络访问的类型
    public static final String NETWORK_SET_TYPE = "network_type";
    /**
     * Both keys here sit before the APP_LOCAL_CONFIG key group and carry no comment, so the file
     * they belong to is set only by the code that uses them.
     */
    public static final String SYSTEM_MILLISECOND  = "system_millisecond";
    public static final String RECENT_NOTICE_ID = "recent_notice_id";
    /**
     * APP_LOCAL_CONFIG 中保存的变量
     */
    //当前地址
    public static final String USER_ADDRESS = "user_address";
    //未注册用户的userId
    public static final String UN_REG_USER_ID = "un_userId";
    //快速支付的密码
    public static final String CONVIENIENCE_PASS = "pay_pass";
    //是否启用快速支付
    public static final String ENABLE_CONVENIENCE_PAY = "convenience_pay";
    // 是否显示手机号
    public static final String SHOW_PHONE = "show_phone";
    // 是否启用体验
    public static final String ENABLE_EXPERIENCE = "enable_experience";
    // 快速支付次数
    public static final String CONVENIENCE_PAY_COUNT = "convenience_pay_count";
    //快速支付进入首页提示  是否使用过
    public static final String HAS_USED="has_used";
    /**
     * A separate key from HAS_USED, so the two flags are saved and read independently even though
     * they share the comment above.
     */
    public static final String MAIN_HAS_USED="main_has_used";
    //第一次安装初始化
    public static final String FIRST_COMING="first_coming";

    //微信的UnionId
    public static final String UNIONID="unionid";

    /**
     * SharedPreferences name =  USER_INFO_CONFIG
     * 关于用户登录的信息
     */

    public static final String USER_INFO_CONFIG = "user_info";

    /**
     * USER_INFO_CONFIG 中保存的变量
     */
    //用户名
    public static final String USER_INFO_USERNAME = "username";
    //密码
    public static final String USER_INFO_PASS = "password";
    // 用户自动登录设置
    public static final String USER_AUTO_LOGIN = "auto_login";








    //地址id
    public static final String USER_SHOPADDRESS_ID = "addressid";
    //收件人名字
    public static final String USER_SHOPADDRESS_RECEIVENAME = "ReceiveName";
    //收件人电话
    public static final String USER_SHOPADDRESS_TELNO = "TelNo";
    //用户收件地址
    public static final String USER_SHOPADDRESS_AREADES = "Address";
    //用户所在省份名称
    public static final String USER_SHOPADDRESS_AREADESCPROVINCE = "AreaDescProvince";
    //用户所在城市名称
    public static final String USER_SHOPADDRESS_AREADESCITY = "AreaDescCity";
    //用户所在市区名称
    public static final String USER_SHOPADDRESS_AREADESCOUNTRY = "AreaDescCountry";
    //用户id
    public static final String USERID_SHOPADDRESS = "userId";










    /**
     * SharedPreferences name =  USER__SHOPADDRESS
     * 关于用户收货地址
     */
    public static final String USER__SHOPADDRESS = "user_shopaddress";


    /**
     * 地址版本号
     */
    // 记录地址数据是否需要更新
    public static final String ADDRESS_UPDATE_DATA = "address_update_data";
    // 记录当前保存地址版本
    public static final String ADDRESS_CURRENTVNO = "address_currentVNO";



}
