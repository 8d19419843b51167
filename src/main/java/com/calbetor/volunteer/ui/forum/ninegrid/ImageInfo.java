/*
 * Serializable holder of two image URLs, so a list of these can travel in an Intent extra to the
 * preview screen.
 */
package com.calbetor.volunteer.ui.forum.ninegrid;

import java.io.Serializable;

/**
 * 九宫格里的一张图片：缩略图地址和大图地址。
 */
public class ImageInfo implements Serializable {
    /**
     * Grid cells load the thumbnail URL; only the preview screen loads the big one.
     */
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
