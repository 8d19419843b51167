// Stand-in for the lidong photopicker library's preview screen; not the library's code.
// Shows the given images one at a time, starting at the given one; a tap shows the next.
package com.lidong.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {

    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";

    private ArrayList<String> mPaths;
    private int mCurrent;
    private TextView mIndicator;
    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        mCurrent = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mIndicator = new TextView(this);
        root.addView(mIndicator);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on by tapping and wraps from the last image back to the first, whereas the
                // library's preview pages through the images by swiping.
                mCurrent = (mCurrent + 1) % mPaths.size();
                showCurrent();
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        mIndicator.setText((mCurrent + 1) + "/" + mPaths.size());
        Glide.with(this).load(mPaths.get(mCurrent)).into(mImageView);
    }
}
