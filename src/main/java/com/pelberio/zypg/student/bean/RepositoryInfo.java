package com.pelberio.zypg.student.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库
 * */
public class RepositoryInfo {

	/* 知识库标题 */
	public String title;

	/* 内容 */
	public List<Element> elements;

	/* Id */
	public int id;

	/* 父Id */
	public int parentId;

	/* 是否根节点 */
	public boolean isRoot;

	/* 是否最新版本 */
	public String ver;

	/* 子 */
	public ArrayList<RepositoryInfo> childs;
}
