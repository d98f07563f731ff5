/*
 * Holds one checked question as the server returns it: identity, style and difficulty codes with
 * their descriptions, the student's answer key, a correctness marker and its answer options as
 * CheckAnswerRefs. Every scalar is a String behind a plain getter and setter, so callers must
 * compare or parse codes and markers as text. toString joins the question name with the options'
 * own toString output.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * 功能：检查后的回答对象，用于传回服务器后返回的数据
 */
public class CheckAnswerInfo {
	
	private String question_id;
	private String question_name ;
	private String question_style_code;
	private String question_style_desc ;
	private String question_diff_code ;
	private String question_diff_desc;
	private String question_point;
	private String question_content_id;
	private String answer_tdc_code;
	private String question_tdc_url;
	private String my_answer_key;
	/**
	 * Text rather than a boolean, so testing it needs a string comparison.
	 */
	private String is_right;
	private String beseline_detail_id;
	/**
	 * Stays null until setAnswerList runs; toString dereferences it and throws
	 * NullPointerException while it is null.
	 */
	private List<CheckAnswerRefs> answerList;
	
	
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


	public String getMy_answer_key() {
		return my_answer_key;
	}


	public void setMy_answer_key(String my_answer_key) {
		this.my_answer_key = my_answer_key;
	}


	public String getIs_right() {
		return is_right;
	}


	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}


	public String getBeseline_detail_id() {
		return beseline_detail_id;
	}


	public void setBeseline_detail_id(String beseline_detail_id) {
		this.beseline_detail_id = beseline_detail_id;
	}

	public List<CheckAnswerRefs> getAnswerList() {
		return answerList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getAnswerList.
	 */
	public void setAnswerList(List<CheckAnswerRefs> answerList) {
		this.answerList = answerList;
	}


	/**
	 * Question name, a colon, then the list's toString: name "Q1" with options A/3 and B/5 gives
	 * "Q1:[A   3, B   5]".
	 */
	@Override
	public String toString() {
		return question_name+":"+answerList.toString();
	}

}
