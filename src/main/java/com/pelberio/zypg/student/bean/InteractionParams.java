/*
 * Wraps a JSONObject so it can travel through Java serialization, turning it into its text form
 * and back in custom hooks.
 */
package com.pelberio.zypg.student.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionParams implements Serializable {

	private static final long serialVersionUID = 3988725190026732158L;

	/** JSONObject is not Serializable: it is written and read as its JSON text. */
	public transient JSONObject jObject;

	public JSONObject getjObject() {
		return jObject;
	}

	public void setjObject(JSONObject jObject) {
		this.jObject = jObject;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// Writes null when there is no object, so readObject must accept null as well.
		out.writeObject(jObject == null ? null : jObject.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must read in the same order writeObject wrote: default fields first, then the text.
		in.defaultReadObject();
		String json = (String) in.readObject();
		try {
			jObject = json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			// Text that no longer parses surfaces as the stream's own InvalidObjectException
			// instead of a JSONException.
			throw new InvalidObjectException(e.getMessage());
		}
	}
}
