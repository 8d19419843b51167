/*
 * Shared base for the order-list tabs: it inflates a layout holding a pull-to-refresh list and an
 * empty-state text, binds both on first visibility and registers itself as the list's refresh and
 * item-click listener. Subclasses override onRefresh and onItemClick, which do nothing here, and
 * call super.onFirstUserVisible before using either view.
 */
package com.calbetor.volunteer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.ui.fragment.base.BaseFragment;

/**
 * 所有订单的基类
 *
 */

public class MyOrderBaseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener
{
    /**
     * Null until setupViews runs from onFirstUserVisible; subclasses toggle it against the list
     * for empty results.
     */
    protected TextView tv_none_order;

    protected PullToRefreshListView mOrderListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_base_order_list, container, false);
    }

    @Override
    public void onFirstUserVisible()
    {
        setupViews();
    }

    @Override
    public void onUserVisible()
    {
        ZHLogUtil.e(TAG, "onUserVisible");
    }

    /**
     * Uses getView(), so it needs the layout from onCreateView to exist. PULL_FROM_START allows
     * refresh only by pulling down from the top of the list.
     */
    private void setupViews()
    {
        tv_none_order = (TextView) getView().findViewById(R.id.tv_none_order);

        mOrderListView = (PullToRefreshListView) getView().findViewById(R.id.lv_order_list_view);
        mOrderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mOrderListView.setOnRefreshListener(this);
        mOrderListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}
