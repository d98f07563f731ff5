/*
 * Holds the app's shared constants: storage folders, preference keys, payment method codes,
 * handler message codes and route fragments. The folder paths are built by concatenation, so
 * FILE_SAVE_DIRECTORY is "xsb/data" and IMAGE_ACHE_DIRECTORY is "xsb/Image". Message codes repeat
 * across groups, for example 9 is both UPDATE_TIP and MESSAGE_CHECK, and 3 to 6 appear in both the
 * download and the video upload groups. A handler should therefore switch only on the group it
 * belongs to.
 */
package com.pelberio.zypg.student.utils;

import android.os.Environment;
import android.support.annotation.ColorInt;

/**
 * 本工程使用到的常量以及默认值
 **/
public class VariableConstants {

    /**
     * 超时时间连接时间
     */
    public static final int TIMEOUT = 10000;


    /**
     * 项目使用根目录
     */
    public static final String ROOT_DERECTORY = "xsb";
    /**
     * 视频存放的根目录
     */
    public static final String FILE_SAVE_DIRECTORY = ROOT_DERECTORY + "/data";
    /**
     * 图片缓存目录
     */
    public static final String IMAGE_ACHE_DIRECTORY = ROOT_DERECTORY + "/Image";
    /**
     * 用户离线状态用户id
     */
    public static final String OFF_LINE_USERID = "off_line_id";
    /**
     * session
     */
    public static final String SESSION = "session";
    /**
     * 是否自动登录
     */
    public static final String USER_AUTO_LOGIN = "auto_login";
    /**
     * 是否进入主页面后，弹出版本升级提示框
     */
    public static final String USER_VERSION = "user_version";


    /**
     * 使用用户id
     */
    public static final String UN_REG_USER_ID = "visitor_userId";
    /**
     * Companion key to UN_REG_USER_ID, holding the session of a user who has not registered.
     */
    public static final String UN_REG_USER_SESSION="guest_session";
    /**
     * 使用用户uuid
     */
    public static final String UN_REG_USER_UUID = "visitor_uuid";
    /**
     * 使用用户pw
     */
    public static final String UN_REG_USER_PW = "visitor_password";

    /**
     * 本地缓存配置文件
     */
    public static final String APP_LOCAL_CONFIG = "local_config";

    /**
     * 书城登录后的使用的环信id
     */
    public static final String BOOK_EMS = "book_ems";
    /**
     * 专业平台登录后的使用的环信id
     */
    public static final String COMMON_EMS = "common_ems";
    /**
     * 用户的环信id
     */
    public static final String USER_EMS = "user_ems";

    /**
     * 支付宝支付支付
     */
    public static final int PAY_BY_ALIPAY = 0;
    /**
     * 微信
     */
    public static final int PAY_BY_WEIXIN = 1;
    /**
     * 金币支付
     */
    public static final int PAY_BY_GOLD_COIN = 2;

    /** 网络获取版本更新时的手机类型参数 **/
    public static final String NETWORK_GET_PARAMS_MOBILETYPE = "01";

    /**
     * Handler codes 1 and 2, which also match CHECK_NETWORK and CHECK_VERSION.
     */
    public final static int SCREN_CHANGE = 1;
    public final static int BACKDATA = 2;

    /**
     * 用于检查网络
     */
    public static final int CHECK_NETWORK = 1;
    /**
     * 检查版本
     */
    public static final int CHECK_VERSION = 2;
    /**
     * 开始更新
     */
    public static final int START_DOWNLOAD = 3;
    /**
     * 更新中
     */
    public static final int DOWNLOADING = 4;
    /**
     * 更新完成
     */
    public static final int DOWNLOADED = 5;
    /**
     * 下载错误
     */
    public static final int DOWNLOAD_ERROR = 6;
    /**
     * 连接不上服务器
     */
    public static final int CONNECT_ERROR = 7;
    /**
     * 取消下载
     */
    public static final int CANCEL_DOWNLOAD = 8;
    /**
     * 该版本已下载过
     */
    public static final int UPDATE_TIP = 9;
    /**
     * 绘制结束
     */
    public static final int MESSAGE_CHECK = 9;
    /**
     * 清空画板
     */
    public static final int MESSAGE_CLEAR = 10;
    /**
     * 下载成功
     */
    public static final int MESSAGE_DOWNCOMPLETEREFRESH = 8;
    /**
     * 上传成功
     */
    public static final int MESSAGE_UPCOMPLETEREFRESH = 7;

    /**
     * sd存储
     */
    public static final String savePath = Environment.getExternalStorageDirectory().getPath() + "/updateAPK/";
    /**
     * With the external storage path prefixed, this resolves to ".../updateAPK/xsb.apk". savePath
     * is read once, when the class loads.
     */
    public static final String saveFileName = savePath + "xsb.apk";
    /**
     * Video upload states 3 to 6 share their values with START_DOWNLOAD through CANCEL_DOWNLOAD.
     */
    public static final int UPLOADVIDEO_PROGRESS = 3;
    public static final int UPLOADVIDEO_SUCCESS = 4;
    public static final int UPLOADVIDEO_FAILURE = 5;
    public static final int UPLOADVIDEO_CANCEL = 6;
    /**
     * 定义标示符
     */
    public static final String GUIDE_TABLE = "guide_table";
    /**
     * Preference keys stored under the GUIDE_TABLE name.
     */
    public static final String SELECT_FLAF_KFY = "select_flag";
    public static final String GUIDE_KEY = "guide_key";

    // 本地资源缓存路径
    public static final String IMAGE_CACHE = "/data/data/cn.jinglun.xs.user4store/images/";

    // 开启webview调试
    public static final boolean APP_WEBVIEW_DEBUG = true;

    /**
     * 【公共】例题解析路由中，代表例题题干的部分
     */
    public static final String CODE_C_GOODS = "c=";
    /**
     * 【公共】例题解析路由中，代表老师讲解的部分
     */
    public static final String CODE_M_GOODS = "m=";
    /**
     * 【公共】表示老师讲解部分的代理转发路由
     */
    public static final String D_CODE_EXPRESSION = "e.htm?m=";
    /**
     * 【公共】表示例题题干和老师讲解部分的代理转发路由
     */
    public static final String PO_CODE_EXPRESSION = "e.htm?m=";


    /**
     * Not final, so any code may change it at runtime. The leading 0xff byte makes the colour
     * fully opaque.
     */
    @ColorInt
    public static int color_re = 0xff81CDA1;
}
