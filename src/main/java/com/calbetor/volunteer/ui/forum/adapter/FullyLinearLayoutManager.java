/*
 * Linear layout manager for a RecyclerView nested in a scroll view. Auto-measure is forced on, and
 * the height it reports is zeroed while measuring is unspecified, so every row gets laid out.
 */
package com.calbetor.volunteer.ui.forum.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 放在ScrollView里的RecyclerView用的LinearLayoutManager，让列表高度撑开显示全部行。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 自动测量：ScrollView给的高度不受限时，RecyclerView先布局全部行，再按这些行的总高度定自己的高度
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * ScrollView 在 UNSPECIFIED 里仍带着自己的高度（API 23 起），按 0 算才会布局全部行
     */
    @Override
    public int getHeight() {
        // Other height modes keep the normal height, so the manager behaves as usual outside a
        // scroll view.
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
