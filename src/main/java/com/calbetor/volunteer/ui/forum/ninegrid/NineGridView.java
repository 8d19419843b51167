/*
 * Lays out up to nine square thumbnails in a grid. setAdapter rebuilds one ImageView per image,
 * picks the column and row counts, and asks the shared image loader to fill each view. onMeasure
 * then sizes the cells from the available width, and onLayout places them row by row. The loader
 * is static, shared with the preview screen and created lazily on first use. Clicks go back to the
 * adapter with the tapped index and the list being shown.
 */
package com.calbetor.volunteer.ui.forum.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbetor.volunteer.util.OSUtil;

import java.util.List;

/**
 * 九宫格图片：最多9张，1张时放大显示，4张时排成两列，其余排成三列。
 */
public class NineGridView extends ViewGroup {
    //最多显示的图片数
    private static final int MAX_SIZE = 9;

    /**
     * Static, so a single setImageLoader call affects every grid and the preview screen.
     */
    private static ImageLoader mImageLoader;

    private int gridSpacing;    //图片间距
    private int gridSize;       //每张图片的边长
    private int columnCount;    //列数
    private int rowCount;       //行数

    private NineGridViewAdapter mAdapter;
    private List<ImageInfo> mImageInfo;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 3dp converted to pixels; no attribute changes it.
        gridSpacing = OSUtil.dp2px(getContext(), 3);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * 没有设置时使用MyImageLoader
     */
    public static ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new MyImageLoader();
        }
        return mImageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        // Old children are removed even when the new list is empty, so a reused row never keeps
        // stale images.
        removeAllViews();
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        // 没有图片时隐藏，列表行复用时要重新显示
        if (imageInfo == null || imageInfo.size() == 0) {
            mImageInfo = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (imageInfo.size() > MAX_SIZE) {
            // subList is a view of the adapter's list, so clicks receive the first nine entries of
            // that same list.
            imageInfo = imageInfo.subList(0, MAX_SIZE);
        }
        mImageInfo = imageInfo;

        int size = imageInfo.size();
        // Example: 1 image gives 1 column, 4 images give 2, and 2, 3 or 5 to 9 images give 3.
        columnCount = size == 1 ? 1 : (size == 4 ? 2 : 3);
        // Integer ceiling: 7 images in 3 columns give (7 + 2) / 3 = 3 rows, and 4 images in 2
        // columns give 2.
        rowCount = (size + columnCount - 1) / columnCount;

        for (int i = 0; i < size; i++) {
            // Copied into a final local so each click listener keeps its own position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mImageInfo when the click happens, so it gets the list from the latest
                    // setAdapter call.
                    mAdapter.onImageItemClick(mAdapter.context, NineGridView.this, index, mImageInfo);
                }
            });
            addView(imageView);
            getImageLoader().onDisplayImage(getContext(), imageView, imageInfo.get(i).getThumbnailUrl());
        }
        // The counts and children have changed, so measure and layout must run again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (mImageInfo != null) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            // 每格按三列的宽度算，单张图片占两格
            gridSize = (totalWidth - gridSpacing * 2) / 3;
            if (mImageInfo.size() == 1) {
                // A single image spans two cells plus the gap between them: 98 * 2 + 3 = 199 px.
                gridSize = gridSize * 2 + gridSpacing;
            }
            // Example: 5 images at 98 px fill 2 rows, so 98 * 2 + 3 = 199 px plus top and bottom
            // padding.
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        // Width always takes the size from the spec; height stays 0 when there are no images.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill left to right and wrap after columnCount; with 3 columns, index 4
            // lands in row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (gridSize + gridSpacing);
            int top = getPaddingTop() + row * (gridSize + gridSpacing);
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
