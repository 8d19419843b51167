/*
 * Fills a RecyclerView of ratings: the constructor registers a single delegate, and its convert
 * method writes the customer name, date, star score and evaluation text into each row's views.
 */
package com.calbetor.volunteer.ui.my.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.RateBean;

/**
 * Rating list with one delegate, which accepts every item, with or without an order id.
 */
public class MyRateMultiAdapter extends MultiItemTypeAdapter<RateBean> {
    public MyRateMultiAdapter(Context context) {
        super(context);
        addItemViewDelegate(new RateDelegate());
    }

    public class RateDelegate implements ItemViewDelegate<RateBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.rate_recyclerview_item_layout;
        }

        @Override
        public boolean isForViewType(RateBean item, int position) {
            // The only delegate: an item with a null order id is shown too.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, RateBean rateBean, int position) {
            // Name and date are shown as returned, with no formatting.
            holder.setText(R.id.tv_rate_disable_name, rateBean.getCustomerName());
            holder.setText(R.id.tv_rate_time, rateBean.getCreateDate());
            // The star bar is a custom view, so it is fetched with getView and set directly rather
            // than through setText.
            SimpleRatingBar sr = holder.getView(R.id.sr_rate_star);
            // The score goes through Float.valueOf because setRating takes a float value.
            float score = Float.valueOf(rateBean.getScore());
            sr.setRating(score);
            holder.setText(R.id.tv_rate_content, rateBean.getEvaluate());
        }
    }
}
