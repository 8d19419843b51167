// Stand-in for the com.anthony.rvhelper library's GoodsSpaceItemDecoration; not the library's code.
// Leaves the same space on every side of each grid item.
package com.anthony.rvhelper.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GoodsSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GoodsSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
