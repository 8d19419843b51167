/*
 * Serves list pages whose request address does not depend on the page: getRequestUrl(int) ignores
 * the index and returns the single URL.
 */
package com.calbetor.volunteer.base;

import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;

/**
 * 请求地址与页码无关的列表基类。
 */
public abstract class BaseRecyclerFragment extends BaseRecyclerListFragment {

    protected abstract String getRequestUrl();

    @Override
    protected String getRequestUrl(int index) {
        return getRequestUrl();
    }
}
