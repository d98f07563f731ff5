package com.pelberio.zypg.student.bean;

/**
 * 学生信息（getStudenInfoService 返回 data 中的一项），与 HomeData 同一份 JSON
 */
public class UserInfo extends HomeData {
}
