/*
 * Mutable holder for one outline detail entry with submit and right-answer counts, creation time,
 * name, question ids and the parent outline id. OutlineDetaiData keeps a list of these; fields are
 * read and written only through plain accessors.
 */
package com.pelberio.zypg.student.bean;

public class OutlineDetailList {
	private int outlineDetailId;
	/**
	 * Counts are primitive ints and read 0 until set, while string fields read null.
	 */
	private int submitCount;
	private String homeworkCreateTime;
	private String outlineDetailName;
	private int quesRightCount;
	private String quesIds;
	/**
	 * outlineId is a string although outlineDetailId is an int.
	 */
	private String outlineId;
	public void setOutlineDetailId(int outlineDetailId) {
		this.outlineDetailId = outlineDetailId;
	}
	public int getOutlineDetailId() {
		return outlineDetailId;
	}

	public void setSubmitCount(int submitCount) {
		this.submitCount = submitCount;
	}
	public int getSubmitCount() {
		return submitCount;
	}

	public void setHomeworkCreateTime(String homeworkCreateTime) {
		this.homeworkCreateTime = homeworkCreateTime;
	}
	public String getHomeworkCreateTime() {
		return homeworkCreateTime;
	}

	public void setOutlineDetailName(String outlineDetailName) {
		this.outlineDetailName = outlineDetailName;
	}
	public String getOutlineDetailName() {
		return outlineDetailName;
	}

	public void setQuesRightCount(int quesRightCount) {
		this.quesRightCount = quesRightCount;
	}
	public int getQuesRightCount() {
		return quesRightCount;
	}

	public void setQuesIds(String quesIds) {
		this.quesIds = quesIds;
	}
	public String getQuesIds() {
		return quesIds;
	}

	public void setOutlineId(String outlineId) {
		this.outlineId = outlineId;
	}
	public String getOutlineId() {
		return outlineId;
	}

}
