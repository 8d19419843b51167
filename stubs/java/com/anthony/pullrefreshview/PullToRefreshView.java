// Stand-in for the com.anthony.pullrefreshview library's PullToRefreshView; not the library's code.
// A vertical LinearLayout around a list: a downward drag of more than 60dp while the list is at
// its top calls onRefresh, an upward one at its bottom calls onLoadMore (when pull-up is
// enabled). The list follows the finger at half speed; onFinishLoading ends the loading state.
package com.anthony.pullrefreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class PullToRefreshView extends LinearLayout {

    private final int mTouchSlop;
    private final float mThreshold;
    private OnRefreshListener mListener;
    private boolean mPullUpEnable = true;
    private boolean mLoading;
    private float mDownY;
    private boolean mDragging;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    public void setListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void onFinishLoading() {
        mLoading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = startsDrag(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View list = findList();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = startsDrag(event.getY() - mDownY);
                }
                if (mDragging) {
                    list.setTranslationY((event.getY() - mDownY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = event.getY() - mDownY;
                list.setTranslationY(0);
                if (mDragging && event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
                    if (dy > mThreshold) {
                        mLoading = true;
                        mListener.onRefresh();
                    } else if (dy < -mThreshold && mPullUpEnable) {
                        mLoading = true;
                        mListener.onLoadMore();
                    }
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A drag of dy pixels pulls the view when the list cannot scroll further that way.
     */
    private boolean startsDrag(float dy) {
        View list = findList();
        if (mLoading) {
            return false;
        }
        if (dy > mTouchSlop) {
            return !list.canScrollVertically(-1);
        }
        return mPullUpEnable && dy < -mTouchSlop && !list.canScrollVertically(1);
    }

    /**
     * The wrapped list: the first RecyclerView or AbsListView child, otherwise the first child.
     */
    private View findList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
        }
        return getChildAt(0);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
