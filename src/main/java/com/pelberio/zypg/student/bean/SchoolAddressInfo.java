/*
 * Holds one school-based delivery address for a user: the province, city and county codes with
 * their descriptions, the school, grade and class, the receiver and whether this is the default
 * address. Every field is a plain getter/setter pair with no validation, so any value, including
 * null, is stored as given. Two boolean flags, select and hasChanged, carry screen state alongside
 * the data; both start false and nothing here changes them except their setters. Because the class
 * is Serializable, an instance can be passed whole between components that accept serialized
 * objects.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

public class SchoolAddressInfo implements Serializable {
	/**
	 * Fixed at 1 so that instances serialized earlier still deserialize; changing it, or changing
	 * fields in an incompatible way, makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both flags are declared on one line and start false, so a freshly built or
	 * deserialized-without-value instance counts as neither selected nor changed.
	 */
	private boolean select = false, hasChanged = false;
	private String shoppingAddressId;
	private String userId;
	private String loginName;
	private String receiverName;
	private String areaCodeProvince;
	private String areaDescProvince;
	private String areaCodeCity;
	private String areaDescCity;
	private String areaCodeCounty;
	private String areaDescCounty;
	private String schoolId;
	private String schoolName;
	private String gradeId;
	private String gradeCode;
	private String gradeName;
	private String classId;
	private String className;
	/**
	 * Kept as a String rather than a boolean, so the caller decides which text means "default"; a
	 * null value is passed through unchanged.
	 */
	private String isDefault;

	/**
	 * Leaves every field null and both flags false.
	 */
	public SchoolAddressInfo() {
		super();
	}

	/**
	 * Sets only the three area codes; the descriptions, school, grade, class and user fields stay
	 * null until their setters are called.
	 */
	public SchoolAddressInfo(String areaCodeProvince, String areaCodeCity,
			String areaCodeCounty) {
		super();
		this.areaCodeProvince = areaCodeProvince;
		this.areaCodeCity = areaCodeCity;
		this.areaCodeCounty = areaCodeCounty;
	}

	public boolean isHasChanged() {
		return hasChanged;
	}

	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/** 年级Id */
	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	/** 班级ID */
	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/** 收货地址ID */
	public String getShoppingAddressId() {
		return shoppingAddressId;
	}

	public void setShoppingAddressId(String shoppingAddressId) {
		this.shoppingAddressId = shoppingAddressId;
	}

	/** 用户ID */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** 登陆名 */
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/** 收货人名 */
	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	/** 省份区域码 */
	public String getAreaCodeProvince() {
		return areaCodeProvince;
	}

	public void setAreaCodeProvince(String areaCodeProvince) {
		this.areaCodeProvince = areaCodeProvince;
	}

	/** 省份区域描述 */
	public String getAreaDescProvince() {
		return areaDescProvince;
	}

	public void setAreaDescProvince(String areaDescProvince) {
		this.areaDescProvince = areaDescProvince;
	}

	/** 城市区域码 */
	public String getAreaCodeCity() {
		return areaCodeCity;
	}

	public void setAreaCodeCity(String areaCodeCity) {
		this.areaCodeCity = areaCodeCity;
	}

	/** 城市区域描述 */
	public String getAreaDescCity() {
		return areaDescCity;
	}

	public void setAreaDescCity(String areaDescCity) {
		this.areaDescCity = areaDescCity;
	}

	/** 县城区域码 */
	public String getAreaCodeCounty() {
		return areaCodeCounty;
	}

	public void setAreaCodeCounty(String areaCodeCounty) {
		this.areaCodeCounty = areaCodeCounty;
	}

	/** 县城区域描述 */
	public String getAreaDescCounty() {
		return areaDescCounty;
	}

	public void setAreaDescCounty(String areaDescCounty) {
		this.areaDescCounty = areaDescCounty;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	/** 是否默认收货地址 */
	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassName() {
		return className;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public String toString() {
		// Lists select and every String field, but not hasChanged, so two objects that differ only
		// in hasChanged print the same.
		return "ShoppingAddressInfo [select=" + select + ", shoppingAddressId="
				+ shoppingAddressId + ", userId=" + userId + ", loginName="
				+ loginName + ", receiverName=" + receiverName
				+ ", areaCodeProvince=" + areaCodeProvince
				+ ", areaDescProvince=" + areaDescProvince + ", areaCodeCity="
				+ areaCodeCity + ", areaDescCity=" + areaDescCity
				+ ", areaCodeCounty=" + areaCodeCounty + ", areaDescCounty="
				+ areaDescCounty + ", schoolId=" + schoolId + ", schoolName="
				+ schoolName + ", gradeId=" + gradeId + ", gradeCode="
				+ gradeCode + ", gradeName=" + gradeName + ", classId="
				+ classId + ", className=" + className + ", isDefault="
				+ isDefault + "]";
	}
}
