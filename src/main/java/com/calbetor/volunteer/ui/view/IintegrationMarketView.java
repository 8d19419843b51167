/*
 * Extends IMvpView with callbacks for a goods list, an order list and a single order's details. A
 * no-argument postSuccess carries no data.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;

import java.util.List;

public interface IintegrationMarketView extends IMvpView{
    void loadGoodsSuccess(List<GoodsBean> info);

    void loadOrdersSuccess(List<GoodsOrderBean> info);

    void loadOrderDetailSuccess(GoodsOrderDetailBean info);

    void postSuccess();
}
