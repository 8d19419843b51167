/*
 * ListView adapter for the full order list. Each VolunteerOrderResBean is converted to a
 * VolunteerOrderBean and bound to a row showing the customer's name and avatar, a shortened time
 * range, both addresses and an order-type badge. Row views are cached in a ViewHolder stored in
 * the row's tag. Tapping a row's accept text converts that order again and passes it to
 * OrderNotifyUtil.doAcceptOrder. updateData replaces the whole list and refreshes.
 */
package com.calbetor.volunteer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.util.OrderNotifyUtil;
import com.calbetor.volunteer.util.OrderUtil;
import com.calbetor.volunteer.util.ZHStringUtil;

import java.util.List;

public class DisabledVolAllOrderAdapter extends BaseAdapter {
    private List<VolunteerOrderResBean> mOrderList;
    private LayoutInflater inflater;
    private Context mContext;

    public DisabledVolAllOrderAdapter(Context ctx, List<VolunteerOrderResBean> orderList) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        // Held by reference; a null list shows as empty through getCount.
        mOrderList = orderList;
    }

    public void updateData(List<VolunteerOrderResBean> orderList) {
        mOrderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public VolunteerOrderResBean getItem(int position) {
        // Has no null check; the list only asks for positions below getCount.
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Converted on every bind. This assumes a non-null list, which holds whenever getCount has
        // reported rows.
        final VolunteerOrderBean infoNow = mOrderList.get(position).toVolunteerOrderBean();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_order_list, null);

            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time_stamp = (TextView) convertView.findViewById(R.id.tv_time_stamp);
            holder.start_loc = (TextView) convertView.findViewById(R.id.tv_start_loc);
            holder.des_loc = (TextView) convertView.findViewById(R.id.tv_des_loc);
            holder.receive_action = (TextView) convertView.findViewById(R.id.tv_receive_action);

            holder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);

            // The tag holds the holder so recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 每次绑定时重设监听，保证复用的行使用当前的position
        holder.receive_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at click time instead of the bound item. The null and bounds
                // checks cover updateData having swapped in a shorter or null list since the row
                // was drawn.
                if ((mOrderList != null) && (mOrderList.size() > position)) {
                    ZHLogUtil.d("tag20", "clicked item:" + mOrderList.get(position));
                    OrderNotifyUtil.doAcceptOrder(mContext, mOrderList.get(position).toVolunteerOrderBean());
                }
            }
        });

        holder.name.setText(infoNow.cust_name);
        // Start and end times each pass through OrderUtil.simpleDate and are joined with ' 至 '
        // ("to").
        holder.time_stamp.setText(OrderUtil.simpleDate(infoNow.start_time) + " 至 " +
                OrderUtil.simpleDate(infoNow.end_time));
        holder.start_loc.setText(OrderUtil.simpleAddress(infoNow.start_address));
        holder.des_loc.setText(OrderUtil.simpleAddress(infoNow.end_address));

        if (!ZHStringUtil.isEmpty(infoNow.cust_icon)) {
            Glide.with(mContext).load(infoNow.cust_icon).into(holder.avatar);
        } else {
            // 复用的行要清掉上一位残疾人的头像
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.male);
        }

        // Type "1" shows the real-time badge and "2" the appointment badge; anything else,
        // including null, hides it. Each branch sets visibility because a recycled row may still
        // carry the previous row's state.
        if ((infoNow.order_type != null) && (infoNow.order_type.equals("1"))) {
            holder.iv_order_type.setVisibility(View.VISIBLE);
            holder.iv_order_type.setImageResource(R.drawable.real_time_order);
        } else if ((infoNow.order_type != null) && (infoNow.order_type.equals("2"))) {
            holder.iv_order_type.setVisibility(View.VISIBLE);
            holder.iv_order_type.setImageResource(R.drawable.appointment_order);
        } else {
            ZHLogUtil.d("tag20", "order type set visibility gone");
            holder.iv_order_type.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Caches a row's child views; filled once, when the row is inflated.
     */
    public class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView time_stamp;
        public TextView start_loc;
        public TextView des_loc;
        public TextView receive_action;

        public ImageView iv_order_type;
    }
}
