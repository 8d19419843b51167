/*
 * Image carousel. setImageUrls builds one ImageView and one indicator dot per URL and installs an
 * adapter over that list, and a page-change listener keeps the dots in step. Once startPlay is
 * called, a main-thread Handler task advances one page every 4 seconds. A click reports its
 * position and the link at the same index in the list from setUrlList. Timing pauses when the view
 * is detached and resumes when it is reattached.
 */
package com.calbetor.volunteer.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.util.OSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager + 圆点指示器，自动轮播，点击回调位置和对应的链接。
 */
public class SlideShowView extends FrameLayout {
    //自动轮播间隔
    private static final int PLAY_INTERVAL = 4000;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    private List<ImageView> mDotViews = new ArrayList<ImageView>();
    private List<String> mUrlList;
    private OnClickItem mOnClickItem;
    //是否已经在轮播，防止重复开启定时
    private boolean isPlaying = false;

    /**
     * Bound to the main looper so that the task changes the pager on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 images there is nothing to advance, but the task still reposts itself
            // and keeps running until it is removed.
            if (mImageViews.size() > 1) {
                // Wraps from the last page back to the first: with 3 images, page 2 becomes (2 +
                // 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            mHandler.postDelayed(this, PLAY_INTERVAL);
        }
    };

    public interface OnClickItem {
        void onclick(View v, int position, String url);
    }

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_slide_show, this, true);
        mViewPager = (ViewPager) findViewById(R.id.vp_slide_show);
        mDotLayout = (LinearLayout) findViewById(R.id.ll_slide_dots);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * 设置轮播图片
     */
    public void setImageUrls(String[] imageUrls) {
        // Clears the old images and dots, so calling this again replaces the carousel instead of
        // appending to it.
        mImageViews.clear();
        mDotViews.clear();
        mDotLayout.removeAllViews();
        int dotSize = OSUtil.dp2px(getContext(), 8);
        int dotMargin = OSUtil.dp2px(getContext(), 4);
        for (int i = 0; i < imageUrls.length; i++) {
            // A final copy of the index for the click listener below.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(imageUrls[i]).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItem != null) {
                        // Falls back to an empty string when no link list is set, or when it has
                        // fewer entries than there are images.
                        String url = (mUrlList != null && position < mUrlList.size()) ? mUrlList.get(position) : "";
                        mOnClickItem.onclick(v, position, url);
                    }
                }
            });
            mImageViews.add(imageView);

            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            mDotLayout.addView(dot, params);
            mDotViews.add(dot);
        }
        // A fresh adapter reads the new image list, and dot 0 is lit directly to match the first
        // page shown.
        mViewPager.setAdapter(new SlidePagerAdapter());
        updateDots(0);
    }

    /**
     * 设置每张图片对应的链接
     */
    public void setUrlList(List<String> urlList) {
        mUrlList = urlList;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    /**
     * 开始自动轮播，已经在轮播时不再开启新的定时
     */
    public void startPlay() {
        // The flag keeps repeated calls from queueing extra tasks, which would make the pages
        // advance faster.
        if (isPlaying) {
            return;
        }
        isPlaying = true;
        mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting leaves exactly one pending task, and the full interval restarts
        // from the moment of reattachment.
        if (isPlaying) {
            mHandler.removeCallbacks(mPlayTask);
            mHandler.postDelayed(mPlayTask, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时停止定时，重新显示时再继续
        mHandler.removeCallbacks(mPlayTask);
    }

    /**
     * Lights only the dot at the given position; a position out of range leaves every dot normal.
     */
    private void updateDots(int position) {
        for (int i = 0; i < mDotViews.size(); i++) {
            mDotViews.get(i).setImageResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages reuse the stored ImageViews instead of creating new ones, and destroyItem
            // removes them from the container so they can be added again.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
