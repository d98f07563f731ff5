/*
 * Integer status constants: 0 for neither state, 1 for the edit state.
 */
package com.pelberio.zypg.student.bean;

public class NoticeStatus {
	
	// 0 非这两种状态
	public static final int NOTICE_NONE_STATUS = 0;
	// 1 编辑状态
	public static final int NOTICE_EDIT_STATUS = 1;

}
