/*
 * Base for order-list fragments. It inflates a layout that holds a pull-to-refresh list and an
 * empty-state text. On first visibility it binds both views and registers itself as the list's
 * refresh and item-click listener. Subclasses override the empty onRefresh and onItemClick hooks,
 * and they use the protected view fields only after onFirstUserVisible has run.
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

public class DisabledVolBaseOrderFragment extends BaseFragment implements
    PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{


    /**
     * Both view fields stay null until onFirstUserVisible calls setupViews, so subclass code that
     * reads them must run after that.
     */
    protected PullToRefreshListView mOrderListView;
    protected TextView tv_none_order;

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_base_order_list, container, false);

        return mRootView;
    }

    @Override
    public void onFirstUserVisible() {
        setupViews();
    }

    @Override
    public void onUserVisible() {

        ZHLogUtil.e(TAG,"onUserVisible");
    }

    private void setupViews() {

        tv_none_order = (TextView) mRootView.findViewById(R.id.tv_none_order);
        // The null check binds and configures the list only once, while the empty-state text is
        // looked up on every call. Pulling is allowed from the top edge only.
        if (null == mOrderListView && null != mRootView){
            mOrderListView = (PullToRefreshListView) mRootView.findViewById(R.id.lv_order_list_view);
            mOrderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mOrderListView.setOnRefreshListener(this);
            mOrderListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

}
}
