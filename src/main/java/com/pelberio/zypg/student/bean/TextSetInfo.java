/*
 * Adds a list of RichTextInfo entries and a background image string to Element, exposed as public
 * fields.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * 文字设置的内容
 * */
public class TextSetInfo extends Element{

	private static final long serialVersionUID = 1L;
	public List<RichTextInfo> textInfos;
	public String bgImg;
}
