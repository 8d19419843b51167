/*
 * A lazily loaded list fragment that shows WXItem entries through WeixinNewsAdapter. initData
 * creates a presenter, attaches this fragment as its view and requests the current page, but only
 * once the fragment is prepared and visible and has not loaded before. The presenter answers
 * through loadSuccess or showError. Both of these end the refresh state, and only success marks
 * the first load as done. refreshDatas reuses the presenter that initData created, and item clicks
 * open a detail screen through Router.
 */
package com.calbetor.volunteer.ui.weixinhotnews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.adapter.BaseListAdapter;
import com.calbetor.volunteer.base.ui.BaseListFragment;
import com.calbetor.volunteer.model.Entity.WXItem;
import com.calbetor.volunteer.presenter.WeixinNewsPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.view.IWeixinNewsView;
import com.calbetor.volunteer.ui.weixinhotnews.adapter.WeixinNewsAdapter;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class WeixinNewsListFragment extends BaseListFragment<WXItem> implements IWeixinNewsView {
    private Toolbar mToolbar;

    /**
     * Created in initData, not in a constructor, so it stays null until the first load actually
     * starts.
     */
    private WeixinNewsPresenterImpl mWeixinNewsPresenter;
    private WeixinNewsAdapter mWeixinNewsAdapter;
    @Override
    public void initData() {
        Log.i("zl", "WeixinFragment initData isVisible :" + isVisible);
        Log.i("zl", "WeixinFragment initData isPrepared :" + isPrepared);
        Log.i("zl", "WeixinFragment initData mHasLoadedOnce :" + mHasLoadedOnce);
        // Lazy-load gate: the request goes out only after the view is ready and the fragment is
        // visible, and only until a load has succeeded. After a failure mHasLoadedOnce is still
        // false, so becoming visible again retries.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        LogUtils.i("zl", "WeixinNewsListFragment initData");
        // A new presenter is built on each call that passes the gate and attached before the
        // request, so it has a view to call back into.
        mWeixinNewsPresenter = new WeixinNewsPresenterImpl();
        mWeixinNewsPresenter.attachView(this);

        // Page size comes from the base list fragment and the page index from mCurrentPage, which
        // the base class owns.
        mWeixinNewsPresenter.loadWeixinNews("YOUR_API_KEY", getPageSize(), mCurrentPage);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast assumes the host activity is MainActivity, whose toolbar and title helpers are
        // then used.
        MainActivity mainActivity = (MainActivity) getActivity();
        mToolbar = (Toolbar) view.findViewById(R.id.actionBar);
        mainActivity.initActionBar(mToolbar);
        mainActivity.setActionBarTitle("订单");
    }

    @Override
    protected void refreshDatas() {
        super.refreshDatas();
        // Runs after the base class has updated its paging state, then requests mCurrentPage again
        // with the same page size as the first load.
        mWeixinNewsPresenter.loadWeixinNews("YOUR_API_KEY", getPageSize(), mCurrentPage);
    }

    @Override
    protected BaseListAdapter<WXItem> getListAdapter() {
        // Kept in a field as well as returned, so this fragment holds the concrete adapter type
        // alongside the base class's mAdapter.
        mWeixinNewsAdapter = new WeixinNewsAdapter();
        return mWeixinNewsAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("zl", "WeixinNewsListFragment position:"+position);
        WXItem wxItem = mAdapter.getItem(position-1);//传进来的position包含了header view，对应数据位置要减一
        // getItem may return null, in which case the click does nothing.
        if (wxItem != null) {
            Router.showDetail(getActivity(), wxItem.getTitle(), wxItem.getUrl(), wxItem.getPicUrl(), wxItem.getDescription(), wxItem.getCtime());
        }
    }


    @Override
    public void startLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg, int errorCode) {
        // Ends the refresh state before reporting, so a failed request does not leave the list
        // stuck in refreshing.
        refreshCompleted();
        Log.i("zl", "showErrorshowError msg:"+msg);
        showToatst(msg);
    }

    @Override
    public void loadSuccess(List<WXItem> info) {
        LogUtils.i("zl", "WeixinNewsListFragment  loadSuccess");
        // The null check only guards the logging below; the list itself is still passed on to the
        // adapter.
        if (info != null) {
            LogUtils.i("zl", "WeixinNewsListFragment loadSuccess size is "+info.size());
            for (int i = 0; i < info.size(); i++) {
                LogUtils.i("zl", "WeixinNewsListFragment list i:" + i + " title :" + info.get(i).getTitle());
            }
        }
        // Items are appended rather than replacing what is already shown, and then the list is
        // told to redraw.
        mAdapter.addItems(info);
        mAdapter.notifyDataSetChanged();
        refreshCompleted();
        // Set only on success, which is what keeps later initData calls from loading again.
        mHasLoadedOnce = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("zl", "WeixinFragment onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("zl", "WeixinFragment onDestroy");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
