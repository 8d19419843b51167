/*
 * Shows a pull-to-refresh list of forum posts for one category, chosen by the "number" argument.
 * initView wires the views, shows a wait dialog and reads number, and the load in initData uses
 * both, so it relies on initView having run first. getAll fetches the list and runs again on a
 * pull-down refresh and whenever the bus delivers the string that PostDetailFragment posts after a
 * delete. Each successful load builds a fresh adapter whose item clicks open the post detail.
 * onDestroy releases the bus subscription and the latest load.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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
import com.calbetor.volunteer.model.Entity.AllTieZi;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.forum.adapter.AllTieZiMultiAdapter;
import com.calbetor.volunteer.util.RxBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/*
*
* 论坛帖子列表页面
* */
public class ForumPostListFragment extends BaseFragment {
    private PullToRefreshView ptr_all_froum;//下拉刷新控件
    private RecyclerView rcyRcys;
    private TextView none_tv_info;
    /**
     * Passed both to loadAllTieZiJsonInfo and to each new AllTieZiMultiAdapter, so one value sets
     * both what is fetched and how it is shown.
     */
    private int number = 3;//列表类别标识，由参数number传入，根据number为每个fragment加载数据
    /**
     * Bus subscription for delete events; onResume replaces it each time, so there is at most one
     * live subscriber per fragment.
     */
    private Subscription rxSbscription3;
    /**
     * Holds only the most recent load started by getAll; onDestroy cancels that one.
     */
    private Subscription subscription;
    private AllTieZiMultiAdapter allTieZiMultiAdapter;
    private WaitDialog waitDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.all_fragment_froum;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ptr_all_froum = (PullToRefreshView)view.findViewById(R.id.ptr_all_froum);
        none_tv_info = (TextView) view.findViewById(R.id.none_tv_info);
        rcyRcys=(RecyclerView)view.findViewById(R.id.recycleView);
        rcyRcys.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) rcyRcys.getItemAnimator()).setSupportsChangeAnimations(false);
        // Attaches whatever the field holds; it stays null until the first successful load builds
        // an adapter, so the list starts empty.
        rcyRcys.setAdapter(allTieZiMultiAdapter);
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        // Stays up until the first load reaches onNext or onError, which both dismiss it.
        waitDialog.show();
        // Only pull-down is used, which is why onLoadMore below does nothing.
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
        // Needs arguments to be set; a missing "number" key makes getInt return 0, which replaces
        // the default 3.
        number = getArguments().getInt("number");
    }

    @Override
    public void initData() {
        super.initData();
        getAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        //避免重复订阅
        if (rxSbscription3 != null && !rxSbscription3.isUnsubscribed()) {
            rxSbscription3.unsubscribe();
        }
        //监听删除成功
        rxSbscription3 = RxBus.getDefault()
                .toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        //列表刷新帖子
                        if (s.equals("删除成功")){
                            getAll();
                        }


                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the bus subscription and the list request here stops them from holding this
        // fragment after it is destroyed.
        if (rxSbscription3 != null && !rxSbscription3.isUnsubscribed()) {
            rxSbscription3.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void getAll(){
        // Loads with a fixed 0 and the current number, handling the result on the main thread;
        // each call overwrites the stored subscription.
        subscription = NewsRetrofitHelper.getInstance().loadAllTieZiJsonInfo(0,number)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<AllTieZi>>(){
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Both callbacks dismiss the dialog, which is harmless on refreshes when
                        // it was already dismissed.
                        if (waitDialog != null) {
                            waitDialog.dismiss();
                        }
                        // Ends the pull-to-refresh animation on failure as well as success, so the
                        // header never stays stuck.
                        ptr_all_froum.onFinishLoading();
                        Toast.makeText(getActivity(), "查询失败" + ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    }
                    //全部帖子数据
                    @Override
                    public void onNext(final NewsInfoWrapper<AllTieZi> newsItemNewsInfoWrapper) {
                        if (waitDialog != null) {
                            waitDialog.dismiss();
                        }
                        ptr_all_froum.onFinishLoading();
                        // A null wrapper leaves the list and empty-state text as they were.
                        if (newsItemNewsInfoWrapper!=null){
                            if (newsItemNewsInfoWrapper.datas.size()>0){
                                rcyRcys.setVisibility(View.VISIBLE);
                                none_tv_info.setVisibility(View.GONE);
                                // The whole list is replaced with a new adapter rather than
                                // updating the old one.
                                allTieZiMultiAdapter = new AllTieZiMultiAdapter(getActivity(),newsItemNewsInfoWrapper.datas,number);
                                rcyRcys.setAdapter(allTieZiMultiAdapter);

                                //item点击事件
                                allTieZiMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        //跳转帖子详情
                                        ArrayList<String> lists=new ArrayList<String>();
                                        // position indexes the same datas list the adapter was
                                        // built from, so the clicked row and the fields read here
                                        // match.
                                        String image1=newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgOne();
                                        String image2=newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgTwo();
                                        String image3=newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgThree();
                                        // Only three patterns fill the list: all three images, the
                                        // first alone, or the first two. Any other mix gives an
                                        // empty list; for example image1 "a", image2 "" and image3
                                        // "c" match no branch.
                                        if (!TextUtils.isEmpty(image1)&&!TextUtils.isEmpty(image2)&&!TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                            lists.add(image2);
                                            lists.add(image3);
                                        }else if (!TextUtils.isEmpty(image1)&&TextUtils.isEmpty(image2)&&TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                        }else if (!TextUtils.isEmpty(image1)&&!TextUtils.isEmpty(image2)&&TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                            lists.add(image2);
                                        }
                                        // Opens the detail screen with the clicked item's ids,
                                        // author fields, date, text and the collected image URLs.
                                        Router.showPostDetail(getActivity(),newsItemNewsInfoWrapper.datas.get(position).getCustomerId(),newsItemNewsInfoWrapper.datas.get(position).getId(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCustomerImg(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCustomerSex(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCustomerName(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCreateDate(),
                                                newsItemNewsInfoWrapper.datas.get(position).getDescription(),
                                                lists);
                                    }
                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        // Returning false leaves long presses unhandled.
                                        return false;
                                    }
                                });
                            }else {
                                // An empty result hides the list and shows the empty-state text.
                                rcyRcys.setVisibility(View.GONE);
                                none_tv_info.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }
}
