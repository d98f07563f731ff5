/*
 * Adds a title, subtitles, a resource string, a path and a cover image string to Element, all as
 * public fields.
 */
package com.pelberio.zypg.student.bean;

public class VideoInfo extends Element {

	private static final long serialVersionUID = 1L;
	public String title;
	public String subtitles;
	public String res;
	public String path;
	public String coverImg;
}
