package com.pelberio.zypg.student.bean;

/**
 * 课程类
 */

public class CourseHourContentCodeNewServiceInfo {

	public String freeOfcharge;// 是否免费
	public String courseHourContentCode;// 总体課時內容編碼
	public String courseCode;// 課程編碼
	public String courseId;// 課程id
	public String baseOutLineId;// 大綱id
	public String baseOutLineDetailId;// 大綱詳情id
	public String courseHoursHavenBuy;// 是否購買課程
	public String courseHavenBuy;// 是否購買學科
	/**
	 * Same fields as CourseHourContentCodeInfo plus goodsIds; the two classes are not related by
	 * inheritance.
	 */
	public String goodsIds;

}
