/*
 * Holds three counts for a teacher, covering classes, students and problems, as a Serializable
 * bean with getters and setters.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class TeacherOtherInfo implements Serializable{
	/**
	 * An explicit fixed value, so serialized copies stay readable only while it is left unchanged.
	 */
	private static final long serialVersionUID = -3660939022808271784L;
	/**
	 * The fields are public, so callers can bypass the accessors; ints default to 0 when never
	 * set.
	 */
	public int classCounts;
	public int studentCounts;
	public int problemCounts;
	public int getClassCounts() {
		return classCounts;
	}
	public void setClassCounts(int classCounts) {
		this.classCounts = classCounts;
	}
	public int getStudentCounts() {
		return studentCounts;
	}
	public void setStudentCounts(int studentCounts) {
		this.studentCounts = studentCounts;
	}
	public int getProblemCounts() {
		return problemCounts;
	}
	public void setProblemCounts(int problemCounts) {
		this.problemCounts = problemCounts;
	}
}
