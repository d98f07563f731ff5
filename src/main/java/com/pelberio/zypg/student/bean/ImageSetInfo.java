/*
 * Groups a titled list of ImageInfo with a position index that starts at 0.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class ImageSetInfo extends Element
{

	private static final long serialVersionUID = 1L;

	public String title;

	public List<ImageInfo> imageInfos;

	public int currentPos = 0;

}
