/*
 * Holds one album picture: its id, thumbnail path, full path and selection flag. Because it is
 * Serializable, it can travel inside an Intent.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片（ImageBucket.imageList 的元素，随 Intent 以 Serializable 传递）
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    /**
     * ImageGridAdapter flips this flag on each tap and reads it to seed its list of selected
     * paths.
     */
    public boolean isSelected = false;
}
