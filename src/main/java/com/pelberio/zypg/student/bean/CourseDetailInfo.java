/*
 * Describes one course outline detail as String fields: outline and detail ids with the detail's
 * name, its question ids in a single string, sort order, difficulty, class hour, goods and
 * question counts, commit state and several marker values. Every value is text even where it holds
 * a number, so any arithmetic or comparison needs parsing first. Each accessor reads or writes one
 * field as it is, with no trimming or checks, and toString prints all sixteen fields for logging.
 */
package com.pelberio.zypg.student.bean;

public class CourseDetailInfo {
	String studentProblemTeacherSign;

	public String getStudentProblemTeacherSign() {
		return studentProblemTeacherSign;
	}

	public void setStudentProblemTeacherSign(String studentProblemTeacherSign) {
		this.studentProblemTeacherSign = studentProblemTeacherSign;
	}

	/**
	 * These fields have package access, so other classes in the bean package can set them directly
	 * and bypass the setters.
	 */
	String sort;
	String commitQuesState;
	String difficulty;
	String study;
	String baseOutlineDetailName;
	/**
	 * One string for all of the detail's question ids; any splitting into single ids is up to the
	 * code that reads it.
	 */
	String baseOutlineDetailQuesIds;
	String coursreHourEvaluateSign;
	String outlineId;
	String baseOutlineDetailId;
	String classHour;
	String isReadAnswerAnalysis;
	/**
	 * Counts are Strings like every field here; Integer.parseInt on them throws
	 * NumberFormatException for null or empty text.
	 */
	String goodsCounts;
	String quesCounts;
	String studentProblem;
	String isNeedAnswerTakePicture;
	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCommitQuesState() {
		return commitQuesState;
	}

	public void setCommitQuesState(String commitQuesState) {
		this.commitQuesState = commitQuesState;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getStudy() {
		return study;
	}

	public void setStudy(String study) {
		this.study = study;
	}

	public String getBaseOutlineDetailName() {
		return baseOutlineDetailName;
	}

	public void setBaseOutlineDetailName(String baseOutlineDetailName) {
		this.baseOutlineDetailName = baseOutlineDetailName;
	}

	public String getBaseOutlineDetailQuesIds() {
		return baseOutlineDetailQuesIds;
	}

	public void setBaseOutlineDetailQuesIds(String baseOutlineDetailQuesIds) {
		this.baseOutlineDetailQuesIds = baseOutlineDetailQuesIds;
	}

	public String getCoursreHourEvaluateSign() {
		return coursreHourEvaluateSign;
	}

	public void setCoursreHourEvaluateSign(String coursreHourEvaluateSign) {
		this.coursreHourEvaluateSign = coursreHourEvaluateSign;
	}

	public String getOutlineId() {
		return outlineId;
	}

	public void setOutlineId(String outlineId) {
		this.outlineId = outlineId;
	}

	public String getBaseOutlineDetailId() {
		return baseOutlineDetailId;
	}

	public void setBaseOutlineDetailId(String baseOutlineDetailId) {
		this.baseOutlineDetailId = baseOutlineDetailId;
	}

	public String getClassHour() {
		return classHour;
	}

	public void setClassHour(String classHour) {
		this.classHour = classHour;
	}

	public String getIsReadAnswerAnalysis() {
		return isReadAnswerAnalysis;
	}

	public void setIsReadAnswerAnalysis(String isReadAnswerAnalysis) {
		this.isReadAnswerAnalysis = isReadAnswerAnalysis;
	}

	public String getGoodsCounts() {
		return goodsCounts;
	}

	public void setGoodsCounts(String goodsCounts) {
		this.goodsCounts = goodsCounts;
	}

	public String getQuesCounts() {
		return quesCounts;
	}

	public void setQuesCounts(String quesCounts) {
		this.quesCounts = quesCounts;
	}

	public String getStudentProblem() {
		return studentProblem;
	}

	public void setStudentProblem(String studentProblem) {
		this.studentProblem = studentProblem;
	}

	public String getIsNeedAnswerTakePicture() {
		return isNeedAnswerTakePicture;
	}

	public void setIsNeedAnswerTakePicture(String isNeedAnswerTakePicture) {
		this.isNeedAnswerTakePicture = isNeedAnswerTakePicture;
	}

	/**
	 * Lists the fields in declaration order, with unset ones printed as "null".
	 */
	@Override
	public String toString() {
		return "CourseDetailInfo [studentProblemTeacherSign="
				+ studentProblemTeacherSign + ", sort=" + sort
				+ ", commitQuesState=" + commitQuesState + ", difficulty="
				+ difficulty + ", study=" + study + ", baseOutlineDetailName="
				+ baseOutlineDetailName + ", baseOutlineDetailQuesIds="
				+ baseOutlineDetailQuesIds + ", coursreHourEvaluateSign="
				+ coursreHourEvaluateSign + ", outlineId=" + outlineId
				+ ", baseOutlineDetailId=" + baseOutlineDetailId
				+ ", classHour=" + classHour + ", isReadAnswerAnalysis="
				+ isReadAnswerAnalysis + ", goodsCounts=" + goodsCounts
				+ ", quesCounts=" + quesCounts + ", studentProblem="
				+ studentProblem + ", isNeedAnswerTakePicture="
				+ isNeedAnswerTakePicture + "]";
	}

}
