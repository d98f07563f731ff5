/*
 * Stores one student's school placement: the receiver name, the province, city and county codes
 * with their descriptions, and the school, grade and class identifiers and names. It has the same
 * address fields as SchoolAddressInfo but drops its select and hasChanged flags, the address, user
 * and login ids and the default marker, so it holds only where the student is. Every accessor
 * stores or returns its field unchanged with no validation, and because the class is Serializable
 * an instance can be passed whole where serialized objects are accepted.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

/**
 * 用于存储Student学校信息
 */
public class StudentSchoolAddressInfo implements Serializable {
	/**
	 * Fixed at 1 so earlier serialized copies stay readable; changing it makes them fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The only personal field kept; the rest describe the area and school, so two students in the
	 * same class differ here and nowhere else.
	 */
	private String receiverName;
	private String areaCodeProvince;
	private String areaDescProvince;
	private String areaCodeCity;
	private String areaDescCity;
	private String areaCodeCounty;
	private String areaDescCounty;
	private String schoolId;
	private String schoolName;
	/**
	 * Grade id, code and name are set separately, and nothing here checks that they describe the
	 * same grade.
	 */
	private String gradeId;
	private String gradeCode;
	private String gradeName;
	private String classId;
	private String className;
	public String getReceiverName() {
		return receiverName;
	}
	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}
	public String getAreaCodeProvince() {
		return areaCodeProvince;
	}
	public void setAreaCodeProvince(String areaCodeProvince) {
		this.areaCodeProvince = areaCodeProvince;
	}
	public String getAreaDescProvince() {
		return areaDescProvince;
	}
	public void setAreaDescProvince(String areaDescProvince) {
		this.areaDescProvince = areaDescProvince;
	}
	public String getAreaCodeCity() {
		return areaCodeCity;
	}
	public void setAreaCodeCity(String areaCodeCity) {
		this.areaCodeCity = areaCodeCity;
	}
	public String getAreaDescCity() {
		return areaDescCity;
	}
	public void setAreaDescCity(String areaDescCity) {
		this.areaDescCity = areaDescCity;
	}
	public String getAreaCodeCounty() {
		return areaCodeCounty;
	}
	public void setAreaCodeCounty(String areaCodeCounty) {
		this.areaCodeCounty = areaCodeCounty;
	}
	public String getAreaDescCounty() {
		return areaDescCounty;
	}
	public void setAreaDescCounty(String areaDescCounty) {
		this.areaDescCounty = areaDescCounty;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public String getGradeCode() {
		return gradeCode;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * Prints every field in declaration order; null fields print as the text "null".
	 */
	@Override
	public String toString() {
		return "StudentSchoolAddressInfo [receiverName=" + receiverName
				+ ", areaCodeProvince=" + areaCodeProvince
				+ ", areaDescProvince=" + areaDescProvince + ", areaCodeCity="
				+ areaCodeCity + ", areaDescCity=" + areaDescCity
				+ ", areaCodeCounty=" + areaCodeCounty + ", areaDescCounty="
				+ areaDescCounty + ", schoolId=" + schoolId + ", schoolName="
				+ schoolName + ", gradeId=" + gradeId + ", gradeCode="
				+ gradeCode + ", gradeName=" + gradeName + ", classId="
				+ classId + ", className=" + className + "]";
	}
	
}
