/*
 * Stand-in for the app's backend server (not available here): the data model of the stand-in
 * server, read by Gson from seed.json and then changed in memory by the calls.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    Version version;
    Html html;
    List<Subject> subjects = new ArrayList<>();
    List<Province> provinces = new ArrayList<>();
    List<School> schools = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<ErrQues> errorQuestions = new ArrayList<>();
    List<Push> pushMessages = new ArrayList<>();
    List<Advice> advices = new ArrayList<>();

    static final class Version {
        String versionNum, memo, apkName;
        boolean isFormal, isCoercion;
    }

    static final class Html {
        String VERSION, FORCE_UPDATE_FLG, zipName;
    }

    static final class Subject {
        String subjectId, subjectName;
    }

    /** A region level: province, city or county (counties have no children). */
    static final class Province {
        String id, name;
        List<Province> cities = new ArrayList<>();
        List<Province> counties = new ArrayList<>();
    }

    static final class School {
        String id, name, areaId;
        List<Grade> grades = new ArrayList<>();
    }

    static final class Grade {
        String id, name;
        List<Clazz> classes = new ArrayList<>();
    }

    static final class Clazz {
        String id, name, classNo;
    }

    static final class User {
        String userId, phone, password, studentName = "", nickname = "", sex = "", age = "", birthday = "",
                email = "", headPic = "", createTime = "", updateTime = "";
        List<String> classIds = new ArrayList<>();
        List<String> courseIds = new ArrayList<>();
        /** outlineDetailIds whose answers or answer photos were handed in. */
        List<String> submitted = new ArrayList<>();
        /** The answers handed in on the questions page: outlineDetailId -> quesId -> answer. */
        Map<String, Map<String, String>> answers = new LinkedHashMap<>();
    }

    static final class Book {
        String courseId, courseName, subjectId, code;
        List<Outline> outlines = new ArrayList<>();
    }

    static final class Outline {
        String outlineDetailId, outlineDetailName, code, quesPicIsCommit;
        List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        String quesId, blockId, blockContent, questionIndex, questionStyleCode, questionStyleDesc,
                quesContentText, rightAnswerKey, answerInfo, problemAnalysis, questionPoint;
    }

    static final class ErrQues {
        String userId, courseId, outlineDetailId, quesId, answerKey;
    }

    static final class Push {
        String userId, messageId, title, pushTime, createMode, pushCourseId, detailIds, classId,
                messageIntroduction;
    }

    static final class Advice {
        String userId, adviceId, adviceContent, telNo, createTime, handleResult = "", handleTime = "";
    }

    /** A third-party (WeChat/QQ) account; userId differs from originUserId while bound to a phone account. */
    static final class Oauth {
        String oauthFrom, oauthId, openid, unionid, accessToken, refreshToken, originUserId, userId;
        List<String> codes = new ArrayList<>();
    }
}
