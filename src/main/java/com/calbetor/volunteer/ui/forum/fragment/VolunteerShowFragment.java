/*
 * Loads posts from NewsRetrofitHelper with a first argument of 3 and the number taken from the
 * fragment arguments, and displays them in a pull-to-refresh list, or an empty-state text when the
 * result holds no items. initView sets up the views, opens a wait dialog and reads number;
 * initData and each pull-down call getAll, whose success and error callbacks both close the dialog
 * and the refresh spinner. While resumed, a "删除成功" string on the RxBus reloads the list, and
 * onDestroy releases both subscriptions.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.os.Bundle;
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

public class VolunteerShowFragment extends BaseFragment {

    /**
     * Sent to the query and to every adapter built in getAll; initView overwrites the default 1
     * with the "number" argument, or 0 when that key is missing.
     */
    private int number =1;
    private AllTieZiMultiAdapter allTieZiMultiAdapter;
    private RecyclerView rcyRcys;
    private PullToRefreshView ptr_all_froum;
    private WaitDialog waitDialog;
    /**
     * Listener for bus events, replaced on each onResume.
     */
    private Subscription rxSbscription2;
    /**
     * Handle of the most recent load, reassigned by every getAll call.
     */
    private Subscription subscription;
    private TextView none_tv_info;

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

        //解决条目刷新的闪烁
        ((SimpleItemAnimator)rcyRcys.getItemAnimator()).setSupportsChangeAnimations(false);
        // No adapter has been created yet here, so the list begins without a usable one until
        // onNext sets a real adapter.
        rcyRcys.setAdapter(allTieZiMultiAdapter);

        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        // Remains open until the first load reaches onNext or onError, both of which dismiss it.
        waitDialog.show();

        // Pull-up loading is turned off, which is why onLoadMore has nothing to do; a pull-down
        // reruns the full query.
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
        Bundle arguments = getArguments();
        // getAll depends on number, so this must run before the first load for the argument to
        // take effect.
        number = arguments.getInt("number");

    }


    @Override
    public void initData() {
        super.initData();
        getAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the previous resume's listener so each bus event triggers at most one reload.
        if(rxSbscription2!=null&&!rxSbscription2.isUnsubscribed()){
            rxSbscription2.unsubscribe();
        }
        rxSbscription2 = RxBus.getDefault()
                .toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Strings other than this exact text are ignored.
                        if(s.equals("删除成功")){
                            getAll();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing both subscriptions keeps their callbacks from reaching views of a destroyed
        // fragment.
        if(rxSbscription2!=null&&!rxSbscription2.isUnsubscribed()){
            rxSbscription2.unsubscribe();
        }
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    public void getAll(){

        // Results are observed on the main thread because both callbacks update views, replace
        // adapters and show toasts.
        subscription = NewsRetrofitHelper.getInstance()
                .loadAllTieZiJsonInfo(3,number)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<AllTieZi>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        if(waitDialog!=null){
                            waitDialog.dismiss();
                        }
                        // The dialog and spinner are closed before the toast, so the list can be
                        // pulled again right away; the toast text is "查询失败" plus the exception's
                        // display message.
                        ptr_all_froum.onFinishLoading();
                        Toast.makeText(getActivity(), "查询失败"+ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(final NewsInfoWrapper<AllTieZi> newsItemNewsInfoWrapper) {
                        if(waitDialog!=null){
                            waitDialog.dismiss();
                        }
                        // Called before checking the data so the spinner stops on every result,
                        // including a null wrapper, which leaves the current views as they were.
                        ptr_all_froum.onFinishLoading();

                        if(newsItemNewsInfoWrapper
                                !=null){
                            if(newsItemNewsInfoWrapper.datas.size()>0){
                                rcyRcys.setVisibility(View.VISIBLE);
                                none_tv_info.setVisibility(View.GONE);

                                // Each successful load creates a new adapter instead of refreshing
                                // the old one, so the item click listener must be set again on
                                // this instance.
                                allTieZiMultiAdapter = new AllTieZiMultiAdapter(getActivity(),newsItemNewsInfoWrapper.datas,number);
                                rcyRcys.setAdapter(allTieZiMultiAdapter);
                                allTieZiMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        ArrayList<String> lists = new ArrayList<>();
                                        // The captured wrapper is the one this adapter was built
                                        // from, so position maps directly into its datas list.
                                        String image1 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgOne();
                                        String image2 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgTwo();
                                        String image3 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgThree();
                                        // Only a leading run of images is passed on: all three,
                                        // the first alone, or the first two. A gap, such as a set
                                        // third image with an empty second, or an empty first
                                        // image, produces an empty list.
                                        if(!TextUtils.isEmpty(image1)&&!TextUtils.isEmpty(image2)&&!TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                            lists.add(image2);
                                            lists.add(image3);

                                        }else if(!TextUtils.isEmpty(image1)&&TextUtils.isEmpty(image2)&&TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                        }else if(!TextUtils.isEmpty(image1)&&!TextUtils.isEmpty(image2)&&TextUtils.isEmpty(image3)){
                                            lists.add(image1);
                                            lists.add(image2);
                                        }
                                        // Opens the detail screen with the clicked post's author,
                                        // id, date, description and the collected images.
                                        Router.showPostDetail(getActivity(), newsItemNewsInfoWrapper.datas.get(position).getCustomerId(), newsItemNewsInfoWrapper.datas.get(position).getId(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCustomerImg(), newsItemNewsInfoWrapper.datas.get(position).getCustomerSex(), newsItemNewsInfoWrapper.datas.get(position).getCustomerName(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCreateDate(), newsItemNewsInfoWrapper.datas.get(position).getDescription(), lists);

                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        // Long clicks are not consumed.
                                        return false;
                                    }
                                });
                            }else{
                                // With no items, the list is hidden and none_tv_info is shown.
                                rcyRcys.setVisibility(View.GONE);
                                none_tv_info.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

}
