/*
 * Course-hour question code record: free and purchase markers, course and outline ids, question
 * ids, commit state and other markers, as public strings.
 */
package com.pelberio.zypg.student.bean;

public class CourseHourQuesCodeInfo {
	public String freeOfcharge;// 是否免费
	public String courseHourQuesCode;// 总体课时题目编码
	public String courseCode;// 课程编码
	public String courseId;// 课程id
	public String baseOutLineId;// 大纲id
	public String baseOutLineDetailId;// 大纲详情id
	public String quesIds;
	public String commitQuesState;// 是否提交code
	public String courseHoursHavenBuy;// 是否购买课程
	public String courseHavenBuy;// 是否购买学科
	public String auto_create_class;// 是否重组班级
	public String qus_delete;// 是否存在本地split文件
	public String errorPracticeId;
	public String isNeedAnswerTakePicture;
	public String createMode;

}
