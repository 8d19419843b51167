/*
 * Base fragment that sets up a pull-to-refresh list which refreshes when pulled from the top, and
 * sends both refresh and item-click events to the fragment itself. Its refresh and click handlers
 * do nothing, so subclasses override them.
 */
package com.calbetor.volunteer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;

public class BaseCategoryActivityFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    protected PullToRefreshListView mActivityListView;

    @Override
    protected int getLayoutId(){
        return  R.layout.fragment_base_activity;
    }

    @Override
    public void initView(View view) {
        // The guard binds the list only once, even if initView is called again, and skips binding
        // when no view is given.
        if (mActivityListView == null && view != null) {
            mActivityListView = (PullToRefreshListView) view.findViewById(R.id.lv_activity_view);
            mActivityListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mActivityListView.setOnRefreshListener(this);
            mActivityListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
