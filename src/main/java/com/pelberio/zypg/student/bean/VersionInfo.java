/*
 * Describes an app version: a description, the version number, a path, the local version, a memo
 * and three flags for forced update, formal release and whether an update applies. All members are
 * plain accessors with no comparison logic, so deciding whether to update is left to the caller
 * reading these values.
 */
package com.pelberio.zypg.student.bean;

public class VersionInfo {
	
	/**
	 * 版本描述
	 */
	private String description;
	/** 版本号 */
	private String ver;

	/** 版本地址 */
	private String path;
	/** 本地apk版本号 */
	private String localVersion;
	/** 是否强制更新版本 */
	private boolean forceup;
	
	/**
	 * These two flags use getIsFormal and getIsUpdate, while forceup uses isForceup; code that
	 * finds properties by accessor name sees different property names for these two.
	 */
	private boolean isFormal;
	private boolean isUpdate;
	
	/**
	 * Returns memo, which is declared further down; Java fields are in scope throughout the class,
	 * so the order does not matter.
	 */
	public String getMemo() {
		return memo;
	}


	public void setMemo(String memo) {
		this.memo = memo;
	}


	public boolean getIsUpdate() {
		return isUpdate;
	}


	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}


	public boolean getIsFormal() {
		return isFormal;
	}


	public void setIsFormal(boolean isFormal) {
		this.isFormal = isFormal;
	}



	/**
	 * 内容更新
	 */
	private String memo;
	

	public boolean isForceup() {
		return forceup;
	}


	public void setForceup(boolean forceup) {
		this.forceup = forceup;
	}


	/**
	 * 获取本地版本号
	 */
	public String getLocalVersion() {
		return localVersion;
	}

	/**
	 * 设置本地版本号
	 */
	public void setLocalVersion(String localVersion) {
		this.localVersion = localVersion;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
