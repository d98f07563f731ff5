/*
 * String keys and int codes for passing data between screens in Bundles and Intents, and for
 * request and result codes; the class holds nothing but constants.
 */
package com.pelberio.zypg.student;

/**
 * 此处是 bundle的key
 *
 */
public class BundleConstants {
    //首页 的登陆
    public static final String LOGINBUNDLENAME = "login_bundle"; //bundle的Key
    /**
     * Values stored under LOGINBUNDLEFLAG that tell the login screen where it was opened from,
     * numbered 1 to 7.
     */
    public static final int LOGINBUNDLEFLAG_BOOKCITY = 1;// 1:从书城登录
    public static final int LOGINBUNDLEFLAG_USER = 2; //2：从我的登录
    public static final int LOGINBUNDLEFLAG_SHOPCART = 3; //3：从购物车登录
    public static final int LOGINBUNDLEFLAG_MAIN = 4; //4：首页登录
    public static final int LOGINBUNDLEFLAG_MAGAZINE = 5; //5:杂志首页登录
    public static final int LOGINBUNDLEFLAG_SETTING = 6; // 从个人中心登录
    /**
     * Per its comment, 7 lets the login flow go straight in instead of returning to a caller.
     */
    public static final int LOGINBUNDLEFLAG_NOTHING = 7; // 从首页登录否，则直接进入
    /**
     * Key under which one of the LOGINBUNDLEFLAG_* ints is stored, inside the Bundle named by
     * LOGINBUNDLENAME.
     */
    public static final String LOGINBUNDLEFLAG = "login_flag";  //值的KEY。

    //注册的数据
    public static final String REGISTBUNDLENAME = "regist_bundle_name";
    /**
     * Same string as USER_INFO, so in one Bundle the two name a single entry.
     */
    public static final String REGISTBUNLDEKEYUSER = "user_info";


    // 支付成功 ，刷新列表(是否改密码)
    public static final String PASS_SUCCESS_STRING = "is_success";
    /**
     * Per the comment above, a flag telling the receiver whether a password was changed, stored
     * next to PASS_SUCCESS_STRING.
     */
    public static final String MODIFY_PASS = "modify_pass";


    // 我的-学生添加了地址
    public static final String StudentSchoolAddressInfo = "school_info";

    //购物车 到提交订单
    public static final String GOODS_INFO = "goods_info"; //从购物车选择的商品，到提交订单
    public static final String GOODS_NAME = "goods_name"; // 每件商品的米额，商品的邮费
    public static final String ORDERID_STRING = "orderId";//订单编号
    public static final String CODE_NUMBER = "codeNumber"; //商品的收货码
    /**
     * Same value as CODE_NUMBER; either constant reads the same entry.
     */
    public static final String GOODS_CODENUMBER = "codeNumber"; //商品的收货码
    public static final String USER_INFO = "user_info";     //用户信息
    public static final String ADDRESS_INFO = "address_info";    //地址相关
    public static final String GOODS_LIST = "goods_list";   //商品列表
    public static final String REDEVN_INFO = "redevn_info";  //红包列表

    // 选择课程
    public static final String COURSE_LIST = "course_list";  //选择课程列表提交词类型：现在：书的Id。

    //问卷填写状态：question_page_code为1：未填写，2回答未完整，3：回答完成
    public static final String QUESTION_PAGE_CODE = "question_page_code";
    //是否已经回答问题
    public static final String IS_ANSWERED = "is_answered";

    //自主学习，数据存储
    public static final String BESELINE_DETAIL_ID = "beseline_detail_id";
    /**
     * The five keys that follow hold data for the self-study screens, per the comment above.
     */
    public static final String CONTENT_EXPRESSION = "content_expression";       //内容显示类型
    public static final String QUESTION_ID = "question_id";                    //内容表达作业id
    public static final String PRACTICE_EXPRESSION = "practice_expression";      //问题表达类型
    /**
     * Same string as QUESTION_ID, so in one Bundle the content and practice question ids share one
     * entry.
     */
    public static final String PRACTICE_QUESTION_ID = "question_id";           //问答问题id
    /**
     * Differs from BESELINE_DETAIL_ID only in spelling, so "baseline_detail_id" and
     * "beseline_detail_id" are two separate keys.
     */
    public static final String BASELINE_DETAIL_ID = "baseline_detail_id";                //基准详情ID

