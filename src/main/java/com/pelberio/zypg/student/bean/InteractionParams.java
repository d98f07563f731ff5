package com.pelberio.zypg.student.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class InteractionParams implements Serializable {

	/**
	 * Fixed UID. Changing it makes previously serialized forms fail to load.
	 */
	private static final long serialVersionUID = 3988725190026732158L;

	public JSONObject jObject;

	public JSONObject getjObject() {
		return jObject;
	}

	public void setjObject(JSONObject jObject) {
		this.jObject = jObject;
	}
}
