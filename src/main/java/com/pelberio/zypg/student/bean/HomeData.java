/*
 * Holds a student's profile as strings: personal details, school and class ids and names, login
 * name and record times. It is Serializable so it can be passed or stored whole. The fields are
 * public and also have getters and setters, and both routes read and write the same field, so
 * either may be used.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a member changes it, and objects serialized before the change fail to read
 * back.
 */
public class HomeData implements Serializable {
    public String email;//学生电话
    public String birthday;//学生生日
    /**
     * Times are plain strings; no parsing or format check happens here.
     */
    public String createTime;//创建时间
    public String studentState;//学生状态
    public String schoolName;//学校名称
    public String nickname;//昵称
    public String schoolId;//学校ID
    public String updateTime;//更新时间
    public String classId;//班级ID
    public String headPic;//头像
    public String gradeCode;//年级ID
    /**
     * Kept as a string, so compare it with "0" or "1" as text rather than as a number.
     */
    public String classStudentTypeCode;//学生类型 0走读 1寄宿
    public String loginName;//登录名
    public String isDelete;//是否删除
    /**
     * age is a string too; parse it before any arithmetic and expect null when it is unset.
     */
    public String age;//学生年龄
    /**
     * userId is a string key; compare it with equals, not ==.
     */
    public String userId;//用户ID
    public String studentName;//学生姓名
    public String studentSexCode;//学生性别
    public String className;//班级名称

    /**
     * Leaves every field null; values arrive through the setters or through direct field writes.
     */
    public HomeData() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStudentState(String studentState) {
        this.studentState = studentState;
    }

    public String getStudentState() {
        return studentState;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setClassStudentTypeCode(String classStudentTypeCode) {
        this.classStudentTypeCode = classStudentTypeCode;
    }

    public String getClassStudentTypeCode() {
        return classStudentTypeCode;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Sex is a code string; no mapping to a label is done here.
     */
    public String getStudentSexCode() {
        return studentSexCode;
    }

    public void setStudentSexCode(String studentSexCode) {
        this.studentSexCode = studentSexCode;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }
}
