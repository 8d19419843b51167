/*
 * Shows a vertical list of news items on top of a base recycler fragment, which calls the hooks
 * here for the layout manager, divider, adapter and click listener. Loading starts lazily in
 * initData, and only when the fragment is prepared, visible and not yet loaded. At that point it
 * creates and attaches the presenter and requests page 0. Later pages go through loadData, which
 * reuses that presenter, so loadData depends on initData having run first. The presenter callbacks
 * at the end of the class have empty bodies.
 */
package com.calbetor.volunteer.ui.toutiaonews.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.BaseRecyclerFragment;
import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;
import com.calbetor.volunteer.presenter.ToutiaoPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.toutiaonews.adapter.ToutiaoAdapter;
import com.calbetor.volunteer.ui.view.IToutiaoView;
import com.calbetor.volunteer.util.LogUtils;

public class ToutiaoFragment extends BaseRecyclerFragment implements IToutiaoView {

    ToutiaoPresenterImpl mToutiaoPresenter;
    /**
     * Last page index requested: reset to 0 by initData and set to the requested page by loadData.
     */
    int mRequestIndex = 0;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Vertical divider of size 4, drawn in the gray background colour.
        return new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 4, R.color.gz_background_gray);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new ToutiaoAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<ToutiaoItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ToutiaoItem item, int position) {
                // Only items with a non-null, non-empty URL open the detail screen; other clicks
                // are ignored. The title and URL are passed, and the remaining three arguments are
                // empty strings.
                if (item.getUrl() != null && !item.getUrl().equals("")) {
                    Router.showDetail(getActivity(), item.getTitle(), item.getUrl(), "", "", "");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ToutiaoItem item, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl() {
        // No request URL is supplied here; fetching goes through the presenter in initData and
        // loadData.
        return null;
    }

    @Override
    public void initData() {
        LogUtils.i("zl", "ToutiaoFragment initData isPrepared:" + isPrepared + " isVisible:" + isVisible + " mHasLoadOnce:" + mHasLoadedOnce);
        // All three flags must hold. Once mHasLoadedOnce is true, repeated calls do not create a
        // second presenter or re-request the first page.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            super.initData();
            LogUtils.i("zl", "NewsListFragment will call  mCommonNewsPresenter.loadCommonNews");
            mToutiaoPresenter = new ToutiaoPresenterImpl();
            // The view is attached before the first request so the presenter has a target for its
            // callbacks.
            mToutiaoPresenter.attachView(this);
            mToutiaoPresenter.loadToutiao(0, "top", "YOUR_TOUTIAO_API_KEY");
            mRequestIndex = 0;
        }
    }

    @Override
    protected void loadData(int requestPageIndex) {
        super.loadData(requestPageIndex);
        // The page index is recorded before the request is sent. mToutiaoPresenter is assigned
        // only in initData, so this call relies on that having happened.
        mRequestIndex = requestPageIndex;
        mToutiaoPresenter.loadToutiao(requestPageIndex, "top", "YOUR_TOUTIAO_API_KEY");
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void loadSuccess(ToutiaoItemWrapper<ToutiaoItem> toutiaoItemWrapper) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg, int errorCode) {

    }
}
