package com.pelberio.zypg.student.bean;

/**
 * 课程类
 */

public class CourseHourContentCodeInfo {

	/**
	 * Every flag here is a string, not a boolean.
	 */
	public String freeOfcharge;// 是否免费
	public String courseHourContentCode;// 总体课时内容编码
	public String courseCode;// 课程编码
	public String courseId;// 课程id
	public String baseOutLineId;// 大纲id
	public String baseOutLineDetailId;// 大纲详情id
	public String courseHoursHavenBuy;// 是否购买课程
	public String courseHavenBuy;// 是否购买学科

}
