/*
 * Turns the visibility hint and resume callbacks into two hooks for subclasses. The first-visible
 * hook runs from whichever of onActivityCreated or setUserVisibleHint finds both a ready view and
 * a true hint, and a flag keeps it to one call. Later true hints and every resume after the first
 * call the repeat hook.
 */
package com.calbetor.volunteer.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * 懒加载基类：第一次对用户可见且视图已创建时调用 onFirstUserVisible()，
 * 之后每次重新可见（ViewPager 切回来、页面 onResume）调用 onUserVisible()。
 * 单独显示的 Fragment 默认可见。
 */
public class BaseLazyFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    private boolean isFirstVisible = true;
    /**
     * Used to skip the first resume, which belongs to the same display as view creation.
     */
    private boolean isFirstResume = true;
    /**
     * Set in onActivityCreated; until then a true hint only records that the page is visible.
     */
    private boolean isViewReady;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 子类重写了 onCreateView，到这里视图一定已经创建
        isViewReady = true;
        if (getUserVisibleHint()) {
            dispatchFirstUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次 onResume 与首次可见是同一次显示，不重复通知
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        // Until the first-visible hook has run, a resume does not call the repeat hook.
        if (getUserVisibleHint() && !isFirstVisible) {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        if (isFirstVisible) {
            // 视图还没创建时推迟到 onActivityCreated
            if (isViewReady) {
                dispatchFirstUserVisible();
            }
        } else {
            // Runs on every true hint after the first one, even when the hint was already true.
            onUserVisible();
        }
    }

    private void dispatchFirstUserVisible() {
        // The flag check keeps the hook to one call even if both callers reach this point.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    /**
     * 第一次对用户可见，只调用一次
     */
    public void onFirstUserVisible() {
    }

    /**
     * 之后每次重新对用户可见
     */
    public void onUserVisible() {
    }
}
