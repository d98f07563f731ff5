/*
 * Serializable public-field record that mixes item details, course details, purchase state and
 * read state, so one object can be passed between components whole.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

	/**
	 * Fixed at 1; changing it stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;

	public String goodsId;
	
	public String goodsName;
	
	public String codeNumber;
	
	public String currentCount;
	
	public String totalCount;
	
	public boolean iSgoods;
	
	public String codeName;
	
	public String codeVer;
	
	public String courseId;
	/**  课程编码*/
	public String courseCode;
	/**  课程名称*/
	public String courseName;
	/**  是否购买 true已购买 false未购买*/
	public boolean buy;
	/**  流程编码*/
	public String flowStatus;
	/** 是否引导页 1 01是*/
	public String freeStatus;
	public String money;
	
	/** 是否已读(0:未读，1:已读)*/
	public int readStatus;
	
	/** 通知类型 */
	public String memo;
	
	
	/** 头标题*/
	public String titleImg;
	
}
