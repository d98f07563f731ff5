/*
 * Root of a school tree: a version string currentVno plus a list of Schools_province nodes, each
 * holding cities, then counties, schools, grades and classes through their CHL lists.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**学校信息*/
public class Schools{
	private String currentVno;
	private List<Schools_province> schools;
	public List<Schools_province> getSchools() {
		return schools;
	}
	public void setSchools(List<Schools_province> schools) {
		this.schools = schools;
	}
	public String getCurrentVno() {
		return currentVno;
	}
	public void setCurrentVno(String currentVno) {
		this.currentVno = currentVno;
	}
}
