/*
 * Binds a list of goods items to RecyclerView rows through a single delegate, which the
 * constructor registers. The base multi-type adapter asks each delegate through isForViewType
 * whether it takes an item. It then inflates that delegate's layout and calls convert to fill the
 * row. Here convert writes the item's image, name, range text and credits into fixed view ids.
 */
package com.calbetor.volunteer.ui.integrationmarket.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.GoodsBean;

public class GoodsListMultiAdapter extends MultiItemTypeAdapter<GoodsBean> {

    public GoodsListMultiAdapter(Context context) {
        super(context);

        // This is the adapter's only delegate, so every row uses the goods item layout.
        addItemViewDelegate(new GoodsBeanDelegate());
    }

    public class GoodsBeanDelegate implements ItemViewDelegate<GoodsBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.goods_recyclerview_item_layout;
        }

        @Override
        public boolean isForViewType(GoodsBean item, int position) {
            // An item with id -1 is not claimed, and no other delegate in this adapter would take
            // it.
            return item.getId() != -1;
        }

        @Override
        public void convert(ViewHolder holder, GoodsBean goodsBean, int position) {
            // A null or empty field clears its view, so a recycled row keeps no text or image of
            // the item it showed before.
            if (goodsBean != null) {
                if (goodsBean.getImg_url() != null && !goodsBean.getImg_url().isEmpty()) {
                    holder.setImageUrl(R.id.iv_goods, goodsBean.getImg_url(), false);
                } else {
                    holder.setImageUrl(R.id.iv_goods, null, false);
                }

                if (goodsBean.getName() != null && !goodsBean.getName().isEmpty()) {
                    holder.setText(R.id.tv_goods_name, goodsBean.getName());
                } else {
                    holder.setText(R.id.tv_goods_name, "");
                }

                if (goodsBean.getUse_range() != null && !goodsBean.getUse_range().isEmpty()) {
                    holder.setText(R.id.tv_goods_desc, goodsBean.getUse_range());
                } else {
                    holder.setText(R.id.tv_goods_desc, "");
                }

                // This line runs for every non-null item, even with empty fields. The credits are
                // joined with a points suffix, so 120 shows as "120" followed by that suffix.
                holder.setText(R.id.tv_goods_points, goodsBean.getCredits()+"积分");
            }
        }
    }
}
