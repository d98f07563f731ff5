/*
 * Serializable holder for a notification id and its message content.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {
	private static final long serialVersionUID = 702209901187157021L;
	/**
	 * Fields are public, so direct access and the accessors read and write the same values.
	 */
	public int notifactionId;
	public String messageContent;

	public int getNotifactionId() {
		return notifactionId;
	}

	public void setNotifactionId(int notifactionId) {
		this.notifactionId = notifactionId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
}