    //通知公告跳转详情的 id
    //通知公告 传过来的id
    public static final String NOTICE_ID = "message_id";

    // 教材列表传递的教材Id, 资源列表baseLineDetailId
    public static final String BOOK_CONTENT_KEY_NAME = "bookId";
    /**
     * Key for the resource list inside a Bundle; the comment above ties it to baseLineDetailId.
     */
    public static final String REPOSITORY_RESOURCE_LIST = "resource_list";
    public static final String BOOK_CONTENT_BUNDLE_NAME = "book_content";  // 书本路径
    public static final String QATITLE = "qaTitle";

    // 问题或答案Id
    public static final String PROBLEM_ID = "problemId";
    //答疑详情页面的key值和bundle的值
    public static final String HELPINFODETAIL = "help_info_detail";

    //杂志详情界面需要跳转的的Code
    public static final String MAGAZINE_CODE = "magazine_code";  //传给服务器的参数，type = 杂志的Code
    /**
     * Holds the magazine data itself, while MAGAZINE_CODE carries only the code sent to the server
     * as type.
     */
    public static final String MAGAZINEINFO = "magazine_info";

    // PDF/
    public final static String PDF_BUNDLE_NAME = "pdf";
    /**
     * Each media type uses a pair: a *_BUNDLE_NAME for the Bundle and a *_KEY_NAME for the value
     * inside it.
     */
    public final static String PDF_BUNDLE_KEY_NAME = "pdf_info";

    // 视频
    public final static String VIDEO_BUNDLE_NAME = "video";
    /**
     * Same values as VariableTools.VIDEO_BUNDLE_NAME and VIDEO_BUNDLE_KEY_NAME, so either pair
     * reads the same data.
     */
    public final static String VIDEO_BUNDLE_KEY_NAME = "video_info";

    // 音频
    public final static String AUDIO_BUNDLE_NAME = "audio";
    public final static String AUDIO_BUNELE_KEY_NAME = "audio_info";

    // 大图
    public final static String DRAG_BIG_IMAGE_BUNDLE_NAME = "drag";
    public final static String DRAG_BIG_IMAGE_KEY_NAME = "drag_image";

    //书城相关广告
    public final static String BOOK_CITY_ADS_BUNDLE_NAME = "book_city_ads";
    //存储的广告数据
    public final static String BOOK_CITY_ADS_KEY_ADS = "ads_url";
    //书城 过来的类型
    //广告说的的类型
    public final static String BOOK_CITY_FIND_BUNDLE_NAME = "book_city_find";
    //跳转详请页面的
    public final static String BOOK_CITY_FIND_BUNDLE_KEY_CATEGORY = "category";

    // 习题练习检测
    public final static String REPOSITORY_BUNDLE_NAME = "repository";
    public final static String REPOSITORY_BUNDLE_KEY = "repository_info";

    /**
     * Codes 10 and 11 mark results returned from address and red-packet selection.
     */
    public final static int ADDRESS_RESULT = 10;//地址返回码
    public final static int RED_PACKAGE_RESULT = 11;//红包传值

    /**
     * Not-logged-in result is 220, apart from the 20 and 21 used for login and logout.
     */
    public final static int UNLOGIN_RESULT = 220;//未登录返回
    public final static int LOGIN_RESULT = 20;//登录返回码
    public final static int LOGOUT_SUCCESS = 21;//退出账号返回码

    //问答作业中附带地址所需的参数
    public final static String CONTENT = "content";

    //服务商品详情链接需要的参数
    public final static String GOODSID_STRING = "goodsId";

    /**
     * Generic flag key; the shown code sets no meaning for its value.
     */
    public final static String FLAG_STRING = "flag";

    // 问答作业选择照片：
    public final static String REPOSITORY_RESOURCE_LOCAL = "local";
}
