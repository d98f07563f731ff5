/*
 * Describes an available version: an update flag, the version number, a size, formal and coercion
 * flags, a path and a memo. Like VersionInfo it only stores values, but it also carries a size and
 * names the forced flag isCoercion.
 */
package com.pelberio.zypg.student.bean;

public class VersionUpdateInfo {
	private boolean isUpdate;
	private String versionNum;
	/**
	 * An int with no unit fixed here; it defaults to 0 when never set.
	 */
	private int size;
	private boolean isFormal;
	/**
	 * Like the other flags, its getter is getIsCoercion rather than isCoercion, which changes the
	 * property name seen by accessor-based tools.
	 */
	private boolean isCoercion;
	private String path;
	
	private String memo;
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getMemo() {
		return memo;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}
	public void setIsCoercion(boolean isCoercion) {
		this.isCoercion = isCoercion;
	}
	public boolean getIsCoercion() {
		return isCoercion;
	}
	public void setIsFormal(boolean isFormal) {
		this.isFormal = isFormal;
	}
	public boolean getIsFormal() {
		return isFormal;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getSize() {
		return size;
	}
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
	public String getVersionNum() {
		return versionNum;
	}
	public void setIsUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
	public boolean getIsUpdate() {
		return isUpdate;
	}
	
}
