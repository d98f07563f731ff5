/*
 * Stand-in for the app's backend server (not available here): the state and the endpoint
 * handlers. Each `m` (or path tail "login"/"oauth2Login") is one method registered in the
 * constructor; a handler returns the envelope's "data" or throws Fail(message).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Backend {
    static final String FILE_BASE = "http://www.learning-api.example/files/";

    /** A parsed request: the routing key, the text fields and the uploaded file parts. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();

        /** The value, or null when absent, empty or the literal "null". */
        String opt(String key) {
            String v = p.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String str(String key) {
            String v = opt(key);
            return v == null ? "" : v;
        }
    }

    static final class Upload {
        String filename, contentType;
        byte[] data;
    }

    static final class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    private static final class Session {
        String userId;
        final Set<String> ids = new LinkedHashSet<>();
    }

    final Map<String, Handler> handlers = new HashMap<>();
    private final Seed seed;
    private final Map<String, Seed.User> users = new LinkedHashMap<>();
    private final List<Seed.Oauth> oauths = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, List<String>> answerPics = new HashMap<>();
    private final Map<String, Upload> storedFiles = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100000;

    Backend(Seed seed) throws IOException {
        this.seed = seed;
        for (Seed.User u : seed.users) users.put(u.userId, u);
        storeFile(seed.version.apkName, "application/vnd.android.package-archive", buildApk());
        storeFile(seed.html.zipName, "application/zip", buildHtmlZip());

        on("login", this::login);
        on("oauth2Login", this::oauth2Login);
        on("getVCode", this::getVCode);
        on("validateVCode", this::validateVCode);
        on("validateMobile", this::validateMobile);
        on("mobileRegister", this::mobileRegister);
        on("resetPassword", this::resetPassword);
        on("logout", this::logout);
        on("getAppVersionUp", this::getAppVersionUp);
        on("getUserOAuthInfosByUserId", this::getUserOAuthInfos);
        on("bindUserAccountByUnionId", this::bindByUnionId);
        on("unbindUserAccountByUnionId", this::unbindByUnionId);
        on("changePassword", this::changePassword);
        on("getStudenInfoService", this::getStudentInfo);
        on("commitStudenInfoService", this::commitStudentInfo);
        on("setStudentInfoS", this::setStudentInfo);
        on("getClassList", this::getClassList);
        on("joinToClass", this::joinToClass);
        on("getHomeInfoS", this::getHomeInfo);
        on("getPushInfo", this::getPushInfo);
        on("delPush", this::delPush);
        on("getProvinceServiceS", r -> regions(seed.provinces, "province"));
        on("getCityServiceS", r -> regions(region(r.str("areaId")).cities, "city"));
        on("getCountyServiceS", r -> regions(region(r.str("areaId")).counties, "county"));
        on("getSchoolByAreaS", this::getSchoolByArea);
        on("getGradeBySchoolS", this::getGradeBySchool);
        on("getClassByGradeS", this::getClassByGrade);
        on("getSchoolInfoByKeyword", this::getSchoolByKeyword);
        on("checkCourseByCodeS", this::checkCourseByCode);
        on("getCourseAllTradeByTeacherT", this::getCourseAllTrade);
        on("getOutlineDetailListByCodeS", this::getOutlineDetailListByCode);
        on("addExerciseBook", this::addExerciseBook);
        on("getErrQuesInfo", this::getErrQuesInfo);
        on("delErrQuestion", this::delErrQuestion);
        on("commitAnswerPic", this::commitAnswerPic);
        on("getStudentPic", this::getStudentPic);
        on("submitCustomerAdvice", this::submitAdvice);
        on("getAdviceList", this::getAdviceList);
        on("getAdviceDetailT", this::getAdviceDetail);
        on("appVersionUpdateService", this::appVersionUpdate);
        on("createClassNotice", this::createClassNotice);
        on("getErrOutlineList", this::getErrOutlineList);
        on("getErrQuesList", this::getErrQuesList);
        on("exportErrorList", this::exportErrorList);
        on("getHomeworkList", this::getHomeworkList);
        on("getQuesList", this::getQuesList);
        on("commitAnswer", this::commitAnswer);
        on("getAnswerInfo", this::getAnswerInfo);
    }

    private void on(String m, Handler h) {
        handlers.put(m, h);
    }

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    synchronized Upload file(String name) {
        return storedFiles.get(name);
    }

    /** Keys the client URL-encodes itself before OkGo encodes them again. */
    static void decodeTwice(String route, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            if ((k.equals("username") && route.equals("login")) || (k.equals("lbs") && route.equals("oauth2Login"))
                    || k.contains("quesAnswer")) {
                e.setValue(urlDecode(e.getValue()));
            }
        }
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String need(Req r, String key, String message) throws Fail {
        String v = r.opt(key);
        if (v == null) throw new Fail(message);
        return v;
    }

    /** The calling user: S must belong to userId when both are sent; either one alone is enough. */
    private Seed.User me(Req r) throws Fail {
        String uid = r.opt("userId");
        String s = r.opt("S");
        if (s != null) {
            Session ses = sessions.get(s);
            if (ses == null || (uid != null && !ses.ids.contains(uid))) throw new Fail("登录已失效，请重新登录");
            if (uid == null) uid = ses.userId;
        }
        if (uid == null) throw new Fail("请先登录");
        Seed.User u = users.get(uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private Seed.User byPhone(String phone) {
        for (Seed.User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private String newSession(String userId, String... more) {
        Session ses = new Session();
        ses.userId = userId;
        ses.ids.add(userId);
        ses.ids.addAll(Arrays.asList(more));
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, ses);
        return s;
    }

    private void checkSms(Req r) throws Fail {
        String key = r.str("mobileNum") + "|" + r.str("uuid");
        String code = smsCodes.get(key);
        if (code == null || !code.equals(r.opt("vcode"))) throw new Fail("输入参数不合法【验证码不正确】");
        smsCodes.remove(key);
    }

    private Seed.Book book(String courseId) {
        for (Seed.Book b : seed.books) if (b.courseId.equals(courseId)) return b;
        return null;
    }

    private Seed.Book bookOf(String outlineDetailId) {
        for (Seed.Book b : seed.books) for (Seed.Outline o : b.outlines) if (o.outlineDetailId.equals(outlineDetailId)) return b;
        return null;
    }

    private Seed.Outline outline(String outlineDetailId) {
        Seed.Book b = bookOf(outlineDetailId);
        if (b != null) for (Seed.Outline o : b.outlines) if (o.outlineDetailId.equals(outlineDetailId)) return o;
        return null;
    }

    private Object[] clazz(String classId) {
        for (Seed.School s : seed.schools)
            for (Seed.Grade g : s.grades)
                for (Seed.Clazz c : g.classes) if (c.id.equals(classId)) return new Object[] {s, g, c};
        return null;
    }

    private Seed.Oauth oauthByUnionid(String unionid) {
        for (Seed.Oauth o : oauths) if (o.unionid.equals(unionid)) return o;
        return null;
    }

    private byte[] buildApk() throws IOException {
        // The update package is a zip with a plain-text AndroidManifest.xml and a classes.dex
        // holding only text, unlike a real Android package, whose manifest is compiled binary XML,
        // whose dex holds bytecode and which must be signed to install; here it can be downloaded
        // and sized but not installed.
        return zip("AndroidManifest.xml", "<manifest package=\"com.pelberio.zypg.student\" android:versionName=\""
                + seed.version.versionNum + "\"/>", "classes.dex", "stand-in package " + seed.version.versionNum);
    }

    private byte[] buildHtmlZip() throws IOException {
        return zip("zypg-student-html/version.txt", seed.html.VERSION, "zypg-student-html/index.html",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>html " + seed.html.VERSION + "</body></html>");
    }

    private static byte[] zip(String... nameAndText) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            for (int i = 0; i < nameAndText.length; i += 2) {
                zos.putNextEntry(new ZipEntry(nameAndText[i]));
                zos.write(nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    private String storeFile(String name, String contentType, byte[] data) {
        Upload f = new Upload();
        f.filename = name;
        f.contentType = contentType;
        f.data = data;
        storedFiles.put(name, f);
        return FILE_BASE + name;
    }

    private String storeUpload(Upload u) {
        String name = u.filename == null ? "" : u.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : ".jpg";
        return storeFile(newId() + ext, u.contentType == null ? "application/octet-stream" : u.contentType, u.data);
    }

    // ---------------------------------------------------------------- platform

    private Object login(Req r) throws Fail {
        Seed.User u = byPhone(need(r, "username", "请输入手机号"));
        if (u == null) throw new Fail("用户不存在");
        if (!u.password.equals(r.str("password"))) throw new Fail("密码错误");
        return Arrays.asList(map("S", newSession(u.userId), "userId", u.userId, "userName", u.studentName,
                "loginName", u.phone));
    }

    private Object oauth2Login(Req r) throws Fail {
        String type = r.str("oauth");
        String from = type.equals("WEIXIN") ? "10" : type.equals("QQ") ? "11" : null;
        if (from == null) throw new Fail("不支持的登录方式");
        String code = r.opt("code"), token = r.opt("access_token"), unionid = r.opt("unionid");
        if (from.equals("10") && code == null && unionid == null) throw new Fail("授权码不能为空");
        if (from.equals("11") && token == null && unionid == null) throw new Fail("授权信息不能为空");
        Seed.Oauth found = null;
        for (Seed.Oauth o : oauths) {
            if (!o.oauthFrom.equals(from)) continue;
            if (unionid != null ? o.unionid.equals(unionid)
                    : from.equals("10") ? o.codes.contains(code) : o.accessToken.equals(token)) found = o;
        }
        if (found == null) {
            Seed.User u = new Seed.User();
            u.userId = newId();
            u.createTime = now();
            users.put(u.userId, u);
            found = new Seed.Oauth();
            found.oauthFrom = from;
            found.oauthId = newId();
            found.openid = (from.equals("10") ? "wxopen" : "qqopen") + found.oauthId;
            found.unionid = unionid != null ? unionid : (from.equals("10") ? "wxunion" : "qqunion") + found.oauthId;
            found.accessToken = token != null ? token : "token" + found.oauthId;
            found.originUserId = u.userId;
            found.userId = u.userId;
            oauths.add(found);
        }
        if (code != null && !found.codes.contains(code)) found.codes.add(code);
        if (token != null) found.accessToken = token;
        if (r.opt("refresh_token") != null) found.refreshToken = r.opt("refresh_token");
        Seed.User u = users.get(found.userId);
        return Arrays.asList(map("S", newSession(found.userId, found.originUserId), "userId", u.userId,
                "userName", u.studentName, "loginName", u.phone, "oauth", oauthJson(found)));
    }

    private static Map<String, Object> oauthJson(Seed.Oauth o) {
        return map("accessToken", o.accessToken, "oauthFrom", o.oauthFrom, "oauthId", o.oauthId, "openid", o.openid,
                "originUserId", o.originUserId, "refreshToken", o.refreshToken, "unionid", o.unionid, "userId", o.userId);
    }

    private Object getVCode(Req r) throws Fail {
        String phone = need(r, "mobileNum", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("输入参数不合法【手机号格式不正确】");
        String uuid = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + uuid, code);
        lastSms.put(phone, code);
        // Unlike a verification-code service that texts the code to the phone, this stub sends
        // nothing: it only prints the code and keeps it in lastSms, where lastSmsCode() reads it.
        System.out.println("[backend] SMS code for " + phone + ": " + code + " (uuid " + uuid + ")");
        return Arrays.asList(map("uuid", uuid));
    }

    private Object validateVCode(Req r) throws Fail {
        String code = smsCodes.get(r.str("mobileNum") + "|" + r.str("uuid"));
        if (code == null) throw new Fail("输入参数不合法【验证码已失效，请重新获取】");
        return Arrays.asList(map("validateVCodeFlag", code.equals(r.opt("vcode"))));
    }

    private Object validateMobile(Req r) throws Fail {
        return Arrays.asList(map("isExist", byPhone(need(r, "mobileNum", "请输入手机号")) != null));
    }

    private Object mobileRegister(Req r) throws Fail {
        String phone = need(r, "mobileNum", "请输入手机号");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        String password = need(r, "password", "请输入密码");
        checkSms(r);
        Seed.User u = new Seed.User();
        u.userId = newId();
        u.phone = phone;
        u.password = password;
        u.createTime = now();
        if (r.opt("username") != null) u.nickname = r.opt("username");
        users.put(u.userId, u);
        return Arrays.asList(map("userId", Integer.valueOf(u.userId)));
    }

    private Object resetPassword(Req r) throws Fail {
        Seed.User u = byPhone(need(r, "mobileNum", "请输入手机号"));
        if (u == null) throw new Fail("该手机号未注册");
        String password = need(r, "password", "请输入新密码");
        checkSms(r);
        u.password = password;
        return Arrays.asList(map("password", password));
    }

    private Object logout(Req r) {
        String s = r.opt("S");
        if (s != null) sessions.remove(s);
        return new ArrayList<>();
    }

    private Object getAppVersionUp(Req r) {
        Seed.Version v = seed.version;
        Upload apk = storedFiles.get(v.apkName);
        return Arrays.asList(map("isUpdate", compareVersion(v.versionNum, r.str("versionNum")) > 0,
                "versionNum", v.versionNum, "size", apk.data.length, "isFormal", v.isFormal,
                "isCoercion", v.isCoercion, "path", FILE_BASE + v.apkName, "memo", v.memo));
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object getUserOAuthInfos(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (Seed.Oauth o : oauths)
            if (o.userId.equals(u.userId) || o.originUserId.equals(u.userId)) out.add(oauthJson(o));
        return out;
    }

    private Object bindByUnionId(Req r) throws Fail {
        Seed.Oauth o = oauthByUnionid(need(r, "unionid", "第三方账号信息缺失"));
        if (o == null) throw new Fail("第三方账号不存在");
        if (!o.userId.equals(o.originUserId)) throw new Fail("该第三方账号已绑定手机账号");
        Seed.User u = byPhone(need(r, "username", "请输入手机号"));
        if (u == null) throw new Fail("用户不存在");
        if (!u.password.equals(r.str("password"))) throw new Fail("密码错误");
        o.userId = u.userId;
        Session ses = r.opt("S") == null ? null : sessions.get(r.opt("S"));
        if (ses != null) ses.ids.add(u.userId);
        return Arrays.asList(map("userId", u.userId, "userName", u.studentName, "loginName", u.phone));
    }

    private Object unbindByUnionId(Req r) throws Fail {
        Seed.User u = me(r);
        Seed.Oauth o = oauthByUnionid(need(r, "unionid", "第三方账号信息缺失"));
        if (o == null || !o.userId.equals(u.userId) || o.userId.equals(o.originUserId)) throw new Fail("未绑定该账号");
        o.userId = o.originUserId;
        return new ArrayList<>();
    }

    private Object changePassword(Req r) throws Fail {
        Seed.User u = me(r);
        if (u.password == null || !u.password.equals(r.str("oldPassword"))) throw new Fail("原密码错误");
        u.password = need(r, "newPassword", "请输入新密码");
        u.updateTime = now();
        return map("userId", u.userId);
    }

    // ---------------------------------------------------------------- student, classes, regions

    private Object getStudentInfo(Req r) throws Fail {
        Seed.User u = me(r);
        Object[] c = u.classIds.isEmpty() ? null : clazz(u.classIds.get(0));
        Seed.School s = c == null ? null : (Seed.School) c[0];
        Seed.Grade g = c == null ? null : (Seed.Grade) c[1];
        Seed.Clazz k = c == null ? null : (Seed.Clazz) c[2];
        return Arrays.asList(map("userId", u.userId, "loginName", u.phone, "studentName", u.studentName,
                "nickname", u.nickname, "studentSexCode", u.sex, "age", u.age, "birthday", u.birthday, "email", u.email,
                "headPic", u.headPic, "createTime", u.createTime, "updateTime", u.updateTime, "studentState", "1",
                "isDelete", "0", "classStudentTypeCode", "0", "schoolId", s == null ? "" : s.id,
                "schoolName", s == null ? "" : s.name, "gradeCode", g == null ? "" : g.id,
                "classId", k == null ? "" : k.id, "className", k == null ? "" : k.name));
    }

    private Object commitStudentInfo(Req r) throws Fail {
        Seed.User u = me(r);
        String name = r.opt("userName");
        if (name == null) throw new Fail("请填写真实姓名！");
        if (r.opt("email") == null) throw new Fail("请填写电子邮箱！");
        String birthday = r.opt("birthday");
        if (birthday != null) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                f.setLenient(false);
                if (f.parse(birthday).after(new Date())) throw new Fail("输入参数不合法【生日不能大于当前时间】！");
            } catch (ParseException e) {
                throw new Fail("输入参数不合法【生日格式不正确】！");
            }
            u.birthday = birthday;
        }
        u.studentName = name;
        u.email = r.opt("email");
        if (r.opt("nickname") != null) u.nickname = r.opt("nickname");
        if (r.opt("sex") != null) u.sex = r.opt("sex");
        if (r.opt("age") != null) u.age = r.opt("age");
        if (r.files.containsKey("headPic")) u.headPic = storeUpload(r.files.get("headPic"));
        u.updateTime = now();
        return map("headPic", u.headPic);
    }

    private Object setStudentInfo(Req r) throws Fail {
        Seed.User u = me(r);
        if (r.opt("mobileRealName") != null) u.studentName = r.opt("mobileRealName");
        if (r.opt("email") != null) u.email = r.opt("email");
        u.updateTime = now();
        return new ArrayList<>();
    }

    private Map<String, Object> classJson(Object[] c) {
        Seed.School s = (Seed.School) c[0];
        Seed.Grade g = (Seed.Grade) c[1];
        Seed.Clazz k = (Seed.Clazz) c[2];
        return map("classId", k.id, "className", k.name, "classNo", k.classNo, "gradeId", g.id, "gradeName", g.name,
                "schoolId", s.id, "schoolName", s.name);
    }

    private Object getClassList(Req r) throws Fail {
        Seed.User u = me(r);
        if (u.classIds.isEmpty()) throw new Fail("该学生不存在班级，请先加入班级");
        List<Object> out = new ArrayList<>();
        for (String id : u.classIds) out.add(classJson(clazz(id)));
        return out;
    }

    private Object joinToClass(Req r) throws Fail {
        Seed.User u = me(r);
        String no = need(r, "classNo", "请输入班级号");
        for (Seed.School s : seed.schools)
            for (Seed.Grade g : s.grades)
                for (Seed.Clazz c : g.classes) {
                    if (!c.classNo.equals(no.trim())) continue;
                    if (u.classIds.contains(c.id)) throw new Fail("你已在" + c.name + "中");
                    u.classIds.add(c.id);
                    return "成功加入" + s.name + c.name;
                }
        throw new Fail("班级不存在，请确认班级号");
    }

    private Seed.Province region(String id) throws Fail {
        for (Seed.Province p : seed.provinces) {
            if (p.id.equals(id)) return p;
            for (Seed.Province c : p.cities) {
                if (c.id.equals(id)) return c;
                for (Seed.Province k : c.counties) if (k.id.equals(id)) return k;
            }
        }
        throw new Fail("地区不存在");
    }

    private static List<Object> regions(List<Seed.Province> list, String level) {
        List<Object> out = new ArrayList<>();
        for (Seed.Province p : list) out.add(map(level + "Id", p.id, level + "Name", p.name));
        return out;
    }

    /** Whether area id lies within (or is) the region named by ancestor. */
    private boolean within(String id, String ancestor) throws Fail {
        Seed.Province a = region(ancestor);
        if (a.id.equals(id)) return true;
        for (Seed.Province c : a.cities) if (c.id.equals(id) || within(id, c.id)) return true;
        for (Seed.Province k : a.counties) if (k.id.equals(id)) return true;
        return false;
    }

    private Object getSchoolByArea(Req r) throws Fail {
        String area = need(r, "areaId", "请选择地区");
        List<Object> out = new ArrayList<>();
        for (Seed.School s : seed.schools) if (within(s.areaId, area)) out.add(map("schoolId", s.id, "schoolName", s.name));
        return out;
    }

    private Object getGradeBySchool(Req r) {
        List<Object> out = new ArrayList<>();
        for (Seed.School s : seed.schools)
            if (s.id.equals(r.str("schoolId"))) for (Seed.Grade g : s.grades) out.add(map("gradeId", g.id, "gradeName", g.name));
        return out;
    }

    private Object getClassByGrade(Req r) {
        List<Object> out = new ArrayList<>();
        for (Seed.School s : seed.schools)
            for (Seed.Grade g : s.grades)
                if (g.id.equals(r.str("gradeId"))) for (Seed.Clazz c : g.classes) out.add(map("classId", c.id, "className", c.name));
        return out;
    }

    private Object getSchoolByKeyword(Req r) {
        List<Object> out = new ArrayList<>();
        String kw = r.str("keyword").trim();
        for (Seed.School s : seed.schools) if (s.name.contains(kw)) out.add(map("schoolId", s.id, "schoolName", s.name));
        return out;
    }

    // ---------------------------------------------------------------- home, push, books, questions

    private Object getHomeInfo(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (Seed.Subject s : seed.subjects) {
            int err = 0, total = 0;
            for (Seed.ErrQues e : seed.errorQuestions) {
                Seed.Book b = book(e.courseId);
                if (e.userId.equals(u.userId) && b != null && b.subjectId.equals(s.subjectId)) err++;
            }
            for (String id : u.courseIds) {
                Seed.Book b = book(id);
                if (b != null && b.subjectId.equals(s.subjectId)) for (Seed.Outline o : b.outlines) total += o.questions.size();
            }
            out.add(map("subjectId", s.subjectId, "subjectName", s.subjectName, "errQuesCounts", String.valueOf(err),
                    "quesCounts", String.valueOf(total)));
        }
        return out;
    }

    private Object getPushInfo(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (Seed.Push p : seed.pushMessages)
            if (p.userId.equals(u.userId)) out.add(map("messageId", p.messageId, "title", p.title, "pushTime", p.pushTime,
                    "createMode", p.createMode, "pushCourseId", p.pushCourseId, "detailIds", p.detailIds,
                    "classId", p.classId, "messageIntroduction", p.messageIntroduction));
        return out;
    }

    private Object delPush(Req r) throws Fail {
        Seed.User u = me(r);
        List<String> ids = Arrays.asList(need(r, "messageId", "请选择要删除的消息").split(","));
        int n = 0;
        for (Iterator<Seed.Push> it = seed.pushMessages.iterator(); it.hasNext(); ) {
            Seed.Push p = it.next();
            if (p.userId.equals(u.userId) && ids.contains(p.messageId)) {
                it.remove();
                n++;
            }
        }
        if (n == 0) throw new Fail("消息不存在");
        return String.valueOf(n);
    }

    /** The book (PC code) or outline (PH code) a scanned code names: {book, outline or null}. */
    private Object[] byCode(String code) throws Fail {
        for (Seed.Book b : seed.books) {
            if (code.equals(b.code)) return new Object[] {b, null};
            for (Seed.Outline o : b.outlines) if (code.equals(o.code)) return new Object[] {b, o};
        }
        throw new Fail("无效的题目码");
    }

    private Object checkCourseByCode(Req r) throws Fail {
        Seed.Book b = (Seed.Book) byCode(need(r, "code", "无效的题目码"))[0];
        return map("courseId", b.courseId, "courseName", b.courseName);
    }

    private Object getCourseAllTrade(Req r) throws Fail {
        Object[] f = byCode(need(r, "code", "无效的资源码"));
        List<Object> out = new ArrayList<>();
        for (Seed.Outline o : ((Seed.Book) f[0]).outlines)
            if (f[1] == null || f[1] == o) out.add(map("outlineDetailId", o.outlineDetailId, "outlineDetailName", o.outlineDetailName));
        return out;
    }

    private Object getOutlineDetailListByCode(Req r) throws Fail {
        Seed.User u = me(r);
        Object[] f = byCode(need(r, "code", "无效的题目码"));
        Seed.Book b = (Seed.Book) f[0];
        Seed.Outline o = (Seed.Outline) f[1];
        boolean bound = u.courseIds.contains(b.courseId);
        int n = 0;
        for (Seed.Outline x : b.outlines) if (o == null || o == x) n += x.questions.size();
        Map<String, Object> d = map("procDiv", bound ? "1" : "0", "classBookFlg", bound ? "0" : "1",
                "TitleQuantity", String.valueOf(n), "courseId", Integer.valueOf(b.courseId), "courseName", b.courseName);
        if (o != null) d.put("outlineDetail", map("outlineDetailId", Integer.valueOf(o.outlineDetailId),
                "isSubmit", u.submitted.contains(o.outlineDetailId) ? "1" : "0", "outlineDetailName", o.outlineDetailName,
                "courseId", Integer.valueOf(b.courseId), "quesIds", quesIds(o), "quesPicIsCommit", o.quesPicIsCommit));
        else d.put("outlineDetails", outlineList(u, b)); // the chapterList page
        return Arrays.asList(d);
    }

    private static String quesIds(Seed.Outline o) {
        StringBuilder sb = new StringBuilder();
        for (Seed.Question q : o.questions) sb.append(sb.length() == 0 ? "" : ",").append(q.quesId);
        return sb.toString();
    }

    private Object addExerciseBook(Req r) throws Fail {
        Seed.User u = me(r);
        Seed.Book b = book(r.str("courseId"));
        if (b == null) throw new Fail("练习册不存在");
        if (!u.courseIds.contains(b.courseId)) u.courseIds.add(b.courseId);
        return new ArrayList<>();
    }

    private Seed.ErrQues errQues(Req r, Seed.User u) throws Fail {
        for (Seed.ErrQues e : seed.errorQuestions)
            if (e.userId.equals(u.userId) && e.courseId.equals(r.str("courseId"))
                    && e.outlineDetailId.equals(r.str("outlineDetailId")) && e.quesId.equals(r.str("quesId"))) return e;
        throw new Fail("错题不存在");
    }

    private Object getErrQuesInfo(Req r) throws Fail {
        Seed.ErrQues e = errQues(r, me(r));
        Seed.Outline o = outline(e.outlineDetailId);
        Seed.Question q = null;
        for (Seed.Question x : o.questions) if (x.quesId.equals(e.quesId)) q = x;
        if (q == null) throw new Fail("题目不存在");
        Map<String, Object> d = map("courseId", e.courseId, "outlineDetailId", e.outlineDetailId,
                "outlineDetailName", o.outlineDetailName, "blockId", q.blockId, "blockContent", q.blockContent,
                "quesId", q.quesId, "questionIndex", q.questionIndex, "questionStyleCode", q.questionStyleCode,
                "questionStyleDesc", q.questionStyleDesc, "quesContentText", q.quesContentText, "answerKey", e.answerKey,
                "rightAnswerKey", q.rightAnswerKey, "questionPoint", q.questionPoint, "problemAnalysis", q.problemAnalysis);
        if (q.answerInfo != null) d.put("answerInfo", q.answerInfo);
        return d;
    }

    private Object delErrQuestion(Req r) throws Fail {
        seed.errorQuestions.remove(errQues(r, me(r)));
        return new ArrayList<>();
    }

    private Object commitAnswerPic(Req r) throws Fail {
        Seed.User u = me(r);
        String oid = need(r, "baseOutLineDetailId", "作业不存在");
        Seed.Book b = bookOf(oid);
        if (b == null) throw new Fail("作业不存在");
        List<String> urls = answerPics.computeIfAbsent(u.userId + "|" + oid, k -> new ArrayList<>());
        int n = 0;
        for (Map.Entry<String, Upload> e : r.files.entrySet())
            if (e.getKey().contains("contentPic")) {
                urls.add(storeUpload(e.getValue()));
                n++;
            }
        if (n == 0) throw new Fail("请上传答题图片");
        if (!u.submitted.contains(oid)) u.submitted.add(oid);
        return new ArrayList<>(urls);
    }

    private Object getStudentPic(Req r) throws Fail {
        Seed.User u = me(r);
        List<String> urls = answerPics.get(u.userId + "|" + r.str("outlineDetailId"));
        return urls == null ? new ArrayList<>() : new ArrayList<>(urls);
    }

    // ---------------------------------------------------------------- feedback, html, notices

    private Object submitAdvice(Req r) throws Fail {
        Seed.User u = me(r);
        Seed.Advice a = new Seed.Advice();
        a.adviceContent = need(r, "adviceContent", "请输入反馈内容");
        a.userId = u.userId;
        a.adviceId = newId();
        a.telNo = r.str("telNo");
        a.createTime = now();
        seed.advices.add(a);
        return map("adviceId", a.adviceId);
    }

    private Object getAdviceList(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (Seed.Advice a : seed.advices)
            if (a.userId.equals(u.userId)) out.add(0, map("adviceId", a.adviceId, "adviceContent", a.adviceContent,
                    "telNo", a.telNo, "createTime", a.createTime, "handleResult", a.handleResult, "handleTime", a.handleTime,
                    "handleState", a.handleResult.isEmpty() ? "0" : "1"));
        return out;
    }

    private Object getAdviceDetail(Req r) throws Fail {
        Seed.User u = me(r);
        for (Seed.Advice a : seed.advices)
            if (a.userId.equals(u.userId) && a.adviceId.equals(r.str("adviceId")))
                return Arrays.asList(map("adviceId", a.adviceId, "adviceContent", a.adviceContent, "createTime", a.createTime,
                        "handleResult", a.handleResult, "handleTime", a.handleTime));
        throw new Fail("反馈不存在");
    }

    private Object appVersionUpdate(Req r) {
        Seed.Html h = seed.html;
        return Arrays.asList(map("APP_ZIP_URL", FILE_BASE + h.zipName, "VERSION", h.VERSION, "FORCE_UPDATE_FLG",
                h.FORCE_UPDATE_FLG));
    }

    private Object createClassNotice(Req r) throws Fail {
        me(r);
        String classId = need(r, "classId", "班级不存在");
        if (clazz(classId) == null) throw new Fail("班级不存在");
        String content = need(r, "content", "请输入通知内容");
        String id = newId();
        for (Seed.User u : users.values()) {
            if (!u.classIds.contains(classId)) continue;
            Seed.Push p = new Seed.Push();
            p.userId = u.userId;
            p.messageId = id;
            p.title = content.length() > 20 ? content.substring(0, 20) : content;
            p.pushTime = now();
            p.createMode = "2";
            p.pushCourseId = "";
            p.detailIds = "";
            p.classId = classId;
            p.messageIntroduction = content;
            seed.pushMessages.add(p);
        }
        return map("messageId", id);
    }

    // ---------------------------------------------------------------- the HTML pages

    private List<Object> outlineList(Seed.User u, Seed.Book b) {
        List<Object> out = new ArrayList<>();
        for (Seed.Outline o : b.outlines) {
            Map<String, String> a = u.answers.get(o.outlineDetailId);
            out.add(map("courseId", b.courseId, "courseName", b.courseName, "outlineDetailId", o.outlineDetailId,
                    "outlineDetailName", o.outlineDetailName, "quesCounts", String.valueOf(o.questions.size()),
                    "quesPicIsCommit", o.quesPicIsCommit, "isSubmit", u.submitted.contains(o.outlineDetailId) ? "1" : "0",
                    "isCorrect", a != null ? "1" : "0", "rightCount", a == null ? "" : String.valueOf(rightCount(o, a))));
        }
        return out;
    }

    /** Whether an answer is right: the key for true/false and choice, any answer for a written one. */
    private static boolean right(Seed.Question q, String answer) {
        return q.questionStyleCode.equals("03") ? !answer.trim().isEmpty() : answer.equals(q.rightAnswerKey);
    }

    private static int rightCount(Seed.Outline o, Map<String, String> answers) {
        int n = 0;
        for (Seed.Question q : o.questions) if (right(q, answers.getOrDefault(q.quesId, ""))) n++;
        return n;
    }

    private Seed.Outline ownOutline(Req r, Seed.User u) throws Fail {
        Seed.Outline o = outline(r.str("outlineDetailId"));
        if (o == null || !bookOf(o.outlineDetailId).courseId.equals(r.str("courseId"))) throw new Fail("作业不存在");
        if (!u.courseIds.contains(r.str("courseId"))) throw new Fail("请先绑定练习册");
        return o;
    }

    /** wr_hw_record: the user's wrong questions of a subject, by outline. */
    private Object getErrOutlineList(Req r) throws Fail {
        Seed.User u = me(r);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Seed.ErrQues e : seed.errorQuestions) {
            Seed.Book b = book(e.courseId);
            if (!e.userId.equals(u.userId) || b == null || !b.subjectId.equals(r.str("subjectId"))) continue;
            Map<String, Object> g = groups.get(e.outlineDetailId);
            if (g == null) {
                g = map("courseId", b.courseId, "courseName", b.courseName, "outlineDetailId", e.outlineDetailId,
                        "outlineDetailName", outline(e.outlineDetailId).outlineDetailName, "errQuesCounts", 0);
                groups.put(e.outlineDetailId, g);
            }
            g.put("errQuesCounts", (Integer) g.get("errQuesCounts") + 1);
        }
        return new ArrayList<>(groups.values());
    }

    /** wrQues_Sci: the user's wrong questions of one outline. */
    private Object getErrQuesList(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (Seed.ErrQues e : seed.errorQuestions) {
            if (!e.userId.equals(u.userId) || !e.courseId.equals(r.str("courseId"))
                    || !e.outlineDetailId.equals(r.str("outlineDetailId"))) continue;
            for (Seed.Question q : outline(e.outlineDetailId).questions)
                if (q.quesId.equals(e.quesId)) out.add(map("courseId", e.courseId, "outlineDetailId", e.outlineDetailId,
                        "quesId", q.quesId, "blockId", q.blockId, "blockContent", q.blockContent, "questionIndex",
                        q.questionIndex, "questionStyleCode", q.questionStyleCode, "questionStyleDesc", q.questionStyleDesc,
                        "quesContentText", q.quesContentText, "answerKey", e.answerKey));
        }
        return out;
    }

    /** wrQues_Sci export mode: the chosen wrong questions are "sent" to the user's e-mail. */
    private Object exportErrorList(Req r) throws Fail {
        Seed.User u = me(r);
        if (u.email.isEmpty()) throw new Fail("请先在个人资料中填写邮箱");
        List<String> ids = Arrays.asList(r.str("quesIds").split(","));
        int n = 0;
        for (Seed.ErrQues e : seed.errorQuestions)
            if (e.userId.equals(u.userId) && e.courseId.equals(r.str("courseId"))
                    && e.outlineDetailId.equals(r.str("outlineDetailId")) && ids.contains(e.quesId)) n++;
        if (n == 0) throw new Fail("请选择要导出的错题");
        System.out.println("[backend] " + n + " wrong questions sent to " + u.email);
        return map("email", u.email, "count", n);
    }

    /** hw_record: the outlines of the user's books of a subject, with their hand-in state. */
    private Object getHomeworkList(Req r) throws Fail {
        Seed.User u = me(r);
        List<Object> out = new ArrayList<>();
        for (String id : u.courseIds) {
            Seed.Book b = book(id);
            if (b != null && b.subjectId.equals(r.str("subjectId"))) out.addAll(outlineList(u, b));
        }
        return out;
    }

    /** questions: an outline's questions, without their answers. */
    private Object getQuesList(Req r) throws Fail {
        Seed.Outline o = ownOutline(r, me(r));
        List<Object> out = new ArrayList<>();
        for (Seed.Question q : o.questions)
            out.add(map("quesId", q.quesId, "blockId", q.blockId, "blockContent", q.blockContent, "questionIndex",
                    q.questionIndex, "questionStyleCode", q.questionStyleCode, "questionStyleDesc", q.questionStyleDesc,
                    "quesContentText", q.quesContentText));
        return out;
    }

    /** questions: the answers (quesAnswer_<quesId>) are graded; wrong ones join the error book. */
    private Object commitAnswer(Req r) throws Fail {
        Seed.User u = me(r);
        Seed.Outline o = ownOutline(r, u);
        if (u.answers.containsKey(o.outlineDetailId)) throw new Fail("该作业已提交");
        Map<String, String> answers = new LinkedHashMap<>();
        for (Seed.Question q : o.questions) {
            String a = r.str("quesAnswer_" + q.quesId);
            answers.put(q.quesId, a);
            if (right(q, a)) continue;
            Seed.ErrQues e = new Seed.ErrQues();
            e.userId = u.userId;
            e.courseId = r.str("courseId");
            e.outlineDetailId = o.outlineDetailId;
            e.quesId = q.quesId;
            e.answerKey = a;
            seed.errorQuestions.add(e);
        }
        u.answers.put(o.outlineDetailId, answers);
        if (!u.submitted.contains(o.outlineDetailId)) u.submitted.add(o.outlineDetailId);
        return map("rightCount", rightCount(o, answers), "quesCount", o.questions.size());
    }

    /** questionsAnswerInfo and ques_modified: a handed-in outline with its graded answers. */
    private Object getAnswerInfo(Req r) throws Fail {
        Seed.User u = me(r);
        Seed.Outline o = ownOutline(r, u);
        if (!u.submitted.contains(o.outlineDetailId)) throw new Fail("作业尚未提交");
        Map<String, String> answers = u.answers.get(o.outlineDetailId);
        List<Object> questions = new ArrayList<>();
        for (Seed.Question q : o.questions) {
            String a = answers == null ? "" : answers.getOrDefault(q.quesId, "");
            questions.add(map("quesId", q.quesId, "questionIndex", q.questionIndex, "questionStyleCode",
                    q.questionStyleCode, "questionStyleDesc", q.questionStyleDesc, "quesContentText", q.quesContentText,
                    "answerKey", a, "rightAnswerKey", q.rightAnswerKey, "answerInfo", q.answerInfo, "problemAnalysis",
                    q.problemAnalysis, "isRight", answers == null ? "" : right(q, a) ? "1" : "0"));
        }
        return map("courseId", r.str("courseId"), "courseName", book(r.str("courseId")).courseName, "outlineDetailId",
                o.outlineDetailId, "outlineDetailName", o.outlineDetailName, "isCorrect", answers != null ? "1" : "0",
                "rightCount", answers == null ? "" : String.valueOf(rightCount(o, answers)), "quesCount",
                String.valueOf(o.questions.size()), "questions", questions);
    }
}
