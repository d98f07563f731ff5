/*
 * Plain data holder for one album: its name, image list and count.
 */
package com.pelberio.zypg.student.imagutil;

import com.pelberio.zypg.student.bean.ImageItem;

import java.util.List;

/**
 * 相册类
 * */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	
}
