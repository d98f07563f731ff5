/*
 * Extends Element with a public title and file path string.
 */
package com.pelberio.zypg.student.bean;

public class PdfInfo extends Element {

	private static final long serialVersionUID = 1L;

	public String title;

	public String path;
}
