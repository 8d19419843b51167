/*
 * Holds one volunteer service order in the form the app works with. It carries three locations
 * (current, service start, destination), the order's text fields, and small checks that read
 * order_satus and trip_type as string codes. VolunteerOrderResBean.toVolunteerOrderBean fills it,
 * building serviceLoc from the start coordinates and desLoc from the end ones.
 */
package com.calbetor.volunteer.model.Entity;

import com.calbetor.volunteer.util.ZHStringUtil;

import java.io.Serializable;

/**
 * 表示一个志愿者服务订单，封装了get接口返回的信息
 *
 */

public class VolunteerOrderBean implements Serializable {
    /**
     * Java serialization of this bean also needs VolunteerLocation to be Serializable, because
     * these three fields are not transient.
     */
    public VolunteerLocation curLoc;
    public VolunteerLocation serviceLoc;
    public VolunteerLocation desLoc;
    public String id;
    public String customer_id;
    public String mobile_phone;
    public String volunteer_id;
    public String srv_content;
    public String start_time;
    public String end_time;
    public String start_address;
    public String end_address;
    public String trip_type;        // 0陪诊  1导诊
    public String gender;
    public String language;
    public String method;
    public String remark;
    public String accept_time;
    public String score;            //志愿者打得分
    public String evaluate;         //志愿者的评价
    public String insurance_start_time;
    public String insurance_end_time;
    public String order_satus;      //订单状态
    public String create_date;
    public String cust_name;
    /**
     * An int here, while the response bean carries a string; conversion parses that string, 0
     * when it is empty or not a number.
     */
    public int cust_age;
    public String cust_sex;
    public String cust_icon;
    public String cust_phone;
    public String cust_address;     //紧急联系人本地保存地址
    public String volunteer_name;
    public String volunteer_phone;
    public String volunteer_icon;
    public String volunteer_idnumber;
    public String volunteer_srvRegion;
    public String volunteer_srvTime;
    public String volunteer_introduce;
    public String volunteer_sex;
    public String order_type;   //订单类型 0:陪诊，1:导诊，2:导诊+陪诊

    public String srv_start_time;
    public String srv_end_time;

    //订单状态为2、3、4时表示服务中
    public boolean isInServiceOrder() {
        return order_satus != null && (order_satus.equals("2") || order_satus.equals("3") || order_satus.equals("4"));
    }

    /**
     * True only for status "5" or "6", and a null status gives false. Because "2" to "4" count as
     * in service, no status is both in service and finished, and "0" or "1" is neither.
     */
    public boolean isFinisdedOrder() {
        return order_satus != null && (order_satus.equals("5") || order_satus.equals("6"));
    }

    @Override
    public String toString() {
        return "VolunteerOrderBean{" +
                "curLoc=" + curLoc +
                ", serviceLoc=" + serviceLoc +
                ", desLoc=" + desLoc +
                '}';
    }

    //判断是否是双行程
    public boolean isDoubleTrip(){
        // Only the exact code "2" counts as a double trip; "0" and "1" do not.
        return !ZHStringUtil.isEmpty(trip_type) && trip_type.equals("2");
    }
}
