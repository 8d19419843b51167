/*
 * Fetches a list of posts through NewsRetrofitHelper, using a first argument of 2 and the number
 * from the fragment arguments, and shows them in a pull-to-refresh list or an empty-state text
 * when nothing comes back. initView wires the views, shows a wait dialog and reads number.
 * initData and every pull-down call getAll, whose callbacks dismiss the dialog and stop the
 * refresh spinner on both success and error. While the fragment is resumed, the string event
 * "删除成功" posted on the RxBus triggers the same reload, and onDestroy releases both subscriptions.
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

/**
 * description:志愿求助Fragment
 */
public class VoluntaryHelpFragment extends BaseFragment {

    /**
     * Passed to the query and to each new adapter; initView replaces the default 1 with the
     * "number" argument, and Bundle.getInt yields 0 when that key is absent.
     */
    private int number =1;
    private AllTieZiMultiAdapter allTieZiMultiAdapter;
    private RecyclerView rcyRcys;
    private PullToRefreshView ptr_all_froum;
    private WaitDialog waitDialog;
    /**
     * Bus listener for deletion events, rebuilt on each onResume.
     */
    private Subscription rxSbscription;
    /**
     * Handle of the latest load request; each getAll call reassigns it.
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
        // allTieZiMultiAdapter has not been built yet at this point, so the list starts without a
        // usable adapter; onNext in getAll creates and sets the real one.
        rcyRcys.setAdapter(allTieZiMultiAdapter);

        // Stays visible until the first load reaches either callback in getAll, each of which
        // dismisses it.
        waitDialog = new WaitDialog(getActivity());
        waitDialog.setMessage("加载中...");
        waitDialog.show();

        // Only pull-down refresh is enabled, so onLoadMore is never needed and is left empty; each
        // refresh reruns the whole query.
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
        // getAll reads number, so a load started before this assignment would use the default 1.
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
        // Cancels the listener from an earlier resume so that only one subscription reacts to each
        // bus event.
        if(rxSbscription!=null&&!rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
        rxSbscription = RxBus.getDefault()
                .toObservable(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Only this exact string reloads the list; any other string posted on the
                        // bus is ignored.
                        if(s.equals("删除成功")){
                            getAll();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing both stops their callbacks from touching this fragment's views after it is
        // destroyed.
        if(rxSbscription!=null&&!rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    public void getAll(){

        // observeOn moves the callbacks onto the main thread, which they need because they change
        // view visibility, set adapters and show toasts.
        subscription = NewsRetrofitHelper.getInstance()
                .loadAllTieZiJsonInfo(2, number)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<NewsInfoWrapper<AllTieZi>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // The toast shows "查询失败" followed by the exception's display message; the
                        // dialog and spinner are then closed so the user can pull again.
                        Toast.makeText(getActivity(), "查询失败"+ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                        if(waitDialog!=null){
                            waitDialog.dismiss();
                        }
                        ptr_all_froum.onFinishLoading();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(final NewsInfoWrapper<AllTieZi> newsItemNewsInfoWrapper) {
                        if(waitDialog!=null){
                            waitDialog.dismiss();
                        }
                        // Runs before the data checks, so the spinner stops even when the wrapper
                        // is null; a null wrapper leaves the current list and empty view
                        // unchanged.
                        ptr_all_froum.onFinishLoading();

                        if(newsItemNewsInfoWrapper
                                !=null){
                            if(newsItemNewsInfoWrapper.datas.size()>0){
                                rcyRcys.setVisibility(View.VISIBLE);
                                none_tv_info.setVisibility(View.GONE);

                                // A fresh adapter is built on every successful load rather than
                                // updating the old one, so the click listener below has to be
                                // attached to this new instance each time.
                                allTieZiMultiAdapter = new AllTieZiMultiAdapter(getActivity(),newsItemNewsInfoWrapper.datas,number);
                                rcyRcys.setAdapter(allTieZiMultiAdapter);
                                allTieZiMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        ArrayList<String> lists = new ArrayList<>();
                                        // The listener captures this response's wrapper, so
                                        // position indexes the same datas list the adapter
                                        // displays.
                                        String image1 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgOne();
                                        String image2 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgTwo();
                                        String image3 = newsItemNewsInfoWrapper.datas.get(position).getDescriptionImgThree();
                                        // Images are kept only as a leading run: all three, the
                                        // first alone, or the first two. Any other mix, for
                                        // example first and third set with the second empty, or an
                                        // empty first image, gives an empty list.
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
                                        // Opens the post detail with the clicked item's author and
                                        // post fields plus the image list built above.
                                        Router.showPostDetail(getActivity(), newsItemNewsInfoWrapper.datas.get(position).getCustomerId(), newsItemNewsInfoWrapper.datas.get(position).getId(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCustomerImg(), newsItemNewsInfoWrapper.datas.get(position).getCustomerSex(), newsItemNewsInfoWrapper.datas.get(position).getCustomerName(),
                                                newsItemNewsInfoWrapper.datas.get(position).getCreateDate(), newsItemNewsInfoWrapper.datas.get(position).getDescription(), lists);

                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        // Returning false leaves long clicks unhandled.
                                        return false;
                                    }
                                });
                            }else{
                                // An empty datas list hides the RecyclerView and shows
                                // none_tv_info in its place.
                                rcyRcys.setVisibility(View.GONE);
                                none_tv_info.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
