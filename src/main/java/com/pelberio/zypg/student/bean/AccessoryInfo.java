/*
 * Attachment element: adds a path, file name and titles to Element's type and version.
 */
package com.pelberio.zypg.student.bean;

public class AccessoryInfo extends Element {

	private static final long serialVersionUID = 1L;
	public String path;
	public String fileName;
	public String titles;
	
}
