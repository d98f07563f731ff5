/*
 * Holds one prepared item for a user: its baseline detail id and name, a duration and an answer
 * situation. Duration is kept as a String, so no unit or number format is checked here.
 */
package com.pelberio.zypg.student.bean;

public class UserPrepareInfo{
	/**
	 * Fields use underscore names, and each getter and setter carries the same underscores, so
	 * property names derived from the accessors match them.
	 */
	private String baseline_detail_id;
	private String baseline_detail_name;
	private String duration;
	private String answerSituation;
	public String getBaseline_detail_id() {
		return baseline_detail_id;
	}
	public void setBaseline_detail_id(String baseline_detail_id) {
		this.baseline_detail_id = baseline_detail_id;
	}
	public String getBaseline_detail_name() {
		return baseline_detail_name;
	}
	public void setBaseline_detail_name(String baseline_detail_name) {
		this.baseline_detail_name = baseline_detail_name;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getAnswerSituation() {
		return answerSituation;
	}
	public void setAnswerSituation(String answerSituation) {
		this.answerSituation = answerSituation;
	}
}
