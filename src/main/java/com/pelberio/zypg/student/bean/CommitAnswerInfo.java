/*
 * Server reply for one submitted answer: the question id, the key the student sent, the correct
 * key and a correctness marker, all strings.
 */
package com.pelberio.zypg.student.bean;

/**
 * 功能：提交答案后返回的
 */
public class CommitAnswerInfo {
	
	private String question_id;
	private String answer_key;
	private String right_answer_key;
	/**
	 * Kept as text, so a check needs string comparison rather than a boolean test.
	 */
	private String is_right;
	
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getAnswer_key() {
		return answer_key;
	}
	public void setAnswer_key(String answer_key) {
		this.answer_key = answer_key;
	}
	public String getRight_answer_key() {
		return right_answer_key;
	}
	public void setRight_answer_key(String right_answer_key) {
		this.right_answer_key = right_answer_key;
	}
	public String getIs_right() {
		return is_right;
	}
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}

}
