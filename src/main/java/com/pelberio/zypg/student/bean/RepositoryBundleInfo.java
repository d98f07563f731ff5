/*
 * Serializable public-field holder for one resource bundle: name, repository id, content, version,
 * goods id, code number and a JSON string.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

/**
 * 资源包
 * */
public class RepositoryBundleInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	/* 资源包名称 */
	public String goodsName;
	
	public String repository_id;

	/* 内容 */
	public String goodsContent;

	/* 时候最新版本 */
	public String ver;

	/* id */
	public String goodsId;
	
    public String codeNumber;

	/* json文件 */
	public String json;

}
