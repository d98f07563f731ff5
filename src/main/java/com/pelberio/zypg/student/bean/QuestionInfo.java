/*
 * Serializable holder for one question: id, name, style and difficulty codes with their
 * descriptions, points, content id, answer and question code fields, the owning class outline
 * detail id and the list of answer options. Every scalar is a string that stays null until set,
 * and every accessor passes its value straight through. The answer options are QuestionAnswerRefs,
 * which are Serializable too, so the list serializes along with this object when its List
 * implementation is serializable.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo implements Serializable{
	private static final long serialVersionUID = 4820498447503511671L;
	/**
	 * Answered state is kept as a string rather than a boolean.
	 */
	private String is_answered;
	private String question_id;
	private String question_name;
	private String question_style_code;
	private String question_style_desc;
	/**
	 * Each code field is paired with a desc field; the class does not keep them consistent, so
	 * setting one leaves the other as it was.
	 */
	private String question_diff_code;
	private String question_diff_desc;
	private String question_point;
	private String question_content_id;
	private String answer_tdc_code;
	private String question_tdc_url;
	private String class_outline_detail_id;
	private List<QuestionAnswerRefs> answerList;

	public String getIs_answered() {
		return is_answered;
	}
	public void setIs_answered(String is_answered) {
		this.is_answered = is_answered;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getQuestion_name() {
		return question_name;
	}
	public void setQuestion_name(String question_name) {
		this.question_name = question_name;
	}
	public String getQuestion_style_code() {
		return question_style_code;
	}
	public void setQuestion_style_code(String question_style_code) {
		this.question_style_code = question_style_code;
	}
	public String getQuestion_style_desc() {
		return question_style_desc;
	}
	public void setQuestion_style_desc(String question_style_desc) {
		this.question_style_desc = question_style_desc;
	}
	public String getQuestion_diff_code() {
		return question_diff_code;
	}
	public void setQuestion_diff_code(String question_diff_code) {
		this.question_diff_code = question_diff_code;
	}
	public String getQuestion_diff_desc() {
		return question_diff_desc;
	}
	public void setQuestion_diff_desc(String question_diff_desc) {
		this.question_diff_desc = question_diff_desc;
	}
	public String getQuestion_point() {
		return question_point;
	}
	public void setQuestion_point(String question_point) {
		this.question_point = question_point;
	}
	public String getQuestion_content_id() {
		return question_content_id;
	}
	public void setQuestion_content_id(String question_content_id) {
		this.question_content_id = question_content_id;
	}
	public String getAnswer_tdc_code() {
		return answer_tdc_code;
	}
	public void setAnswer_tdc_code(String answer_tdc_code) {
		this.answer_tdc_code = answer_tdc_code;
	}
	public String getQuestion_tdc_url() {
		return question_tdc_url;
	}
	public void setQuestion_tdc_url(String question_tdc_url) {
		this.question_tdc_url = question_tdc_url;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing options through it changes
	 * this question; null until setAnswerList runs.
	 */
	public List<QuestionAnswerRefs> getAnswerList() {
		return answerList;
	}
	public void setAnswerList(List<QuestionAnswerRefs> answerList) {
		this.answerList = answerList;
	}
	public String getClass_outline_detail_id() {
		return class_outline_detail_id;
	}
	public void setClass_outline_detail_id(String class_outline_detail_id) {
		this.class_outline_detail_id = class_outline_detail_id;
	}
	
}
