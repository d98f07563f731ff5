package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * Public-field holder for one pushed message: identifiers, text, int status, a delete flag and a
 * list of GoodsInfo items, with no behavior.
 */
public class PushInfo {

	public String messageId;

	public String pushTime;

	public String pushCourseId;

	public String title;

	public String content;
	
	public int status;

	public String type;

	public String editorId;

	public boolean delete;

	public String messageIntroduction;

	public String classId;

	public String detailIds;

	public String createMode;

	public List<GoodsInfo> goodsList;

}
