/*
 * Shows the home news feed as a 12-span grid and turns item and banner clicks into navigation or
 * new requests. Requests go through CommonNewsPresenterImpl, which answers through loadSuccess or
 * showError. mRequestIndex is set alongside each request and read back in loadSuccess, where it
 * decides between replacing and appending list data. The presenter is created only in initData, on
 * the first visible and prepared pass, so loadData and the module-entry click path depend on
 * initData having run first. The fragment also sets the host MainActivity's action bar and adds a
 * message menu button that is gated on login.
 */
package com.calbetor.volunteer.ui.commonnews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseHomeRecyclerListFragment;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.presenter.CommonNewsPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.commonnews.adapter.NewsMultiAdapter;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.view.ICommonNewsView;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseHomeRecyclerListFragment implements ICommonNewsView {

    /**
     * Created and attached in initData and released in onDestroy; every loadCommonNews call in
     * this class goes through it.
     */
    CommonNewsPresenterImpl mCommonNewsPresenter;
    /**
     * Holds only the dialog from the latest startLoading call, and that is the one hideLoading
     * dismisses.
     */
    WaitDialog waitDialog;
    /**
     * Page index of the latest request; loadSuccess passes it to onDataReceived, where a value
     * equal to getInitPageIndex() means the list is refreshed rather than extended.
     */
    int mRequestIndex = 1;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Twelve spans per row; how many spans each item occupies is not decided in this method.
        return new GridLayoutManager(getActivity(),12);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new NewsMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {

        return new MultiItemTypeAdapter.OnItemClickListener<NewsItem>() {
            @Override
            public void onItemClick(View view,RecyclerView.ViewHolder holder, NewsItem item, int position) {
                /* 解析点击的文章内容的详情内容 */
                switch (position){
                    // Positions 1 to 4 open fixed pages, and position 1 first requires login. The
                    // url handling after the switch still runs for the same item, so one click can
                    // trigger both.
                    case 1:
                        if (!AccountUtil.hasLogin(getActivity())) {//未登录
                            ActivityUtils.doAppNotLogin(getActivity());
                        }else{//已登录
                            Router.showSimpleBack(getActivity(), SimpleBackPage.LOVE_LIST);
                        }
                        break;
                    case 2:
                        Router.showSimpleBack(getActivity(), SimpleBackPage.INTEGRATIONMARKET);
                        break;
                    case 3:
                        Router.showSimpleBack(getActivity(), SimpleBackPage.ONLINECLASS);
                        break;
                    case 4:
                        Router.showSimpleBack(getActivity(), SimpleBackPage.ACTIVITY);
                        break;
                }
                // An item with no url (an empty or missing list) is a module entry. Otherwise the
                // first url opens as an article.
                if (item.getUrl() == null || item.getUrl().size() == 0){
                    /*项目项目一些功能模块的判断*/

                    String title = item.getTitle();

                    // Only docType 3 entries trigger a reload; other url-less items do nothing
                    // more. The three known titles map to keys "1", "2" and "3"; an unmatched
                    // title keeps whatever value the key field held before.
                    if (item.getDocType() == 3){//文档类型解析
                        /*1.解析志愿公告 志愿头条 普通新闻*/
                        MobclickAgent.onEvent(getActivity(),title+"2");//友盟统计

                        // The wait dialog shown here is closed by loadSuccess or showError once
                        // the presenter answers.
                        startLoading();
                        if (title.equals("志愿公告")){//志愿公告
                            key = "1";
                        }else if (title.equals("志愿头条")){//志愿头条
                            key = "2";
                        }else if (title.equals("普通新闻")){//普通新闻
                            key = "3";
                        }
                        /*请求网络数据*/
                        if (!TextUtils.isEmpty(key))

                            mCommonNewsPresenter.loadCommonNews(1,mPageSize, key);
                        // Marks the answer as page 1, so loadSuccess handles it as a refresh.
                        mRequestIndex = 1;
                    }
                }else{
                    /* 页面跳转文章详情 */
                    if (item.getUrl().get(0).startsWith("http") || item.getUrl().get(0).startsWith("https")){
                        // Only urls that begin with http reach the detail page, which gets the
                        // item title and the first url; other urls are ignored.
                        Router.showNewsDetail(getActivity(),item.getTitle(),item.getUrl().get(0),null,null,null);
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NewsItem o, int position) {
                // Long clicks are not consumed.
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // The same fixed address is returned for every page index.
        return "raw://news_list_data";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prj_fragment_pull_list;
    }

    protected int parsePageCount(NewsInfoWrapper jsonInfo) {
        // page_count arrives as a string, so "5" gives 5; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(jsonInfo.page_info.page_count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 仅在首次加载数据后才会创建
        if (mCommonNewsPresenter != null) {
            mCommonNewsPresenter.destroy();
        }
    }

    @Override
    public void loadSuccess(NewsInfoWrapper<NewsItem> newsInfoWrapper) {
        // Closes the wait dialog and the base class's loading state before the list is updated.
        hideLoading();
        finishLoading();
        Log.e("1111",mRequestIndex+"");
        onDataReceived(mRequestIndex, newsInfoWrapper);
    }

    protected void onDataReceived(final int requestPageIndex, NewsInfoWrapper<NewsItem> newsInfoWrapper) {

        List<NewsItem> data = new ArrayList<>();

        // Example: if getInitPageIndex() returns 1, an answer for mRequestIndex 1 clears and
        // refills the list, while an answer for mRequestIndex 3 appends and advances
        // mCurrentPageIndex by one.
        final boolean isRefresh = requestPageIndex == getInitPageIndex();

        Log.i("zl","isRefresh:"+isRefresh);
        if (isRefresh) { // 如果是刷新那么清空列表
            // When page_info is absent, the earlier mPageCount is kept.
            if (newsInfoWrapper.page_info != null){
                mPageCount = parsePageCount(newsInfoWrapper); // 从json数据中获取数据表示的页码数
            }
            mCurrentPageIndex = getInitPageIndex(); // 设置当前加载的页码数
            mRecyclerAdapter.clearData();
        } else {
            ++mCurrentPageIndex; //如果是加载那么页码++
        }
        Log.i("zl","mCurrentPageIndex1:"+mCurrentPageIndex);
        // An item is kept when at least one of title, url or date is non-null, so only items with
        // all three null are dropped. datas must be non-null, or this loop throws.
        for (int i = 0; i < newsInfoWrapper.datas.size(); i++) {
            if (newsInfoWrapper.datas.get(i).getTitle() != null
                    || newsInfoWrapper.datas.get(i).getUrl() != null
                    || newsInfoWrapper.datas.get(i).getDate() != null){
                data.add(newsInfoWrapper.datas.get(i));
            }
        }
        /*添加list集合中的数据*/
        mRecyclerAdapter.addDataAll(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void startLoading() {
        // Each call shows a new dialog through the base showDialog and replaces the stored
        // reference.
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl","hideLoading");
        if (waitDialog != null){
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        // Does the same cleanup as loadSuccess, then runs the base class's error handling instead
        // of updating the list.
        hideLoading();
        finishLoading();
        onErrorDataReceived();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // View-pager item clicks open the detail page only for urls starting with http; anything
        // else is ignored.
        mRecyclerAdapter.setOnViewPagerItemClickListener(new MultiItemTypeAdapter.OnViewPagerItemClickListener() {
            @Override
            public void onViewpagerItemClick(String url) {
                if (url.startsWith("http") || url.startsWith("https")){
                    Router.showDetail(getActivity(),null,url,null,null,null);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The action bar update runs on every visible and prepared pass. The block below runs only
        // while mHasLoadedOnce is false.
        if (isPrepared && isVisible){
            MainActivity mAct = (MainActivity) getActivity();
            mAct.hasActionBar(true);
            mAct.setActionBarTitle("首页");
        }
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            super.initData();
            startLoading();
            // Later clicks and loadData rely on the presenter created here. The first request
            // always asks for page 1 with key "1".
            mCommonNewsPresenter = new CommonNewsPresenterImpl();
            mCommonNewsPresenter.attachView(this);
            /*第一次进入请求网络数据*/
            mCommonNewsPresenter.loadCommonNews(1,mPageSize, "1");
            mRequestIndex = 1;
        }
    }

    /**
     * Page size used by every request, including the one built inside the click listener above.
     */
    private int mPageSize = 10;
    @Override
    protected void loadData(final int requestPageIndex, String key) {
        super.loadData(requestPageIndex, key);
        // Recorded before the call so that loadSuccess knows which page the answer belongs to.
        mRequestIndex = requestPageIndex;
        Log.e("222222222222",mRequestIndex+"");
        mCommonNewsPresenter.loadCommonNews(mRequestIndex,mPageSize,key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //加载右边隐藏的消息按钮
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds one item with group 0, id 0, order 0 and an empty title, shown as the message icon
        // when the bar has room.
        super.onCreateOptionsMenu(menu, inflater);
        //参数1： 这个选项的组ID，这可以让我们将一些属于一组的选项组织在一起，或者在其他特殊的情况下区分相同的菜单选项。
        //参数2： 这个选项的唯一ID，如果我们要处理是否选择的事件，那么我们可以通过此值来查询出是哪个选项被点击了，以此进行相应的操作。
        //参数3： 这个选项的顺序ID
        //参数4： 这个选项的title、显示的文字
        menu.add(0, 0, 0, "")
                .setIcon(R.drawable.message)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);//如果容纳得下，则总是显示
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    //点击右边隐藏的消息按钮触发的事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The login check runs for whichever item is selected. When logged out, it returns false
        // without calling super; when logged in, it opens the message page and returns super's
        // result.
        boolean ret = false;
        if (!AccountUtil.hasLogin(getActivity())) {//未登录
            ActivityUtils.doAppNotLogin(getActivity());
        }else{//已登录
            Router.showSimpleBack(getActivity(), SimpleBackPage.MESSAGE);
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

}
