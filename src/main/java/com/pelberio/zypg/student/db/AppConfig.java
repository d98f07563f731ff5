/*
 * Holds app-wide settings as static fields: folder paths built from one root name, scan-link
 * fragments, request codes, flags and local table names. Most fields are constants, but keyMap,
 * map, LOAD_WEBVIEW, BACK_ASK, the location fields, OS_VER and loginFlg are mutable statics, so
 * any code in the process can read or change them. keyMap and map have no initializer here, so
 * they stay null until some other code assigns them.
 */
package com.pelberio.zypg.student.db;

import java.util.HashMap;

/**
 * 项目结构
 * 
 */
public class AppConfig {

    /** 用户名 value是uid */
    public static HashMap<String, String> keyMap;

    /** 用户名 value是S */
    public static HashMap<String, String> map;
    /** 进入主界面是否需要加载webview */
    public static boolean LOAD_WEBVIEW = false;
    /** 进入主界面是否需要加载数据库数据 */
    public static boolean BACK_ASK = false;

    /** 存放在本地的数据库名称 */
    public static final String LOCAL_DB_NAME = "jinglun.db";
    
    /** 紧凑编程根目录名 */
    public static final String ROOT_DERECTORY = "SaoSaoXue";

    /** 文件存放默认目录名 */
    public static final String FILE_SAVE_DIRECTORY = ROOT_DERECTORY + "/data";

    /** 图片缓存文件目录名 */
    public static final String IMAGE_ACHE_DIRECTORY = ROOT_DERECTORY + "/cache";

    /** 下载商品信息目录名 */
    public static final String DOWNLOAD_GOODS_DIRECTORY = ROOT_DERECTORY + "/temp/goods";
    
    /** 下载书籍信息目录名 */
    public static final String DOWNLOAD_BOOK_GOODS_DIRECTORY = ROOT_DERECTORY + "/temp/books";

    /** 下载语音文件默认的目录名 */
    public static final String TEMP_VOICE_DIRECTORY = ROOT_DERECTORY + "/temp/voice";

    /** 下载pdf文件默认的目录名 */
    public static final String TEMP_PDF_DOWNLOAD_DIRECTORY = ROOT_DERECTORY + "/pdfcache";

    /** 本地数据库打开的方式 true：SDCard false：内存 */
    public static final boolean SQLITE_LIBRARY_IS_LOCAL = false;

    /** 磁盘缓存文件大小（单位B） */
    public static final int DOWNLOAD_CACHE_SIZE = 1024 * 1024;

    /** 文档预览 扫一扫 带书号和刊号 */
    public static final String CONTENT_EXPRESSION_1 = "j.htm?m=PC";
    /**
     * These five fragments differ only in the value after m=, so comparing against them one by one
     * tells the link kinds apart.
     */
    public static final String CONTENT_EXPRESSION_2 = "j.htm?m=C_G";
    public static final String CONTENT_EXPRESSION_3 = "j.htm?m=B_G";
    public static final String CONTENT_EXPRESSION_4 = "j.htm?m=S_G";
    public static final String CONTENT_EXPRESSION_5 = "j.htm?m=SSX_G";

    /** 练习 扫一扫 **/
    public static final String PRACTICE_EXPRESSION_1 = "j.htm?m=PQ";
    /**
     * Like the content fragments, these differ only in the m= value; each PQ variant mirrors the
     * content variant with the same prefix, for example C_G and C_PQ.
     */
    public static final String PRACTICE_EXPRESSION_2 = "j.htm?m=C_PQ";
    public static final String PRACTICE_EXPRESSION_3 = "j.htm?m=B_PQ";
    public static final String PRACTICE_EXPRESSION_4 = "j.htm?m=S_PQ";
    public static final String PRACTICE_EXPRESSION_5 = "j.htm?m=SSX_PQ";

    /** 扫一扫后 需要取消的标志段 */
    public static final String COMMAND_CODE_EXPRESSION = "d.html?t=";
    /**
     * The book marker comes in two spellings, d.htm?b= and d.html?b=, so a link in either form can
     * be recognised.
     */
    public static final String BOOK_EXPRESSION = "d.htm?b=";
    public static final String BOOK_EXPRESSION_OTHER = "d.html?b=";
    public static final String MAGAZINE_EXPRESSION = "d.htm?m=";
    public static final String NEW_CONTENT_CODE = "j.htm?m=KG";
    /*紧凑编撰扫一扫*/
    public static final String CODE_EXPRESSION_OTHER = "d.html?c=";
    /**
     * e.htm?c= is a prefix of J_CODE_EXPRESSION_2 (e.htm?c=J), so a startsWith or contains check
     * against this field also matches every J link; test the longer fragment first.
     */
    public static final String CODE_EXPRESSION_2 = "e.htm?c=";
   /*绑定教师*/
    public static final String BIND_CLASS = "j.htm?m=SC";
    /**
     * j.htm?m= is a prefix of every other j.htm?m= fragment in this class, for example j.htm?m=SC
     * or j.htm?m=KC, so a contains check against it matches all of them and belongs after the more
     * specific checks.
     */
    public static final String BIND_CLASS_S = "j.htm?m=";


