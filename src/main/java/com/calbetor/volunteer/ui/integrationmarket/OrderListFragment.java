/*
 * Shows the user's goods orders as a vertical, divided list, loading them through a presenter that
 * the fragment attaches to itself as its view. initData creates the presenter and requests page 0.
 * loadData, which the base list fragment calls for a given page, records that index and requests
 * the same page. The presenter's callbacks close the wait dialog and the base loading state. They
 * then either replace the shown orders with the received ones or, on error, send code -1 to
 * token-failure handling and any other code to the base error display. Tapping an order opens the
 * order detail page with that order's id.
 */
package com.calbetor.volunteer.ui.integrationmarket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.divider.RecycleViewDivider;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseRecyclerListFragment;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.presenter.IntegrationMarketPresenterImpl;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.ui.integrationmarket.adapter.OrderListMultiAdapter;
import com.calbetor.volunteer.ui.view.IintegrationMarketView;
import com.calbetor.volunteer.util.ActivityUtils;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class OrderListFragment extends BaseRecyclerListFragment implements IintegrationMarketView{
    WaitDialog waitDialog;
    IntegrationMarketPresenterImpl integrationMarketPresenter;
    /**
     * Holds the page index most recently passed to loadData and starts at 1. The first request in
     * initData passes 0 directly and does not touch this field.
     */
    int mRequestIndex=1;
    /**
     * The page size sent with every orders request.
     */
    private int mPageSize = 100;
    TextView mPointsTextView;
    int mTotalPoints=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.conversion_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL);
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new OrderListMultiAdapter(mContext);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener getItemListener() {
        // The typed listener receives GoodsOrderBean items from the adapter. A null item is
        // ignored, so no detail page opens for it.
        return new MultiItemTypeAdapter.OnItemClickListener<GoodsOrderBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, GoodsOrderBean item, int position) {
                if(item != null){
                    Bundle bundle = new Bundle();
                    // The order id travels in the bundle under the key "orderid", so the detail
                    // page must read that same key.
                    bundle.putInt("orderid", item.getId());
                    Router.showSimpleBack(getActivity(), SimpleBackPage.ORDERDETAILFRAGMENT, bundle);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, GoodsOrderBean o, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        };
    }

    @Override
    protected String getRequestUrl(int index) {
        // Returns the same string for every page index.
        return "raw://news_list_data";
    }

    @Override
    public void initData() {
        super.initData();
        integrationMarketPresenter = new IntegrationMarketPresenterImpl();
        integrationMarketPresenter.attachView(this);
        // The first request asks for page 0 with mPageSize, which is 100 orders.
        integrationMarketPresenter.loadOrders(0, mPageSize);
    }
    @Override
    protected void loadData( int requestPageIndex) {
        super.loadData(requestPageIndex);
        // Records the requested page before asking the presenter for orders on that page.
        mRequestIndex = requestPageIndex;
        integrationMarketPresenter.loadOrders(mRequestIndex,mPageSize);

    }

    /**
     * A non-empty list replaces every shown item rather than appending, so a response of 3 orders
     * replaces 5 previously shown orders. An empty list leaves the current items in place.
     */
    private void onDataReceived(List<GoodsOrderBean> goodsOrderBeanList){
        if(goodsOrderBeanList.size() != 0){
            mRecyclerAdapter.clearData();
            mRecyclerAdapter.addDataAll(goodsOrderBeanList);
        }
    }
    @Override
    public void loadGoodsSuccess(List<GoodsBean> goodsBeenList) {

    }

    @Override
    public void loadOrdersSuccess(List<GoodsOrderBean> goodsOrderBeenList) {
        // Both the dialog and the base loading state end before the list is checked, so a null
        // response still stops them.
        hideLoading();
        finishLoading();
        if(goodsOrderBeenList !=null){
            LogUtils.i("zl","loadOrdersSuccess goodsOrderBeenList is not null");
            onDataReceived(goodsOrderBeenList);
        }
        else{
            LogUtils.i("zl","loadOrdersSuccess goodsOrderBeenList is null");
        }

    }

    @Override
    public void loadOrderDetailSuccess(GoodsOrderDetailBean goodsOrderDetailBean) {

    }

    @Override
    public void postSuccess() {

    }

    @Override
    public void startLoading() {
        waitDialog = showDialog();
    }

    @Override
    public void hideLoading() {
        Log.i("zl","hideLoading");
        // waitDialog stays null until startLoading has run, so this guard allows hideLoading to be
        // called before any dialog was shown.
        if (waitDialog!=null){
            waitDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg, int code) {
        hideLoading();
        finishLoading();
        // A code of -1 goes to the token-failure helper. Every other code falls through to the
        // base class's error display.
        if (code == -1){
            ActivityUtils.doTokenFailed(getActivity());
        }else{
            onErrorDataReceived();
        }
    }
}
