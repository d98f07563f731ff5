/*
 * Mutable holder tying an outline detail id and a course id and name to two lists, one of
 * OutlineDetailList entries and one of ClassList entries. Getters return the stored list
 * references rather than copies, so changes made through them show up in this object.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class OutlineDetaiData {
	private int outlineDetailId;
	private List<OutlineDetailList> outlineDetailList;
	private List<ClassList> classList;
    /**
     * Submit flag is an int here, while OutlineDetailBean keeps isSubmit as a string.
     */
    private int isSubmit;
	private int courseId;
	private String courseName;
	public void setOutlineDetailId(int outlineDetailId) {
		this.outlineDetailId = outlineDetailId;
	}
	public int getOutlineDetailId() {
		return outlineDetailId;
	}

	public void setOutlineDetailList(List<OutlineDetailList> outlineDetailList) {
		this.outlineDetailList = outlineDetailList;
	}
	public List<OutlineDetailList> getOutlineDetailList() {
		return outlineDetailList;
	}

	public void setClassList(List<ClassList> classList) {
		this.classList = classList;
	}
	public List<ClassList> getClassList() {
		return classList;
	}

	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}
	public int getIsSubmit() {
		return isSubmit;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public int getCourseId() {
		return courseId;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseName() {
		return courseName;
	}

}
