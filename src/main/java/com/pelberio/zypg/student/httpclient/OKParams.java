/*
 * Static builders of the string-to-string parameter maps sent with HTTP requests. Most builders
 * start from getCommonParams, which gathers device and app details plus userId and S from the
 * stored login record. They then add request-specific keys. Because HashMap.put replaces an
 * existing key, a builder's later put of a shared key such as userId or deviceId wins. Several
 * builders remove userId so that it is not sent at all. Every call creates a new map, so callers
 * can change the result without affecting other requests.
 */
package com.pelberio.zypg.student.httpclient;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelberio.zypg.student.MyApplication;
import com.pelberio.zypg.student.VariableTools;
import com.pelberio.zypg.student.bean.HomeData;
import com.pelberio.zypg.student.bean.LoginInfo;
import com.pelberio.zypg.student.bean.MyUserInfo;
import com.pelberio.zypg.student.db.SQLiteUtils;
import com.pelberio.zypg.student.db.SharedPreferencesConstants;
import com.pelberio.zypg.student.db.SharedPreferencesUtils;
import com.pelberio.zypg.student.utils.AndroidDetailedInfoUtil;
import com.pelberio.zypg.student.utils.NetworkMonitor;
import com.pelberio.zypg.student.utils.OtherUtil;
import com.pelberio.zypg.student.utils.PackageUtils;
import com.pelberio.zypg.student.utils.StringUtils;
import com.pelberio.zypg.student.utils.WindowUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * OkParameter常用参数的拼装类
 */

public class OKParams {

    /**
     * getCommonParams:获取一些基本参数的基本拼装信息组合
     */

    public static Map<String, String> getCommonParams() {
        // A HashMap holds one value per key and gives no fixed key order in the request.
        Map<String, String> map = new HashMap<>();
        String address = AndroidDetailedInfoUtil.getMacAddress();
        String ip = AndroidDetailedInfoUtil.getLocalIpAddress();
        map.put("mac", address);
        map.put("ip", ip);
        map.put("appMobileType", "android");  //  android or ios
        map.put("mobileModel", Build.MODEL); // 例如[HUAWEI C8813Q/HUAWEIC8813Q]  乐视阿尔法 阿尔法 乐视阿尔法
        map.put("deviceId", MyApplication.deviceId); //设备编码
        map.put("deviceName", AndroidDetailedInfoUtil.getPhoneBrand());// 设备名称
        map.put("sysName", "android os"); //手机系统
        map.put("versionNum", AndroidDetailedInfoUtil.getBuildVersion()); // 手机系统版本号
        map.put("appName", AndroidDetailedInfoUtil.getAppName(MyApplication.mContext));   //  app名字
        map.put("appVersion", AndroidDetailedInfoUtil.getVersion(MyApplication.mContext));// 当前应用的版本号
        // Every builder that uses this method reads the login record from the local database. The
        // record is dereferenced directly, so it must be non-null here.
        LoginInfo lInfo = SQLiteUtils.gainLoginDataTB();
        map.put("userId", lInfo.getUserId());
        map.put("S", lInfo.getS());
        return map;
    }

    /**
     * Returns only three fixed entries, userId, S and code, and none of the device or login fields
     * that getCommonParams adds.
     */
    public static Map<String, String> getCommonParams2() {
        Map<String, String> map = new HashMap<>();
        String address = AndroidDetailedInfoUtil.getMacAddress();
        String ip = AndroidDetailedInfoUtil.getLocalIpAddress();
        map.put("userId", "1043500");
        map.put("S", "1234");
        map.put("code", "PC20170524113406634439");
        return map;
    }

