/*
 * Abstract source of a grid's images. The view reads the list in setAdapter and calls back on
 * clicks, passing along this adapter's context.
 */
package com.calbetor.volunteer.ui.forum.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * 九宫格的数据：要显示的图片，以及点击某张图片时做什么。
 */
public abstract class NineGridViewAdapter {
    /**
     * Protected, which also gives access within the package, so the grid can pass it to the click
     * callback.
     */
    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * 点击第index张图片
     */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
