/*
 * Carries one address made of a free-text address line, the province, city and county codes with
 * their descriptions, and the school, grade and class identifiers and names. It has no user,
 * receiver or default fields and is not Serializable, unlike SchoolAddressInfo, so it cannot be
 * passed where a serialized object is required without change. Each accessor stores or returns its
 * field as is, with no checks, so null and empty strings pass through unchanged.
 */
package com.pelberio.zypg.student.bean;

public class SchoolAdressData {
	/**
	 * The only field not found in SchoolAddressInfo; it is a single string with no structure
	 * imposed here.
	 */
	private String address;
	private String areaCodeCity;
	private String areaDescCity;
	
	private String areaCodeCounty;
	private String areaDescCounty;
	private String schoolId;
	private String schoolName;
	private String areaCodeProvince;
	private String areaDescProvince;
	/**
	 * The grade is carried three ways, as code, id and name; the setters are independent, so
	 * nothing keeps the three in step.
	 */
	private String gradeCode;
	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;
	public void setAreaDescProvince(String areaDescProvince) {
		this.areaDescProvince = areaDescProvince;
	}
	public String getAreaDescProvince() {
		return areaDescProvince;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setAreaCodeProvince(String areaCodeProvince) {
		this.areaCodeProvince = areaCodeProvince;
	}
	public String getAreaCodeProvince() {
		return areaCodeProvince;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setAreaCodeCounty(String areaCodeCounty) {
		this.areaCodeCounty = areaCodeCounty;
	}
	public String getAreaCodeCounty() {
		return areaCodeCounty;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setAreaDescCounty(String areaDescCounty) {
		this.areaDescCounty = areaDescCounty;
	}
	public String getAreaDescCounty() {
		return areaDescCounty;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassId() {
		return classId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setAreaCodeCity(String areaCodeCity) {
		this.areaCodeCity = areaCodeCity;
	}
	public String getAreaCodeCity() {
		return areaCodeCity;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassName() {
		return className;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setAreaDescCity(String areaDescCity) {
		this.areaDescCity = areaDescCity;
	}
	public String getAreaDescCity() {
		return areaDescCity;
	}
	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
	public String getGradeCode() {
		return gradeCode;
	}
	
	
}
