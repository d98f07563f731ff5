/*
 * Book summary fields, all public strings, extended by BookListInfo.
 */
package com.pelberio.zypg.student.bean;

public class BaseBookInfo {
	public String coverUrl;
	public String bookName;
	public String author;
	public String bookId;
	public String bookIntro;
}
