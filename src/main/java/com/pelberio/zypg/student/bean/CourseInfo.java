/*
 * Pairs a course list picCode with its courseHavenBuy purchase marker.
 */
package com.pelberio.zypg.student.bean;

/**
 * 课程类
 */

public class CourseInfo {
	public String picCode;// 课程列表ID
	public String courseHavenBuy;          //是否购买了当前科目（0未购买，1已购买）
}
