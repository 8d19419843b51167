/*
 * Shows a volunteer's points records in a RecyclerView list through one item delegate that accepts
 * every record. For each row the delegate turns the numeric record type into a fixed title, then
 * fills the title, order number, creation date and signed point amount into the row layout.
 */
package com.calbetor.volunteer.ui.my.adapter;

import android.content.Context;

import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ItemViewDelegate;
import com.anthony.rvhelper.base.ViewHolder;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.VolunteerPoints;

public class MyPointsMultiAdapter extends MultiItemTypeAdapter<VolunteerPoints> {
    public MyPointsMultiAdapter(Context context) {
        super(context);
        addItemViewDelegate(new PointsDelegate());
    }

    public class PointsDelegate implements ItemViewDelegate<VolunteerPoints> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.points_recyclerview_item_layout;
        }

        @Override
        public boolean isForViewType(VolunteerPoints item, int position) {
            // Every record uses this one layout, since no other delegate is registered.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, VolunteerPoints point, int position) {

            point.getCustomerName();

            int type = point.getRecType();

            String title = null;
            // Types 1 to 7 each have their own label; any other value, including 0 or a negative
            // type, falls to the default label.
            switch (type) {
                case 1:
                    title = "出行陪护";
                    break;
                case 2:
                    title = "主动打赏";
                    break;
                case 3:
                    title = "礼品兑换扣减";
                    break;
                case 4:
                    title = "兑换失败积分返还";
                    break;
                case 5:
                    title = "在线签约";
                    break;
                case 6:
                    title = "每日签到";
                    break;
                case 7:
                    title = "手动设置";
                    break;
                default:
                    title = "彩蛋";
            }

            holder.setText(R.id.tv_point_title, title);
            holder.setText(R.id.tv_point_order, "订单号:" + point.getOrderId());
            holder.setText(R.id.tv_point_time, point.getCreateDate());
            // Only type 3 is shown as a deduction: a type 3 record with 20 points shows "-20",
            // while any other type shows "20".
            holder.setText(R.id.tv_point, type == 3 ? "-" + point.getPoint() : "" + point.getPoint());
        }
    }
}
