/*
 * Serializable base for content elements, holding a type and a version string.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class Element implements Serializable {
	private static final long serialVersionUID = -4088040641198249165L;
	public String type;// 元素的类型（字符串/音频/文本）
	public String ver;// 版本
}