    /**
     * 上传用户个人信息
     *
     * @param nickName
     * @param headerPic
     * @param name
     * @param birthday
     * @param sex
     * @param email
     * @return
     */
    public static Map<String, String> upUserInfo(String headerPic, String nickName, String name, String birthday, String sex, String email) {
        Map<String, String> params = OKParams.getCommonParams();
        try {
            // When OtherUtil.isVacancy reports the picture as vacant, headerPic is sent as an
            // empty string, so the key is always present.
            if (OtherUtil.isVacancy(headerPic))
                params.put("headerPic", "");
            else
                params.put("headerPic", headerPic);
            params.put("nickName", nickName);
            params.put("name", name);
            params.put("birthday", birthday);
            params.put("sex", sex);
            params.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    public static Map<String, String> TiWenparam(String userId, String courseId, String baseOutlineId, String baseOutLineDetailId) {

        Map<String, String> params = OKParams.getCommonParams();

        // The caller's userId replaces the one taken from the stored login record.
        params.put("userId", userId);
        params.put("courseId", courseId);
        params.put("baseOutlineId", baseOutlineId);
        params.put("baseOutLineDetailId", baseOutLineDetailId);

        return params;
    }

    /**
     * @param data
     * @return Map作用：
     * 包括登陆参数，及其它参数
     */
    public static Map<String, String> requestPost(JSONObject data) {
        // Copies each JSON key over the common parameters, so a JSON key named like a common key,
        // for example userId, replaces it.
        Map<String, String> params = OKParams.getCommonParams(); // 其它参数

        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    String value = data.getString(key);
                    // Values whose key contains "quesAnswer" are URL-encoded as UTF-8. For
                    // example, "a b" becomes "a+b". All other values are copied unchanged.
                    if (key.contains("quesAnswer")) {
                        params.put(key, URLEncoder.encode(value, "utf-8"));
                    } else {
                        params.put(key, value);
                    }

                } catch (Exception e) {
                    // A key that fails is logged and skipped, and the loop goes on with the
                    // remaining keys.
                    Log.d(">>>>>>>>>>>>>jsonbaocuo", ">>>>>>>>");
                }
            }
        }
        return params;
    }

    /**
     * 判断一个字符串中是否包含中文字符
     *
     * @param str
     * @return
     */
    public static boolean isContainChinese(String str) {

        // The range covers the CJK Unified Ideographs block. find() succeeds on the first such
        // character anywhere, so "abc中" gives true and "abc" gives false. A null str throws
        // NullPointerException in matcher.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @return
     */
    public static Map<String, String> getVerificationCode(String phone) {
        Map<String, String> map = getCommonParams();
        // appCode is the fixed application code that is also sent by the registration, code-check
        // and password-reset builders.
        map.put("mobileNum", phone);
        map.put("appCode", "ZYPG_STUDENT");
        return map;
    }

    /**
     * 注册接口中使用的
     */
    public static Map<String, String> checkcodeParams(String phone, String vcode, String uuid) {
        Map<String, String> map = getCommonParams();
        map.put("mobileNum", phone);
        map.put("vcode", vcode);
        map.put("uuid", uuid);
        map.put("appCode", "ZYPG_STUDENT");
        return map;
    }


    /**
     * 注册时使用的param
     *
     * @param regMsg
     * @return
     */
    public static Map<String, String> getRegistParams(MyUserInfo regMsg) {
        Map<String, String> map = getCommonParams();
        // Registration removes the stored userId, so the request carries no existing user id.
        map.remove("userId");
        map.remove("mobileNum");
        map.put("mobileNum", regMsg.phoneNum);
        map.put("username", regMsg.mobileUseRName);
        map.put("password", regMsg.pass);
        // Concatenating with an empty string turns these fields into text whatever their declared
        // types.
        map.put("mobileSex", regMsg.mobileSex + "");
        map.put("picNum", regMsg.picNum + "");
        map.put("appCode", "ZYPG_STUDENT");
        // uuid and vcode take their values from the shenFen and mobileUserInfo fields.
        map.put("uuid", regMsg.shenFen);
        map.put("vcode", regMsg.mobileUserInfo);
        return map;
    }

    /**
     * 手机应用访问信息接口
     *
     * @param phone
     * @return
     */
    public static Map<String, String> commiteStudentRegisterService(String phone) {
        Map<String, String> map = getCommonParams();
        // TelephonyManager.getDeviceId needs the phone-state permission at runtime.
        TelephonyManager mTm = (TelephonyManager) MyApplication.mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTm.getDeviceId();
        // Several common keys are replaced here. deviceName becomes blank, deviceId becomes the
        // telephony id, and versionNum becomes the release string.
        map.put("deviceName", "");
        map.put("deviceId", imei);
        map.put("sysName", "android os");
        map.put("language", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());//(国家简写)
        try {
            // If encoding fails, appName keeps the value set by getCommonParams.
            map.put("appName", URLEncoder.encode(PackageUtils.getApplicationName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // appVersion and appBuildVersion both carry the version code, rather than a version name.
        map.put("appVersion", "" + PackageUtils.getVersionCode());
        map.put("appBuildVersion", "" + PackageUtils.getVersionCode());
        map.put("versionNum", android.os.Build.VERSION.RELEASE);
        // getPhoneType returns an int constant, so deviceModel is that number as text.
        map.put("deviceModel", mTm.getPhoneType() + "");//电话类型
        map.put("currentModel", "android");
        map.put("sysCode", "ssk_fzkt");
        // The phone number goes out as loginName, and no userId is sent.
        map.remove("userId");
        map.remove("mobileNum");
        map.put("loginName", phone);
        return map;
    }

    /**
     * 重设密码
     *
     * @param ramdom
     * @param uuid
     * @param phone
     * @param pass
     * @return
     */
    public static Map<String, String> resetPassword(String ramdom, String uuid, String phone, String pass) {
        Map<String, String> params = OKParams.getCommonParams();
        params.remove("mobileNum");
        params.put("appCode", "ZYPG_STUDENT");
        params.put("mobileNum", phone);
        params.put("password", pass);
        // The verification code arrives in the ramdom parameter and is sent as vcode.
        params.put("vcode", ramdom);
        params.put("uuid", uuid);
        return params;
    }


    public static Map<String, String> getCityListParas(String provinceId) {
        Map<String, String> paramsMap = getCommonParams();
        // The province id is sent under the key areaId.
        paramsMap.put("areaId", provinceId);
        return paramsMap;
    }


    /**
     * 获取年级
     *
     * @return
     */
    public static Map<String, String> getGradeParams(int schoolID) {
        Map<String, String> paramsMap = getCommonParams();
        // String.valueOf turns an int id such as 12 into "12".
        paramsMap.put("schoolId", String.valueOf(schoolID));
        return paramsMap;
    }

    /**
     * 获取班级
     *
     * @return
     */
    public static Map<String, String> getClassParams(int gradeId) {
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("gradeId", String.valueOf(gradeId));
        return paramsMap;
    }

    /**
     * 提交用户补全个人信息接口
     */
    public static Map<String, String> commitStudenInfoService(HomeData user) {
        Map<String, String> map = getCommonParams();
        map.put("nickname", user.nickname);
        map.put("userName", user.studentName);
        // equals is called on studentSexCode, so it must be non-null. "男" maps to "0" and "女" maps
        // to "1". Any other value leaves the sex key out of the map.
        if (user.studentSexCode.equals("男"))
            map.put("sex", "0");
        else if (user.studentSexCode.equals("女"))
            map.put("sex", "1");
        map.put("age", user.age + "");
        map.put("birthday", user.birthday);
        map.put("email", user.email);
        // An empty headPic is sent as an empty string, so the key is always present.
        if (!StringUtils.isEmpty(user.headPic)) {
            map.put("headPic", user.headPic);
        } else {
            map.put("headPic", "");
        }
        // Logs the whole parameter map at debug level.
        Log.d("修改用户信息参数", map.toString());
        return map;
    }


    /**
     * 删除推送消息
     */
    public static Map<String, String> delPushParams(String messageId) {
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("messageId", messageId);
        return paramsMap;
    }

    /**
     * 上传回答图片
     */
    public static Map<String, String> commitAnswerPic(List<String> urlList) {
        Map<String, String> paramsMap = getCommonParams();
        // courseId and outlineDetailId are read from the VariableTools.HTML_VALUE preference file
        // rather than passed in.
        String courseId = SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "courseId");
        String outlineDetailId = SharedPreferencesUtils.getStringPreferences(VariableTools.HTML_VALUE, "outlineDetailId");

        paramsMap.put("courseId", courseId);
        paramsMap.put("baseOutLineDetailId", outlineDetailId);
        // baseOutlineId is always the fixed text "1".
        paramsMap.put("baseOutlineId", "1");
        //图片
        if (urlList.size() != 0) {
            // urlList must be non-null. Keys use the list position, so null entries leave gaps.
            // For example, [a, null, c] produces contentPic0 and contentPic2.
            for (int i = 0; i < urlList.size(); i++) {
                if (urlList.get(i) != null) {
                    paramsMap.put("contentPic" + i, urlList.get(i));
                }

            }

        }

        return paramsMap;
    }


    public static Map<String, String> bindstudent(String mobileRealName, String email) {
        // Reads the login record a second time to get loginName, in addition to the read inside
        // getCommonParams.
        LoginInfo lInfo = SQLiteUtils.gainLoginDataTB();
        Map<String, String> paramsMap = getCommonParams();

        paramsMap.put("loginName", lInfo.getLoginName());
        paramsMap.put("mobileRealName", mobileRealName);
        paramsMap.put("email", email);
        return paramsMap;
    }

    /**
     * 获取错题信息
     *
     * @param courseId
     * @param outlineDetailId
     * @param blockId
     * @param quesId
     * @return
     */
    public static Map<String, String> getErrQuesInfoParams(String courseId, String outlineDetailId, String blockId, String quesId) {
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("courseId", courseId);
        paramsMap.put("outlineDetailId", outlineDetailId);
        paramsMap.put("blockId", blockId);
        paramsMap.put("quesId", quesId);
        return paramsMap;
    }

    /**
     * 删除错题信息
     *
     * @param courseId
     * @param outlineDetailId
     * @param blockId
     * @param quesId
     * @return
     */
    public static Map<String, String> deleteErrQuesInfoParams(String courseId, String outlineDetailId, String blockId, String quesId) {
        // Builds the same four keys as getErrQuesInfoParams.
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("courseId", courseId);
        paramsMap.put("outlineDetailId", outlineDetailId);
        paramsMap.put("blockId", blockId);
        paramsMap.put("quesId", quesId);
        return paramsMap;
    }

    /**
     * 搜索学校名称
     *
     * @param s
     * @return
     */
    public static Map<String, String> seacscho(String s) {
        Map<String, String> params = OKParams.getCommonParams();
        // The search text is sent under the key keyword.
        params.put("keyword", s);
        return params;
    }

    /**
     * 获取首页数据
     *
     * @return
     */
    public static Map<String, String> getHomeInfoParams() {
        // Returns the common parameters unchanged, as a new map on each call.
        return getCommonParams();
    }

    /**
     * 获取教材列表
     *
     * @return
     */
    public static Map<String, String> getBookListParams() {
        return getCommonParams();
    }

    /**
     * 获取班级列表
     *
     * @return
     */
    public static Map<String, String> getClassListParams() {
        return getCommonParams();
    }

    /**
     * 获取学生图片
     *
     * @return
     */
    public static Map<String, String> getStudentPicParams(String outlineDetailId, String courseId) {
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("outlineDetailId", outlineDetailId);
        paramsMap.put("courseId", courseId);
        return paramsMap;
    }

    /**
     * 第三方登录参数
     */
    public static Map<String, String> getOauth2LoginRequestParams(String oauth, String code, String unionid, String access_token, String refresh_token) {
        Map<String, String> map = getCommonParams();
        // Third-party login sends no stored userId.
        map.remove("userId");
        map.remove("mobileNum");
        map.put("oauth", oauth);
        map.put("code", code);
        map.put("unionid", unionid);
        map.put("access_token", access_token);
        map.put("refresh_token", refresh_token);
        map.put("appCode", "ZYPG_STUDENT");
        map.put("terminalSystem", "01");
        map.put("version", String.valueOf(PackageUtils.getVersionCode()));
        map.put("mobileOSVersion", Build.VERSION.RELEASE);

        // Overwrites mobileModel with the same Build.MODEL value that getCommonParams already set.
        map.put("mobileModel", Build.MODEL);
        map.put("netStyle", NetworkMonitor.getNetworkType());
        // The screen size is sent as width*height, for example "1080*1920".
        map.put("screenRes", WindowUtils.getWidth() + "*" + WindowUtils.getHeight());
        // The defaults are "0,0" for GPS and "" for the address. With nothing saved, gpsAddr is
        // "0,0,", which URL-encodes to "0%2C0%2C".
        String gps = SharedPreferencesUtils.getStringPreferences(SharedPreferencesConstants.APP_LOCAL_CONFIG, SharedPreferencesConstants.GPS_INFO, "0,0");
        String gpsAddr = SharedPreferencesUtils.getStringPreferences(SharedPreferencesConstants.APP_LOCAL_CONFIG, SharedPreferencesConstants.USER_ADDRESS, "");
        gpsAddr = gps + "," + gpsAddr;
        try {
            // If encoding fails, the lbs key is left out.
            map.put("lbs", URLEncoder.encode(gpsAddr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> bindUserAccountByUnionIdParams(String username, String password, String unionid) {
        // Unlike the oauth login builder, this keeps the stored userId alongside unionid, username
        // and password.
        Map<String, String> paramsMap = getCommonParams();
        paramsMap.put("unionid", unionid);
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        return paramsMap;
    }


}