    /*上传图片 pdf上传不需要 magazine_type：02*/
    public static final String NETWORK_GET_PARAMS_MOBILETYPE = "02";

    /** 待核验的福利码 **/
    public static final String H_CODE_EXPRESSION_2 = "e.htm?m=H";


    /**M*【绑定班级】二维码**/
    public static final String M_CODE_EXPRESSION_2 = "e.htm?m=";
    /** 绑定教师新方法 */
    public static final String J_CODE_EXPRESSION_2 = "e.htm?c=J";
    /**
     * J_CODE_EXPRESSION_2 and J_CODE_EXPRESSION carry the same c=J marker, one under e.htm and one
     * under d.htm.
     */
    public static final String J_CODE_EXPRESSION = "d.htm?c=J";
    public static final String COURSE_CODE = "j.htm?m=KC";
    /*新微课*/
    public static final String COURSE_CODE_SSK = "j.htm?m=C";
    public static final String NEW_WEIKE_CONTENT_CODE = "j.htm?m=NGP";
    /*课时*/
    public static final String COURSE_HOURCONTENT_CODE = "j.htm?m=KSNR";
    /*课时*/
    public static final String COURSE_HOURQUES_CODE = "j.htm?m=KSXT";

    /**
     * Location defaults are 0.0 and empty strings until something overwrites these static fields.
     */
    public static double LATITUDE = 0.00;
    public static double LONGITUDE = 0.00;
    public static String PROVINCE = "";
    public static String CITY = "";
    public static String DISTRICT = "";
    public static final String OS_OFFICIAL_VER = "01"; // 安卓正式环境
    public static final String OS_TEST_VER = "05"; // 安卓测试环境
    /**
     * OS_VER is not final; it starts as the official value 01 and can be switched to OS_TEST_VER
     * (05) at runtime.
     */
    public static String OS_VER = OS_OFFICIAL_VER;
    public static final String SOFT_UPDATE_APK_NAME = "RollClass";
    public static final int HTTP_SUCCESS_FLAG = 20;
    public static final int HTTP_FAILURE_FLAG = 21;
    /**
     * In decimal these dialog ids are 10, 11 and 12, so they stay distinct.
     */
    public static final int CHOOSE_CLASS_DIALOG = 0x000a;
    public static final int CHOOSE_CITY_DIALOG = 0x000b;
    public static final int CHOOSE_DISTRICT_DIALOG = 0x000c;
    public static final String MAGAZINE_TYPE = "02";
    public static final String GUEST_USERN_NAME = "YK";
    public static final String GUEST_USERN_PASSWORD = "PWD";
    public static final String PAY_BY_ALIPAY = "0002";
    public static final String PAY_BY_WEIXIN = "0003";
    public static final int HTTP_UTILS_DEFAULT_TIME_OUT = 25000;
    public static boolean loginFlg = false;

    /**
     * The product is 90 days in milliseconds: 90*24*3600 = 7,776,000, times 1000L = 7,776,000,000.
     * The L suffix makes the last step long; in int arithmetic the result would pass 2,147,483,647
     * and overflow.
     */
    public static final long SOFTWARE_VALIDITY_TIME = 90 * 24 * 3600 * 1000L;

    /**
     * 数据库相关操作
     */
    public static final String DB_TABLE_GOODS_ID = "tb_history";// 紧凑编撰的书
    public static final String DB_TABLE_BOOK_GOODS = "tb_books_code";// 紧凑编撰的刊
    public static final String DB_TABLE_NOTICE = "tb_notice";// 存储通知表

    public static final String DB_TABLE_SCHOOL ="tb_school";

    public static final String DB_TABLE_TOTAL_GOODS = "tb_total_code";//总书库
    public static final String DB_TABLE_SCATTERED_GOODS ="tb_scattered_code";//散页
    public static final String DB_TABLE_BOOKS = "tb_book_goods";//书
}
