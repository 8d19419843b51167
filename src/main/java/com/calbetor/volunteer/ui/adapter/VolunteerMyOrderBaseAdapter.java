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
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.util.OrderUtil;
import com.calbetor.volunteer.util.ZHStringUtil;

import java.util.List;

/**
 * 我的订单列表，每行显示订单状态（没有接单按钮）。
 */
public class VolunteerMyOrderBaseAdapter extends BaseAdapter {
    private List<VolunteerOrderResBean> mOrderList;
    private LayoutInflater inflater;
    private Context mContext;

    public VolunteerMyOrderBaseAdapter(Context ctx, List<VolunteerOrderResBean> orderList) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        mOrderList = orderList;
    }

    /**
     * 传入null时列表为空
     */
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
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        VolunteerOrderBean infoNow = mOrderList.get(position).toVolunteerOrderBean();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_order_list, null);

            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time_stamp = (TextView) convertView.findViewById(R.id.tv_time_stamp);
            holder.start_loc = (TextView) convertView.findViewById(R.id.tv_start_loc);
            holder.des_loc = (TextView) convertView.findViewById(R.id.tv_des_loc);
            holder.order_status = (TextView) convertView.findViewById(R.id.tv_order_status);

            holder.iv_order_type = (ImageView) convertView.findViewById(R.id.iv_order_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(infoNow.cust_name);
        holder.time_stamp.setText(OrderUtil.simpleDate(infoNow.start_time) + " 至 " +
                OrderUtil.simpleDate(infoNow.end_time));
        holder.start_loc.setText(OrderUtil.simpleAddress(infoNow.start_address));
        holder.des_loc.setText(OrderUtil.simpleAddress(infoNow.end_address));
        holder.order_status.setText(OrderUtil.getOrderStatus(infoNow));

        if (!ZHStringUtil.isEmpty(infoNow.cust_icon)) {
            Glide.with(mContext).load(infoNow.cust_icon).into(holder.avatar);
        }

        // 1 实时单，2 预约单，其他不显示图标
        if ((infoNow.order_type != null) && (infoNow.order_type.equals("1"))) {
            holder.iv_order_type.setVisibility(View.VISIBLE);
            holder.iv_order_type.setImageResource(R.drawable.real_time_order);
        } else if ((infoNow.order_type != null) && (infoNow.order_type.equals("2"))) {
            holder.iv_order_type.setVisibility(View.VISIBLE);
            holder.iv_order_type.setImageResource(R.drawable.appointment_order);
        } else {
            holder.iv_order_type.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView time_stamp;
        public TextView start_loc;
        public TextView des_loc;
        public TextView order_status;

        public ImageView iv_order_type;
    }
}
