/*
 * Shows the list of volunteer headlines loaded from the news service, with pull-down refresh.
 * initData and each refresh call getAll. Its main-thread callback dismisses the loading dialog,
 * ends the refresh animation, and then shows either a new AllForumMultiAdapter over the result or
 * the empty-state text. Tapping an item opens its ad_link in a detail screen.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.anthony.pullrefreshview.PullToRefreshView;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.NewsRetrofitHelper;
import com.calbetor.volunteer.model.Entity.AllForum;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.forum.adapter.AllForumMultiAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class VoluntaryHeadlinesFragment extends BaseFragment {
    private RecyclerView rcyRcys;
    private PullToRefreshView ptr_all_froum;
    private AllForumMultiAdapter allForumMultiAdapter;
    private WaitDialog waitDialog;
    private TextView none_tv_info;
    /**
     * Subscription of the latest getAll request, released in onDestroy.
     */
    private Subscription subscription;
    @Override
    protected int getLayoutId() {
        return R.layout.all_fragment_froum;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ptr_all_froum = (PullToRefreshView) view.findViewById(R.id.ptr_all_froum);
        none_tv_info = (TextView) view.findViewById(R.id.none_tv_info);
        rcyRcys = (RecyclerView) view.findViewById(R.id.recycleView);
        rcyRcys.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) rcyRcys.getItemAnimator()).setSupportsChangeAnimations(false);
        rcyRcys.setAdapter(allForumMultiAdapter);
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        // The dialog stays up until the first response or error from getAll.
        waitDialog.show();

        // Only pull-down refresh is offered and onLoadMore is empty, so each refresh reloads the
        // whole list.
        ptr_all_froum.setPullUpEnable(false);
        ptr_all_froum.setListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAll();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // First load of the list; the dialog and views from initView must already exist when the
        // result arrives.
        getAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Each call replaces subscription with the new request, so onDestroy releases only the most
     * recent one.
     */
    public void getAll(){
        subscription = NewsRetrofitHelper.getInstance()
                .loadAllTouTiaoJsonInfo()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<AllForum>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // An error closes both the dialog and the refresh spinner so the user can
                        // pull to try again.
                        waitDialog.dismiss();
                        ptr_all_froum.onFinishLoading();
                        Toast.makeText(getActivity(), "查询失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(final NewsInfoWrapper<AllForum> newsItemNewsInfoWrapper) {
                        // Both are closed before the data is checked, so they also close on a null
                        // or empty result.
                        waitDialog.dismiss();
                        ptr_all_froum.onFinishLoading();
                        // A null wrapper changes neither view, so whatever was shown before stays.
                        if (newsItemNewsInfoWrapper != null) {
                            if (newsItemNewsInfoWrapper.datas.size() > 0) {
                                rcyRcys.setVisibility(View.VISIBLE);
                                none_tv_info.setVisibility(View.GONE);
                                // A fresh adapter is made on each load, so the click listener
                                // below reads the list from the latest result.
                                allForumMultiAdapter = new AllForumMultiAdapter(getActivity(), newsItemNewsInfoWrapper.datas);
                                rcyRcys.setAdapter(allForumMultiAdapter);
                                allForumMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        // position indexes the list that filled this adapter; the
                                        // detail screen opens that item's ad_link with the title
                                        // 详情 and null for the remaining arguments.
                                        Router.showDetail(getActivity(), "详情", newsItemNewsInfoWrapper.datas.get(position).getAd_link(), null,null,null);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        return false;
                                    }
                                });
                            }else {
                                // An empty result hides the list, with any adapter set earlier, and
                                // shows the empty-state text.
                                rcyRcys.setVisibility(View.GONE);
                                none_tv_info.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
