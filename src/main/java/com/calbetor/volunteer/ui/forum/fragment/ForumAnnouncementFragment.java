/*
 * Loads the whole announcement list from NewsRetrofitHelper and shows it in a pull-to-refresh
 * RecyclerView. initView binds the views, shows a wait dialog and wires pull-down refresh to
 * getAll. initData makes the first getAll call. Each result arrives on the main thread; it stops
 * the refresh spinner, dismisses the dialog, and then either installs a fresh adapter or shows the
 * empty placeholder. Tapping a row opens that announcement's detail. The latest Subscription is
 * kept so that onDestroy can unsubscribe it.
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

public class ForumAnnouncementFragment extends BaseFragment {

    /**
     * Stays null until the first non-empty response, so the setAdapter call in initView attaches
     * null; each later non-empty response replaces it with a new adapter.
     */
    private AllForumMultiAdapter allForumMultiAdapter;
    private PullToRefreshView ptr_all_froum;
    private TextView none_tv_info;
    private RecyclerView rcyRcys;
    private WaitDialog waitDialog;
    private Subscription subscription;

    public ForumAnnouncementFragment() {

    }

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
        // The dialog is shown before any request starts. It is dismissed only in getAll's onNext
        // or onError callbacks.
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        waitDialog.show();
        // Only pull-down refresh is used; onLoadMore is empty, so this list never pages.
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
        getAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is unsubscribed here, since each getAll call overwrites the
        // field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void getAll() {
        // observeOn moves the callbacks to the main thread because they touch views, the dialog
        // and Toast. The doOnTerminate action does nothing.
        subscription = NewsRetrofitHelper.getInstance().loadAllGongGaoJsonInfo()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<AllForum>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // The toast appends the ApiException's display message to a fixed prefix.
                        // The spinner and dialog are then closed just as on success.
                        Toast.makeText(getActivity(), "查询失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                        //关闭刷新控件
                        ptr_all_froum.onFinishLoading();
                        waitDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onNext(final NewsInfoWrapper<AllForum> newsItemNewsInfoWrapper) {
                        // The spinner and dialog are closed before the null check, so they also
                        // close when the wrapper is null.
                        ptr_all_froum.onFinishLoading();
                        waitDialog.dismiss();
                        if (newsItemNewsInfoWrapper!=null){
                            // An empty list hides the list, with any earlier adapter, and shows the
                            // none_tv_info placeholder.
                            if (newsItemNewsInfoWrapper.datas.size()>0){
                                rcyRcys.setVisibility(View.VISIBLE);
                                none_tv_info.setVisibility(View.GONE);
                                // Every non-empty response builds a new adapter over its own list
                                // instead of updating the previous one.
                                allForumMultiAdapter = new AllForumMultiAdapter(getActivity(), newsItemNewsInfoWrapper.datas);
                                rcyRcys.setAdapter(allForumMultiAdapter);
                                allForumMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        // The listener reads the row by position from the list
                                        // captured from this response, passing its ad name, ad
                                        // link and publish time to Router in that order.
                                        Router.showAnnouncementDetail(getActivity(),newsItemNewsInfoWrapper.datas.get(position).getAd_name(),
                                                                                            newsItemNewsInfoWrapper.datas.get(position).getAd_link(),
                                                                                            newsItemNewsInfoWrapper.datas.get(position).getPubTime());
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        return false;
                                    }
                                });
                            }else {
                                rcyRcys.setVisibility(View.GONE);
                                none_tv_info.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

}
