// Stand-in for the com.anthony.imageloader library's ImageLoader; not the library's code.
// A load request: which URL goes into which ImageView.
package com.anthony.imageloader;

import android.widget.ImageView;

public class ImageLoader {

    final String mUrl;
    final ImageView mImgView;

    private ImageLoader(Builder builder) {
        mUrl = builder.mUrl;
        mImgView = builder.mImgView;
    }

    public static class Builder {

        private String mUrl;
        private ImageView mImgView;

        public Builder() {
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            mImgView = imgView;
            return this;
        }

        /**
         * The stand-in has one strategy, Glide; round is not applied (round images come from round
         * views such as CircleImageView).
         */
        public Builder strategy(int strategy, boolean round) {
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
