/*
 * Static helpers that turn raw order fields into display text: a status code becomes a label, an
 * address is cut at its first dash, and a date loses its first five characters.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;

public class OrderUtil {

    /**
     * 获取当前订单状态
     */
    public static String getOrderStatus(VolunteerOrderBean bean) {
        // The bean must be non-null; the code is kept as a string, so the switch matches on text,
        // for example "1" gives the placed-order label.
        String order_status = bean.order_satus;
        String strOrderStatus = "";
        if (ZHStringUtil.isEmpty(order_status)) {
            strOrderStatus = "";
        } else {
            // Codes outside "0" to "9", such as "10", match no case and return the empty string
            // set above.
            switch (order_status) {
                case "0":
                    strOrderStatus = "已取消";
                    break;
                case "1":
                    strOrderStatus = "已下单";
                    break;
                case "2":
                    strOrderStatus = "已接单";
                    break;
                case "3":
                    strOrderStatus = "已出发";
                    break;
                case "4":
                    strOrderStatus = "服务中";
                    break;
                case "5":
                    strOrderStatus = "待评价";
                    break;
                case "6":
                    strOrderStatus = "已完成";
                    break;
                case "7":
                    strOrderStatus = "流单";
                    break;
                case "8":
                    strOrderStatus = "异常";
                    break;
                case "9":
                    strOrderStatus = "已超时";
            }
        }

        return strOrderStatus;
    }

    /**
     * 返回处理后的地址
     */
    public static String simpleAddress(String address) {
        // Keeps the text before the first dash, so "A-B-C" gives "A"; an address with no dash
        // comes back whole.
        return ZHStringUtil.isEmpty(address) ? "" : address.split("-")[0];
    }


    /**
     * 返回简洁的时间
     */
    public static String simpleDate(String date) {
        // Drops the first five characters, so "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm"; a
        // non-empty value shorter than five characters throws.
        return ZHStringUtil.isEmpty(date) ? "" : date.substring(5);
    }

    public void saveOrderInfo(Context context, String volunteerId, String orderId) {
    }

}
