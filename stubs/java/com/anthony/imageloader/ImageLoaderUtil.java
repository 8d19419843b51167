// Stand-in for the com.anthony.imageloader library's ImageLoaderUtil; not the library's code.
package com.anthony.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    public ImageLoaderUtil() {
    }

    public void loadImage(Context context, ImageLoader img) {
        // No cross-fade: CircleImageView cannot show Glide's transition drawable.
        Glide.with(context).load(img.mUrl).dontAnimate().into(img.mImgView);
    }
}
