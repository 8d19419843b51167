/*
 * Adapts the nine-grid view's image-loading callback to ImageLoaderUtil: each display request
 * builds an ImageLoader request from the url and target view and hands it to a new utility
 * instance.
 */
package com.calbetor.volunteer.ui.forum.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;

public class MyImageLoader implements NineGridView.ImageLoader
{
	private ImageLoaderUtil imageLoaderUtil;
	
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url)
    {
    	imageLoaderUtil = new ImageLoaderUtil();
    	// A null or empty url loads nothing and leaves the view as it was.
    	if (!TextUtils.isEmpty(url))
    	{
    		ImageLoader.Builder builder = new ImageLoader.Builder();
    		ImageLoader img = builder.url(url).imgView(imageView).strategy(1, false).build();
    		imageLoaderUtil.loadImage(context,img);
    	}
    }

    @Override
    public Bitmap getCacheImage(String url)
    {
        return null;
    }
}
