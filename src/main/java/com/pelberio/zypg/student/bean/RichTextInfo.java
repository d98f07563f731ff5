/*
 * Public-field holder for one text run's content, link, font and colors.
 */
package com.pelberio.zypg.student.bean;

public class RichTextInfo {

	public String content;

	public String url;

	public String fontSize;

	public String fontColor;

	public String bgColor;

	public String goto_Id;

	public String goods_Id;

	public String fontStyle;
}
