/*
 * Forum home screen: a four-column grid of forum entries fetched through CommonNewsPresenterImpl,
 * which reports back through this fragment's ICommonNewsView methods. Once the fragment is
 * prepared and visible, initData sets the action bar. On the first load only, it also shows the
 * wait dialog, creates and attaches the presenter and requests page data; onResume repeats the
 * request whenever the presenter exists. loadSuccess and showError both close the dialog and
 * refresh spinner before handing off to the list logic. A tap routes by grid position and then by
 * the item's doc type, and the options menu adds a post entry that requires login.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.presenter.CommonNewsPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.forum.adapter.ForumMultiAdapter;
import com.calbetor.volunteer.ui.view.ICommonNewsView;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForumMainFragment extends BaseRecyclerListFragment implements ICommonNewsView {

    /**
     * Not changed anywhere shown, so every presenter request, including those from onResume and
     * loadData, asks for index 1 with page size 10 and key "0".
     */
    private int mRequestIndex = 1;
    private String key = "0";
    private int mPageSize = 10;
    WaitDialog waitDialog;
    private CommonNewsPresenterImpl mCommonNewsPresenter;
    private boolean mReceiverTag = false;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 4);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new ForumMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        return new MultiItemTypeAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NewsItem item, int position) {
                // Positions 0 to 3 map to fixed pages: the announcement list, voluntary help and
                // volunteer show (each with number 1), and the post list with number 3. The
                // doc-type checks below still run afterwards for every position, including 0 to 3.
                switch (position) {
                    case 0:
                        Router.showSimpleBack(getActivity(), SimpleBackPage.ANNOUNCEMENET);
                        break;
                    case 1:
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("number", 1);
                        Router.showSimpleBack(getActivity(), SimpleBackPage.VOLUNTARY_HELP, bundle1);
                        break;
                    case 2:
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("number", 1);
                        Router.showSimpleBack(getActivity(), SimpleBackPage.VOLUNTEER_SHOW, bundle2);
                        break;
                    case 3:
                        Bundle bundle = new Bundle();
                        bundle.putInt("number", 3);
                        Router.showSimpleBack(getActivity(), SimpleBackPage.POSTLISTFRAGMENT, bundle);
                        break;
                    default:
                        break;
                }
                // The doc type picks a destination: 2 opens the announcement list and 8 opens
                // announcement detail with the first url, so getUrl must be non-empty there. 4 and
                // 9 open the same pages as positions 1 and 2, and 5 or 10 open post detail.
                if (item != null) {
                    if (item.getDocType() == 2)
                        Router.showSimpleBack(getActivity(), SimpleBackPage.ANNOUNCEMENET);
                    if (item.getDocType() == 8)
                        Router.showAnnouncementDetail(getActivity(),item.getTitle(),item.getUrl().get(0),item.getDate());
                    if (item.getDocType() == 4) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("number", 1);
                        Router.showSimpleBack(getActivity(), SimpleBackPage.VOLUNTARY_HELP, bundle1);
                    }
                    if (item.getDocType() == 9) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("number", 1);
                        Router.showSimpleBack(getActivity(), SimpleBackPage.VOLUNTEER_SHOW, bundle1);
                    }
                    if (item.getDocType() == 5 || item.getDocType() == 10) {
                        ArrayList<String> lists = new ArrayList<String>();
                        // getImagest must be non-null, because equals is called on it. An empty
                        // string leaves lists empty, and both branches pass the same arguments to
                        // showPostDetail.
                        if (!item.getImagest().equals("")) {
                            // All spaces are removed before splitting on commas, so "a.jpg, b.jpg"
                            // becomes [a.jpg, b.jpg].
                            List<String> list= Arrays.asList(item.getImagest().replace(" ", "").split(","));
                            for (int i=0;i<list.size();i++){
                                lists.add(list.get(i));
                            }
                            Router.showPostDetail(getActivity(), item.getCustomer(), item.getDocId(),item.getTouxiang(),item.getSex(),
                                    item.getCustomerName(), item.getDate(), item.getContent(), lists);
                        } else {
                            Router.showPostDetail(getActivity(), item.getCustomer(), item.getDocId(),item.getTouxiang(),item.getSex(), item.getCustomerName(),
                                    item.getDate(), item.getContent(), lists);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NewsItem o, int position) {
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // Returns the same raw address for any index.
        return "raw://news_list_data";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    protected int parsePageCount(NewsInfoWrapper jsonInfo) {
        // page_count is held as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(jsonInfo.page_info.page_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is null until initData's first load, so resuming before then requests
        // nothing; afterwards every resume requests the data again.
        if (mCommonNewsPresenter != null) {
            mCommonNewsPresenter.loadCommonFroum(mRequestIndex, mPageSize, key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCommonNewsPresenter != null) {
            mCommonNewsPresenter.destroy();
        }
    }

    @Override
    public void loadSuccess(NewsInfoWrapper<NewsItem> newsInfoWrapper) {
        hideLoading();
        finishLoading();
        onDataReceived(mRequestIndex, newsInfoWrapper);
    }

    protected void onDataReceived(int requestIndex, NewsInfoWrapper<NewsItem> newsInfoWrapper) {
        List<NewsItem> data = new ArrayList<>();
        // Only a response for the initial page index updates mPageCount (when page_info is
        // present) and resets the current page. Any other index counts as a further page and
        // increments mCurrentPageIndex instead.
        if (requestIndex ==  getInitPageIndex()) {
            if (newsInfoWrapper.page_info != null) {
                mPageCount = parsePageCount(newsInfoWrapper);
            }
            mCurrentPageIndex = getInitPageIndex();
        }
        boolean isRefresh = (requestIndex ==  getInitPageIndex());
        if (isRefresh) {
            // A refresh clears the old rows so the reloaded page replaces them rather than being
            // appended.
            mRecyclerAdapter.clearData();
        } else {
            mCurrentPageIndex++;
        }
        for (int i = 0; i < newsInfoWrapper.datas.size(); i++) {
            // An item is kept when at least one of title, url or date is non-null; items with all
            // three null are dropped.
            if (newsInfoWrapper.datas.get(i).getTitle() != null || newsInfoWrapper.datas.get(i).getUrl() != null || newsInfoWrapper.datas.get(i).getDate() != null) {
                data.add(newsInfoWrapper.datas.get(i));
            }
        }
        mRecyclerAdapter.addDataAll(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void startLoading() {
        // The dialog is stored so that hideLoading can dismiss it; hideLoading does nothing if
        // startLoading never ran.
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl", "hideLoading");
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        // msg and code are not used; the dialog and spinner are closed and the base class's error
        // handling runs.
        hideLoading();
        finishLoading();
        onErrorDataReceived();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Log.i("zl", "111111");
        mRecyclerAdapter.setOnViewPagerItemClickListener(new MultiItemTypeAdapter.OnViewPagerItemClickListener() {
            @Override
            public void onViewpagerItemClick(String url) {
                Log.i("zl", "NewsListFragmentList initView url:" + url);
                // Only URLs beginning with "http" open the detail screen; any other URL is
                // ignored.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Router.showDetail(getActivity(), null, url, null, null, null);
                }
            }
        });

        // Pull-up loading is disabled here, so the grid offers only pull-down refresh.
        mPtr.setPullUpEnable(false);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void initData() {
        LogUtils.i("zl", "NewsListFragment initData isPrepared:" + isPrepared + " isVisible:" + isVisible + " mHasLoadOnce:" + mHasLoadedOnce);
        Log.i("zl", "NewsFragment initData isVisible :" + isVisible);
        Log.i("zl", "NewsFragment initData isPrepared :" + isPrepared);
        Log.i("zl", "NewsFragment initData mHasLoadedOnce :" + mHasLoadedOnce);
        Log.i("zl", "000000");
        // The action bar is updated every time initData runs while prepared and visible, while the
        // load below runs only once, guarded by mHasLoadedOnce. The host activity must be a
        // MainActivity for the cast.
        if (isPrepared && isVisible) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.hasActionBar(true);
            Log.i("zl", "NewsListFragment will set Title 论坛");
            mainActivity.setActionBarTitle("志愿汇");
        }
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            super.initData();

            LogUtils.i("zl", "NewsListFragment will call  mCommonNewsPresenter.loadCommonNews");
            Log.i("zl", "NewsList sethasactionbar trues");
            startLoading();
            // The view is attached before the first request so that the presenter's callbacks
            // reach this fragment.
            mCommonNewsPresenter = new CommonNewsPresenterImpl();
            mCommonNewsPresenter.attachView(this);
            mCommonNewsPresenter.loadCommonFroum(mRequestIndex, mPageSize, key);
        }
    }

    @Override
    protected void loadData(int requestPageIndex) {
        super.loadData(requestPageIndex);
        // The request uses mRequestIndex rather than requestPageIndex. The presenter must already
        // exist from initData.
        mCommonNewsPresenter.loadCommonFroum(mRequestIndex, mPageSize, key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //赋予活动栏选择菜单的功能，才会有对应的onOptionsItemSelected方法回调
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // A single item with a fixed label is added, shown in the action bar when there is room.
        MenuItem miPost = menu.add("发帖");
        miPost.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item takes this path: without a login the not-logged-in handler runs,
        // otherwise the post page opens.
        if (!AccountUtil.hasLogin(this.getActivity())) {
            ActivityUtils.doAppNotLogin(getActivity());
        } else {
            Router.showSimpleBack(getActivity(), SimpleBackPage.POST);
        }
        return super.onOptionsItemSelected(item);
    }
}
