/*
 * Audio element holding the media path, subtitles, title, a sized subtitle picture and an MP3
 * cover URL.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class AudioInfo extends Element implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String path ;
	public String subtitles;
	public String title;
	public String subPic;
	public int width;
	public int height;
	public String mp3CoverUrl;
	public int subPicWidth;
	public int subPicHeight;

}
