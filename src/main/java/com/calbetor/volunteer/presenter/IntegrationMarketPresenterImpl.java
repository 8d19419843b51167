/*
 * Presenter for the points market: browsing goods, placing an order for a good, listing past
 * orders and showing one order's detail. Each request shows the view's loading state and delegates
 * to an IntegrationMarketModel, which the constructor creates and links to this presenter. The
 * model replies through one success method per kind of result, or through showError. Every reply
 * is forwarded unchanged to the view.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;
import android.util.Log;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.model.IntegrationMarketModel;
import com.calbetor.volunteer.ui.view.IintegrationMarketView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class IntegrationMarketPresenterImpl extends BaseIPresenter<IintegrationMarketView> {
    protected IntegrationMarketModel integrationMarketModel;
    private Context mContext = BaseApplication.getContext();

    @Override
    public void attachView(IintegrationMarketView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public IntegrationMarketPresenterImpl() {
        integrationMarketModel = new IntegrationMarketModel();
        integrationMarketModel.attachPresenter(this);
    }

    /**
     * type, pageNum and pageSize go to the model as given; any filtering and paging happen there.
     */
    public void loadGoods(int type, int pageNum, int pageSize) {
        LogUtils.i("zl","IntegrationMarketPresenterImpl loadGoods will call  integrationMarketModel loadGoods");
        getMvpView().startLoading();
        integrationMarketModel.loadGoods(type, pageNum, pageSize);
    }

    /**
     * This is the only request here that sends data rather than fetching it. postSuccess is the
     * one callback that carries no result.
     */
    public void submitOrder(int good_id, String mobile_phone, int channel, String address) {
        LogUtils.i("zl","IntegrationMarketPresenterImpl submitOrder will call  integrationMarketModel submitOrder");
        getMvpView().startLoading();
        integrationMarketModel.submitOrder(good_id, mobile_phone, channel, address);
    }

    public void loadOrders(int pageNum, int pageSize) {
        LogUtils.i("zl", "IntegrationMarketPresenterImpl loadOrders will call  CommonNewsModel loadOrders");
        getMvpView().startLoading();
        integrationMarketModel.loadOrders(pageNum, pageSize);
    }

    public void loadOrderDetail(int order_id) {
        LogUtils.i("zl", "IntegrationMarketPresenterImpl loadOrderDetail will call  CommonNewsModel loadOrderDetail");
        getMvpView().startLoading();
        integrationMarketModel.loadOrderDetail(order_id);
    }

    public void showError(String msg, int code) {
        LogUtils.i("zl","MyInfoPresenterImpl will call showError msg "+msg);
        getMvpView().showError(msg,code);
    }

    /**
     * Forwards only to the model; detaching the view is a separate call to detachView.
     */
    public void destroy(){
        integrationMarketModel.destroy();
    }

    /**
     * Each success method maps one-to-one onto the view method of the same name.
     */
    public void loadGoodsSuccess(List<GoodsBean> goodsBeanList) {
        getMvpView().loadGoodsSuccess(goodsBeanList);
    }

    public void loadOrdersSuccess(List<GoodsOrderBean> goodsOrderBeanList) {
        getMvpView().loadOrdersSuccess(goodsOrderBeanList);
    }

    public void loadOrderDetailSuccess(GoodsOrderDetailBean goodsOrderDetailBean) {
        getMvpView().loadOrderDetailSuccess(goodsOrderDetailBean);
    }

    public void postSuccess(){
        Log.i("zl", "IntegrationMarketPresenterImpl postSuccess");
        getMvpView().postSuccess();
    }
}
