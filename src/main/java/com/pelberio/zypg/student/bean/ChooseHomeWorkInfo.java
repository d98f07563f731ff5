/*
 * Carries three string identifiers for a homework choice: bombBoxMark, a teacher question id and a
 * student homework id.
 */
package com.pelberio.zypg.student.bean;

public class ChooseHomeWorkInfo {
	/**
	 * Fields have package access, so classes in the bean package can read or set them without the
	 * accessors.
	 */
	String bombBoxMark;
	String homeworkTeacQuesId;
	String homeworkStuId;
	public String getBombBoxMark() {
		return bombBoxMark;
	}
	public void setBombBoxMark(String bombBoxMark) {
		this.bombBoxMark = bombBoxMark;
	}
	public String getHomeworkTeacQuesId() {
		return homeworkTeacQuesId;
	}
	public void setHomeworkTeacQuesId(String homeworkTeacQuesId) {
		this.homeworkTeacQuesId = homeworkTeacQuesId;
	}
	public String getHomeworkStuId() {
		return homeworkStuId;
	}
	public void setHomeworkStuId(String homeworkStuId) {
		this.homeworkStuId = homeworkStuId;
	}

	
}
