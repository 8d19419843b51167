/*
 * Lists that load by page. initView binds the three views, builds the adapter from the subclass
 * hooks and installs the refresh listener. Pull-down reloads the first page. Pull-up asks for the
 * next page while mCurrentPageIndex is below mPageCount, and otherwise only ends the spinner. A
 * failed load shows a retry hint only if the list is still empty.
 */
package com.calbetor.volunteer.base.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.util.LogUtils;

/**
 * 下拉刷新 + 上拉加载的 RecyclerView 列表基类。
 * 布局里需要 PullToRefreshView(ptr_all_froum)、RecyclerView(recycleView) 和出错提示 TextView(none_tv_info)。
 * 数据由子类的 presenter 请求，子类收到数据后自己更新 mCurrentPageIndex / mPageCount 并调用 finishLoading()。
 */
public abstract class BaseRecyclerListFragment extends BaseFragment {

    /**
     * Comes from getAdapter in initView; it must not be null because a click listener is set on it
     * right away.
     */
    protected MultiItemTypeAdapter mRecyclerAdapter;
    protected RecyclerView mRecyclerView;
    protected PullToRefreshView mPtr;
    /**
     * 当前已加载到的页码和总页数，由子类在收到数据时更新
     */
    protected int mCurrentPageIndex;
    /**
     * Both start at 0, so a pull-up before any data arrives only ends the loading state.
     */
    protected int mPageCount;

    /**
     * Hidden at the start of every loadData and shown by onErrorDataReceived.
     */
    private TextView mErrorView;

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mPtr = (PullToRefreshView) view.findViewById(R.id.ptr_all_froum);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mErrorView = (TextView) view.findViewById(R.id.none_tv_info);

        // The layout manager and decoration are set before the adapter is attached to the
        // RecyclerView.
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerAdapter = getAdapter();
        mRecyclerAdapter.setOnItemClickListener(getItemListener());
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mPtr.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(getInitPageIndex());
            }

            @Override
            public void onLoadMore() {
                // 已经是最后一页时只结束加载状态
                if (mCurrentPageIndex < mPageCount) {
                    // For example, page 2 of 5 requests page 3, while page 5 of 5 goes to the else
                    // branch and only stops the spinner.
                    loadData(mCurrentPageIndex + 1);
                } else {
                    finishLoading();
                }
            }
        });
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 返回 null 表示不加分割线
     */
    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract MultiItemTypeAdapter getAdapter();

    protected abstract MultiItemTypeAdapter.OnItemClickListener getItemListener();

    /**
     * 基类不请求这个地址，数据都由子类的 presenter 获取
     */
    protected abstract String getRequestUrl(int index);

    /**
     * 请求第 requestPageIndex 页，子类先调 super 再发请求
     */
    protected void loadData(int requestPageIndex) {
        LogUtils.i("zl", getClass().getSimpleName() + " loadData page:" + requestPageIndex);
        // Every request hides an earlier error hint, including a retry started by clicking that
        // hint.
        mErrorView.setVisibility(View.GONE);
    }

    protected int getInitPageIndex() {
        // Pages count from 1 by default; override this for APIs that start at 0.
        return 1;
    }

    protected void finishLoading() {
        // Subclasses call this when their data arrives, to end both the refresh and the load-more
        // indicators.
        mPtr.onFinishLoading();
    }

    /**
     * 加载失败：列表为空时显示"加载失败，点击重试"，点击重新加载第一页
     */
    protected void onErrorDataReceived() {
        // If some rows are already shown they stay on screen and no error hint appears.
        if (mRecyclerAdapter.getItemCount() > 0) {
            return;
        }
        mErrorView.setText(R.string.prj_reload_hint);
        mErrorView.setVisibility(View.VISIBLE);
        // The listener is set again on each failure; a click reloads the first page, and loadData
        // hides the hint again.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(getInitPageIndex());
            }
        });
    }
}
