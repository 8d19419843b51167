/*
 * Full-screen pager over a list of images passed in the launching Intent, opening at a given
 * index. Each page is a new ImageView filled with the big URL through the grid's shared loader.
 * Tapping a page finishes the activity. The page counter is refreshed on every page change and
 * once at startup.
 */
package com.calbetor.volunteer.ui.forum.ninegrid.preview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.ui.forum.ninegrid.ImageInfo;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;

import java.util.List;

/**
 * 大图预览：左右滑动查看全部大图，点击图片关闭。
 */
public class ImagePreviewActivity extends Activity {
    /**
     * Extra keys: IMAGE_INFO must hold a serializable List of ImageInfo; CURRENT_ITEM is the
     * zero-based starting page.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    private TextView tv_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        // The extra must be present, because getCount and the counter both call size() on this
        // list.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        // Defaults to the first page when the extra is absent.
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_preview);
        tv_pager = (TextView) findViewById(R.id.tv_preview_index);
        viewPager.setAdapter(new ImagePreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(currentItem);
        // Called directly because setCurrentItem reports no page change when the start page is 0,
        // which is already current.
        showIndex(currentItem);
    }

    private void showIndex(int position) {
        // Shows the one-based position over the total; position 2 of 5 images reads "3/5".
        tv_pager.setText((position + 1) + "/" + imageInfo.size());
    }

    private class ImagePreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views are not reused; destroyItem removes each page once the pager drops it.
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            // Loads the big image, whereas the grid cells load the thumbnail.
            NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView, imageInfo.get(position).getBigImageUrl());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
