/*
 * Builds each order row through the parent adapter, then turns the row's receive view into a plain
 * label showing the order's status.
 */
package com.calbetor.volunteer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.util.OrderUtil;

import java.util.List;

/**
 * 我的订单列表：行与订单列表相同，接单按钮处改为显示订单状态。
 */
public class VolunteerMyOrderBaseAdapter extends DisabledVolAllOrderAdapter {

    public VolunteerMyOrderBaseAdapter(Context ctx, List<VolunteerOrderResBean> orderList) {
        super(ctx, orderList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView status = (TextView) row.findViewById(R.id.tv_receive_action);
        // Any listener already on this view is removed, and clickability is turned off, so tapping
        // the status does nothing.
        status.setOnClickListener(null);
        status.setClickable(false);
        // The status text comes from the item after it is converted to an order bean.
        status.setText(OrderUtil.getOrderStatus(getItem(position).toVolunteerOrderBean()));
        return row;
    }
}
