/*
 * Same tree root as Schools with an added needUpdate flag, so one object can report whether the
 * data changed along with the version string and the province list.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**学校信息*/
public class Schools_check{
	/**
	 * A boxed Boolean, so it can be null as well as true or false; unboxing a null value into a
	 * boolean throws NullPointerException.
	 */
	private Boolean needUpdate;
	private String currentVno;
	private List<Schools_province> schools;
	public Boolean getNeedUpdate() {
		return needUpdate;
	}
	public void setNeedUpdate(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
	public String getCurrentVno() {
		return currentVno;
	}
	public void setCurrentVno(String currentVno) {
		this.currentVno = currentVno;
	}
	public List<Schools_province> getSchools() {
		return schools;
	}
	public void setSchools(List<Schools_province> schools) {
		this.schools = schools;
	}
}
