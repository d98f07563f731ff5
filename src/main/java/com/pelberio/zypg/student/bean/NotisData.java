/*
 * Mutable holder for one message record, reached only through paired getters and setters with no
 * checks or conversion. Seven fields are strings, including the read flag and push time, and stay
 * null until set; messageId is an int and reads 0 until set.
 */
package com.pelberio.zypg.student.bean;

public class NotisData  {
	private String title;
	private String detailIds;
	private String pushTime;
	private String createMode;
	/**
	 * Primitive int, so an unset id cannot be told apart from an explicit 0.
	 */
	private int messageId;
	private String messageIntroduction;
	private String pushCourseId;
	private String isRead;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDetailIds(String detailIds) {
		this.detailIds = detailIds;
	}

	public String getDetailIds() {
		return detailIds;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setCreateMode(String createMode) {
		this.createMode = createMode;
	}

	public String getCreateMode() {
		return createMode;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageIntroduction(String messageIntroduction) {
		this.messageIntroduction = messageIntroduction;
	}

	public String getMessageIntroduction() {
		return messageIntroduction;
	}

	public void setPushCourseId(String pushCourseId) {
		this.pushCourseId = pushCourseId;
	}

	public String getPushCourseId() {
		return pushCourseId;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsRead() {
		return isRead;
	}
	
}
