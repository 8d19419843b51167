/*
 * Shows the exchangeable goods in a two-column grid, with the user's points in a header text view,
 * and starts an exchange when an item is confirmed. The points come from the arguments when they
 * are present; otherwise they are requested for a logged-in user. The goods come from the
 * integration-market presenter, whose callbacks either fill the list or switch it to its error
 * state. Confirming an item compares the points with the item's credits. The result is one of
 * three: the consignee page opens with the goods id, the user is sent to log in, or a toast
 * reports too few points. The menu opens the points rules, and tapping the points opens the order
 * list.
 */
package com.calbetor.volunteer.ui.integrationmarket;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.GoodsSpaceItemDecoration;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.model.Entity.VolunteerPoints;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.IntegrationMarketPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.integrationmarket.adapter.GoodsListMultiAdapter;
import com.calbetor.volunteer.ui.view.IintegrationMarketView;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodsListFragment extends BaseRecyclerListFragment implements IintegrationMarketView, View.OnClickListener {
    IntegrationMarketPresenterImpl integrationMarketPresenter;
    WaitDialog waitDialog;
    /**
     * The last page index passed to loadData. The first request from initData uses 0 instead.
     */
    int mRequestIndex = 1;
    /**
     * Page size used for every goods request.
     */
    private int mPageSize = 100;
    TextView mPointsTextView;

    /**
     * Held so onDestroy can stop the points request.
     */
    private Subscription subscription;
    int mTotalPoints = 0;
    List<VolunteerPoints> pointsBeanList = new ArrayList<VolunteerPoints>();

    /**
     * Compared with an item's credits on confirm. It stays 0 if neither the arguments nor a
     * successful request supply a value.
     */
    int points = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.integration_market;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Found in the host activity's view tree. initData writes to it, so initView must run
        // before initData.
        mPointsTextView = (TextView) getActivity().findViewById(R.id.tv_my_points);
        mPointsTextView.setOnClickListener(this);

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two goods per row.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The gap between goods cells is the space_6 dimension, converted to pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.space_6);
        return new GoodsSpaceItemDecoration(space);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new GoodsListMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        // The listener only opens a confirm dialog, and every decision is made in that dialog's
        // button callback.
        return new MultiItemTypeAdapter.OnItemClickListener<GoodsBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, GoodsBean item, int position) {

                //(1) 显示"确认框"
                //(2) 如果点击"确定"，则判断积分是否足够，如果足够则跳转到收货信息页面
                //(3) 如果不够，未登录则跳转登录，否则提示积分不足
                DialogUtils.showCommonDialog(getActivity(), item.getName() + "\n" + item.getDetail() + "\n确认换购？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Points equal to the credits are enough: with 100 points, an item
                            // costing 100 credits can be exchanged.
                            if (points >= item.getCredits()) {
                                Bundle bundle = new Bundle();
                                // The consignee page reads this "goodsid" key when it submits the
                                // order.
                                bundle.putInt("goodsid", item.getId());
                                Router.showSimpleBack(getActivity(), SimpleBackPage.CONSIGNEEINFOFRAMENT, bundle);
                            } else {
                                // With too few points, a logged-out user is sent to log in. A
                                // logged-in user gets the toast, and only that branch dismisses
                                // the dialog here.
                                if(!AccountUtil.hasLogin(getActivity())){
                                    ActivityUtils.doAppNotLogin(getActivity());
                                }else{
                                    new ToastUtils(getActivity()).showToast("您的积分不足！");
                                    dialog.dismiss();
                                }
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, GoodsBean o, int position) {
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // Returns the same fixed value for every index. The goods themselves are fetched through
        // the presenter in loadData.
        return "raw://news_list_data";
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // Arguments take precedence. When a bundle exists, its "points" value is shown (0 if the
        // key is missing) and no request is made.
        if (bundle != null) {
            LogUtils.i("zl", "GoodsListFragment 000");
            points = bundle.getInt("points");
            mPointsTextView.setText("" + points);
        } else {
            LogUtils.i("zl", "GoodsListFragment 111");
            // Without arguments, the points are fetched only for a logged-in user. Otherwise
            // points stay 0 and the text view keeps its layout text.
            if (AccountUtil.hasLogin(getActivity())) {
                subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerPoints()
                        .doOnNext(new Action1<VolunteerPointsWrapper>() {
                            @Override
                            public void call(VolunteerPointsWrapper volunteerPointsWrapper) {

                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxObserver<VolunteerPointsWrapper>() {
                            // An error is shown, and the points text keeps its previous value.
                            @Override
                            protected void onError(ApiException ex) {
                                new ToastUtils(getActivity()).showToast("获取积分:" + ex.getDisplayMessage());
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(VolunteerPointsWrapper volunteerPointsWrapper) {
                                // Runs on the main thread because of observeOn, so the text view
                                // can be updated directly.
                                points = volunteerPointsWrapper.getPoints();
                                LogUtils.i("zl", "GoodsListFragment 111");
                                mPointsTextView.setText("" + points);
                            }
                        });
            }
        }


        integrationMarketPresenter = new IntegrationMarketPresenterImpl();
        integrationMarketPresenter.attachView(this);
        // The first goods request is sent here with page index 0, separately from loadData.
        integrationMarketPresenter.loadGoods(1, 0, mPageSize);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Stops a pending points request so its callbacks do not reach this fragment after it
            // is destroyed.
            subscription.unsubscribe();
        }
    }

    @Override
    protected void loadData(int requestPageIndex) {
        super.loadData(requestPageIndex);
        // Stores the page index requested by the list base class and forwards it to the presenter.
        mRequestIndex = requestPageIndex;
        integrationMarketPresenter.loadGoods(1, mRequestIndex, mPageSize);
    }

    private void onDataReceived(List<GoodsBean> goodsBeenList) {
        // An empty result leaves the current goods in place. A non-empty one is cleared in and
        // replaces them all, so each page replaces the grid rather than being appended.
        if(goodsBeenList.size()!=0){
            mRecyclerAdapter.clearData();
            mRecyclerAdapter.addDataAll(goodsBeenList);
        }

    }


    @Override
    public void loadGoodsSuccess(List<GoodsBean> goodsBeenList) {
        // Ends both the wait dialog and the list's loading state before the result is used, even
        // when the list is null.
        hideLoading();
        finishLoading();
        if (goodsBeenList != null) {
            LogUtils.i("zl", "loadGoodsSuccess goodsBeenList is not null");
            onDataReceived(goodsBeenList);
        } else {
            LogUtils.i("zl", "loadGoodsSuccess goodsBeenList is null");
        }
    }

    @Override
    public void loadOrdersSuccess(List<GoodsOrderBean> goodsOrderBeenList) {

    }

    @Override
    public void loadOrderDetailSuccess(GoodsOrderDetailBean goodsOrderDetailBean) {

    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        // Keeps the dialog so hideLoading can dismiss it. Before this has run, hideLoading does
        // nothing.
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
        hideLoading();
        finishLoading();
        // Code -1 goes to ActivityUtils.doTokenFailed, and any other code shows the list's error
        // state.
        if(code==-1) {
            ActivityUtils.doTokenFailed(getActivity());
        }else{
            onErrorDataReceived();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // onOptionsItemSelected matches this title case-insensitively through toString, so both
        // strings must stay the same.
        MenuItem rulesItem = menu.add("积分规则");
        rulesItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.i("zl", "ddddddd");
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("zl", "eeeee item title:" + item.getTitle());

        if ("积分规则".equalsIgnoreCase(item.getTitle().toString())) {
            LogUtils.i("zl", "积分规则");
            Router.showSimpleBack(getActivity(), SimpleBackPage.POINTRULES);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_points: {
                // Opening the order list requires login; without it, the login flow starts
                // instead.
                if(!AccountUtil.hasLogin(getActivity())){
                    ActivityUtils.doAppNotLogin(getActivity());
                }else{
                    Router.showSimpleBack(getActivity(), SimpleBackPage.ORDERLISTFRAGMENT);
                }

                break;
            }
        }
    }

}
