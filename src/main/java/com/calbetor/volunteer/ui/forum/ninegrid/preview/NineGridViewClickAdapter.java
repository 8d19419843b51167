/*
 * Opens the image preview screen when a grid image is tapped, passing the whole list and the
 * tapped index as extras.
 */
package com.calbetor.volunteer.ui.forum.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calbetor.volunteer.ui.forum.ninegrid.ImageInfo;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridView;
import com.calbetor.volunteer.ui.forum.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击九宫格里的图片时，打开大图预览，从点击的那张开始。
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable and the List type is not
        // declared as one; the grid may also pass a subList view.
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<ImageInfo>(imageInfo));
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        // 不是Activity的context要新开任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
