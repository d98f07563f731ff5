/*
 * Plain holder of one school and user record. Every field is a public String that callers read and
 * write directly. There are no defaults, checks or methods, so unset fields stay null.
 */
package com.pelberio.zypg.student.bean;

/**
 * 学生信息，对应表 tb_student 的一行
 */
public class TeacScInfo {
    public String schoolId;
    public String schoolName;
    public String headerPic;
    public String schoolShortName;
    public String areaDescProvince;
    public String areaDescCity;
    public String areaDescCounty;
    public String address;
    public String ableCode;
    public String userName;
    public String telNo;
    public String userManagementCode;
    public String userManagement;
}
