package com.calbetor.volunteer.base.ui;

/**
 * 首页列表基类：在 BaseRecyclerListFragment 上多了新闻栏目 key，下拉刷新和上拉加载都带上当前 key。
 */
public abstract class BaseHomeRecyclerListFragment extends BaseRecyclerListFragment {

    /**
     * 当前新闻栏目，首次进入加载的是 "1"
     */
    protected String key = "1";

    @Override
    protected void loadData(int requestPageIndex) {
        loadData(requestPageIndex, key);
    }

    /**
     * 请求 key 栏目的第 requestPageIndex 页，子类先调 super 再发请求
     */
    protected void loadData(int requestPageIndex, String key) {
        super.loadData(requestPageIndex);
    }
}
