/*
 * Binds a list of goods orders to RecyclerView rows through one delegate, which the constructor
 * registers. For each row, the base multi-type adapter checks isForViewType, inflates the order
 * layout and calls convert. convert fills the image, goods name, creation time and status, adding
 * a label before the time and the status.
 */
package com.calbetor.volunteer.ui.integrationmarket.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;

public class OrderListMultiAdapter extends MultiItemTypeAdapter<GoodsOrderBean> {
    public OrderListMultiAdapter(Context context) {
        super(context);

        addItemViewDelegate(new GoodsOrderBeanDelegate());
    }

    public class GoodsOrderBeanDelegate implements ItemViewDelegate<GoodsOrderBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.order_recyclerview_item_layout;
        }

        @Override
        public boolean isForViewType(GoodsOrderBean item, int position) {
            // With this as the only delegate, an order with id -1 has no view type in this
            // adapter.
            return item.getId() != -1;
        }

        @Override
        public void convert(ViewHolder holder, GoodsOrderBean goodsOrderBean, int position) {
            // A null or empty field skips its setter, so that view keeps whatever text or image it
            // held before this bind.
            if (goodsOrderBean != null) {
                if (goodsOrderBean.getImg_url() != null && !goodsOrderBean.getImg_url().isEmpty()) {
                    holder.setImageUrl(R.id.iv_conversion_order, goodsOrderBean.getImg_url(), false);
                }

                if (goodsOrderBean.getGoodName() != null && !goodsOrderBean.getGoodName().isEmpty()) {
                    holder.setText(R.id.tv_conversion_order_name, goodsOrderBean.getGoodName());
                }

                if (goodsOrderBean.getCreate_time() != null && !goodsOrderBean.getCreate_time().isEmpty()) {
                    // The creation time is shown as given, after an order-time label.
                    holder.setText(R.id.tv_conversion_order_desc, "下单时间:" + goodsOrderBean.getCreate_time());
                }

                if (goodsOrderBean.getOrder_status() != null && !goodsOrderBean.getOrder_status().isEmpty()) {
                    // The status string is shown after a status label, with no mapping of its
                    // value.
                    holder.setText(R.id.tv_conversion_order_status, "订单状态:"+goodsOrderBean.getOrder_status());
                }
            }
        }
    }
}
