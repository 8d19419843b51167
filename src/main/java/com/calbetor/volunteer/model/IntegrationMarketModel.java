/*
 * Runs the points-mall requests through the VolunteerRetrofitHelper singleton: the goods list, a
 * page of orders, one order's details, and order submission. Each method subscribes to the
 * helper's Observable and moves delivery to the main thread. On success it calls a matching
 * presenter method; on failure it calls showError with a label naming the operation. All four
 * store their subscription in the same field and overwrite the previous one, so destroy() cancels
 * only the request started last, and earlier ones may still call the presenter.
 */
package com.calbetor.volunteer.model;

import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.presenter.IntegrationMarketPresenterImpl;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 积分商城
 *
 */
public class IntegrationMarketModel extends BaseModel<IntegrationMarketPresenterImpl> {

    @Override
    public void attachPresenter(IntegrationMarketPresenterImpl mPresenter) {
        super.attachPresenter(mPresenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }

    /**
     * Holds only the most recent request's subscription; each load or submit call replaces it
     * without cancelling the old one.
     */
    private Subscription subscription;

    /**
     * sort, pageNum and pageSize go to the helper unchanged, and neither their values nor their
     * ranges are checked here.
     */
    public void loadGoods(int sort , int pageNum,int pageSize) {
        subscription = VolunteerRetrofitHelper.getInstance().loadGoods(sort,pageNum,pageSize)
                .doOnNext(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodsBeanList) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<GoodsBean>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","IntegrationMarketModel onError "+ex.getDisplayMessage());
                        LogUtils.i("zl","IntegrationMarketModel onError code "+ex.getCode());
                        // The label is joined to the exception text, so a display message of
                        // "timeout" reaches the presenter as "获取商品列表:timeout"; the code is passed
                        // on as is.
                        getmPresenter().showError("获取商品列表:"+ ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<GoodsBean> goodsBeanList) {
                        // Unlike the news loaders, there is no null check, so the list is handed
                        // to the presenter exactly as received.
                        getmPresenter().loadGoodsSuccess(goodsBeanList);
                    }
                });
    }

    /**
     * Follows the same pattern as loadGoods, with the page number and size passed through and
     * results sent to loadOrdersSuccess.
     */
    public void loadOrders(int pageno, int pagesize) {
        subscription = VolunteerRetrofitHelper.getInstance().loadOrders(pageno,pagesize)
                .doOnNext(new Action1<List<GoodsOrderBean>>() {
                    @Override
                    public void call(List<GoodsOrderBean> goodsOrderBeen) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<GoodsOrderBean>>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","IntegrationMarketModel onError "+ex.getDisplayMessage());
                        LogUtils.i("zl","IntegrationMarketModel onError code "+ex.getCode());
                        getmPresenter().showError("获取订单列表:"+ ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<GoodsOrderBean> goodsOrderBeen) {
                        getmPresenter().loadOrdersSuccess(goodsOrderBeen);
                    }
                });
    }

    /**
     * Fetches a single order by its id and returns the detail object through
     * loadOrderDetailSuccess.
     */
    public void loadOrderDetail(int order_id) {
        subscription = VolunteerRetrofitHelper.getInstance().loadOrderDetail(order_id)
                .doOnNext(new Action1<GoodsOrderDetailBean>() {
                    @Override
                    public void call(GoodsOrderDetailBean goodsOrderDetailBean) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<GoodsOrderDetailBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","IntegrationMarketModel onError "+ex.getDisplayMessage());
                        LogUtils.i("zl","IntegrationMarketModel onError code "+ex.getCode());
                        getmPresenter().showError("获取订单详情:"+ ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(GoodsOrderDetailBean goodsOrderDetailBean) {
                        getmPresenter().loadOrderDetailSuccess(goodsOrderDetailBean);
                    }
                });
    }

    public void submitOrder(int goodId,String telephone,int selectModel,String address) {
        // telephone, selectModel and address are forwarded with the goods id as given; no field is
        // validated before the request is sent.
        subscription = VolunteerRetrofitHelper.getInstance().submitOrder(goodId,telephone,selectModel,address)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer ret) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","IntegrationMarketModel onError88888 "+ex.getDisplayMessage());
                        // This label has no colon, so a message "timeout" arrives as
                        // "提交订单失败timeout".
                        getmPresenter().showError("提交订单失败"+ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Integer ret) {
                        LogUtils.i("zl","IntegrationMarketModel onNext88888 :"+ret);
                        // The returned Integer is only logged: any value the helper emits counts
                        // as success, and postSuccess receives no data.
                        getmPresenter().postSuccess();
                    }
                });
    }

    /**
     * Unsubscribes just the stored subscription, which belongs to the last call made among the
     * four methods.
     */
    public void destroy(){
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
