/*
 * A GridView that measures itself tall enough to show all of its rows, for use inside a scrolling
 * parent.
 */
package com.calbetor.volunteer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 放在滚动页面里的GridView，高度撑开显示全部行。
 */
public class VolActivityGridView extends GridView {

    public VolActivityGridView(Context context) {
        super(context);
    }

    public VolActivityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolActivityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit lets the grid report its full content height. The value
        // is shifted right by 2 because a MeasureSpec keeps its top two bits for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
