/*
 * Holds one image's address, version, title, link fields and integer height and width as public
 * fields.
 */
package com.pelberio.zypg.student.bean;

public class ImageInfo extends Element {

	private static final long serialVersionUID = 1L;

	/**
	 * 图片路径
	 */
	public String url;
	public String ver;
	/**
	 * 图片的名称
	 */
	public String titles;

	/**
	 * 图片的desc
	 */
	public String goods_url;

	/**
	 * 图片对应的Id
	 */
	public String goto_id;

	/**
	 * 商品id，跳转到商品id使用(0表示不跳转)
	 */
	public String goods_id;

	/**高*/
	public int height;
	/**宽*/
	public int width;

}
