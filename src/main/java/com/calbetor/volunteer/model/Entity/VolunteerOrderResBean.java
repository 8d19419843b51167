/*
 * Receives one order as the get interface returns it, with the coordinates as four separate
 * doubles and the age as a string, and converts it into the VolunteerOrderBean the rest of the app
 * uses. toVolunteerOrderBean builds a fresh bean on each call. It groups the start coordinates and
 * address into serviceLoc and the end ones into desLoc, takes curLoc from VolunteerLocationManager
 * at the moment of the call, and copies the remaining fields across by name. toString prints the
 * raw values for logging.
 */
package com.calbetor.volunteer.model.Entity;

import com.calbetor.volunteer.helper.HbHelper;
import com.calbetor.volunteer.util.VolunteerLocationManager;

/**
 * 表示一个志愿者服务订单，封装了get接口返回的原生订单信息
 */

public class VolunteerOrderResBean {
    //订单id
    public String id;
    public String customer_id;
    public String mobile_phone;
    public String volunteer_id;
    public String srv_content;
    public String start_time;
    public String end_time;
    public String start_address;
    public String end_address;
    /**
     * These are primitive doubles, so a coordinate that is never set stays at Java's default 0.0
     * and is carried unchanged into serviceLoc or desLoc.
     */
    public double start_lng;
    public double start_lat;
    public double end_lng;
    public double end_lat;
    //0:陪诊订单，1:导诊订单 2:一个服务订单两个行程，所以两个经纬度。服务时间相同
    public String trip_type;
    public String gender;
    public String language;
    public String method;
    public String remark;
    public String accept_time;
    public String score;            //志愿者打得分
    public String evaluate;         //志愿者的评价
    public String insurance_start_time;
    public String insurance_end_time;
    /**
     * Kept only on this response bean: toVolunteerOrderBean has no matching field to copy it into.
     */
    public String insurance_status;//保险状态 0 保险试用 1 保险购买
    public String order_satus;      //订单状态
    public String create_date;
    public String cust_name;
    /**
     * A string here; toVolunteerOrderBean turns it into the converted bean's int age, 0 when it
     * is empty or not a number.
     */
    public String cust_age;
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
    //订单类型 0:陪诊 1:导诊 2:导诊+陪诊
    public String order_type;

    public String srv_start_time;   //预约开始时间
    public String srv_end_time;     //预约结束时间

    //紧急联系人电话
    public String urgent_phone;

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, numbers included, so a start latitude of 39.9
        // prints as start_lat='39.9'. Fields declared after volunteer_sex are not printed.
        return "VolunteerOrderResBean{" +
                "id='" + id + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", mobile_phone='" + mobile_phone + '\'' +
                ", volunteer_id='" + volunteer_id + '\'' +
                ", srv_content='" + srv_content + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", start_address='" + start_address + '\'' +
                ", end_address='" + end_address + '\'' +
                ", start_lng='" + start_lng + '\'' +
                ", start_lat='" + start_lat + '\'' +
                ", end_lng='" + end_lng + '\'' +
                ", end_lat='" + end_lat + '\'' +
                ", trip_type='" + trip_type + '\'' +
                ", gender='" + gender + '\'' +
                ", language='" + language + '\'' +
                ", method='" + method + '\'' +
                ", remark='" + remark + '\'' +
                ", accept_time='" + accept_time + '\'' +
                ", score='" + score + '\'' +
                ", evaluate='" + evaluate + '\'' +
                ", insurance_start_time='" + insurance_start_time + '\'' +
                ", insurance_end_time='" + insurance_end_time + '\'' +
                ", order_satus='" + order_satus + '\'' +
                ", create_date='" + create_date + '\'' +
                ", cust_name='" + cust_name + '\'' +
                ", cust_age='" + cust_age + '\'' +
                ", cust_sex='" + cust_sex + '\'' +
                ", cust_icon='" + cust_icon + '\'' +
                ", cust_phone='" + cust_phone + '\'' +
                ", cust_address='" + cust_address + '\'' +
                ", volunteer_name='" + volunteer_name + '\'' +
                ", volunteer_phone='" + volunteer_phone + '\'' +
                ", volunteer_icon='" + volunteer_icon + '\'' +
                ", volunteer_idnumber='" + volunteer_idnumber + '\'' +
                ", volunteer_srvRegion='" + volunteer_srvRegion + '\'' +
                ", volunteer_srvTime='" + volunteer_srvTime + '\'' +
                ", volunteer_introduce='" + volunteer_introduce + '\'' +
                ", volunteer_sex='" + volunteer_sex + '\'' +
                '}';
    }

    /**
     * Example: start_lat 39.9, start_lng 116.4, start_address "A" and end values 40.0, 116.3, "B"
     * give serviceLoc (39.9, 116.4, "A") and desLoc (40.0, 116.3, "B"). A trip_type of "2" then
     * makes the result's isDoubleTrip true, and an order_satus of "3" makes its isInServiceOrder
     * true.
     */
    public VolunteerOrderBean toVolunteerOrderBean() {
        VolunteerOrderBean volunteerOrderBean = new VolunteerOrderBean();
        // This is the volunteer's position when the conversion runs, not a value from the
        // response, so converting the same response later may give a different curLoc.
        volunteerOrderBean.curLoc = VolunteerLocationManager.getInstance().getLocation();
        // New VolunteerLocation objects are created on each conversion, so changing one converted
        // bean's serviceLoc or desLoc does not affect another.
        volunteerOrderBean.serviceLoc = new VolunteerLocation();
        volunteerOrderBean.serviceLoc.latitude = start_lat;
        volunteerOrderBean.serviceLoc.longtitude = start_lng;
        volunteerOrderBean.serviceLoc.addressName = start_address;

        volunteerOrderBean.desLoc = new VolunteerLocation();
        volunteerOrderBean.desLoc.latitude = end_lat;
        volunteerOrderBean.desLoc.longtitude = end_lng;
        volunteerOrderBean.desLoc.addressName = end_address;

        volunteerOrderBean.id = id;
        volunteerOrderBean.customer_id = customer_id;
        volunteerOrderBean.mobile_phone = mobile_phone;
        volunteerOrderBean.volunteer_id = volunteer_id;
        volunteerOrderBean.srv_content = srv_content;
        volunteerOrderBean.start_time = start_time;
        volunteerOrderBean.end_time = end_time;
        // The addresses end up twice in the result: here as plain strings, and above inside
        // serviceLoc and desLoc.
        volunteerOrderBean.start_address = start_address;
        volunteerOrderBean.end_address = end_address;
        // trip_type and order_satus pass through as the raw codes, so the checks on the result
        // read exactly what the server sent.
        volunteerOrderBean.trip_type = trip_type;
        volunteerOrderBean.gender = gender;
        volunteerOrderBean.language = language;
        volunteerOrderBean.method = method;
        volunteerOrderBean.remark = remark;
        volunteerOrderBean.accept_time = accept_time;
        volunteerOrderBean.score = score;
        volunteerOrderBean.evaluate = evaluate;
        volunteerOrderBean.insurance_start_time = insurance_start_time;
        volunteerOrderBean.insurance_end_time = insurance_end_time;
        volunteerOrderBean.order_satus = order_satus;
        volunteerOrderBean.create_date = create_date;
        volunteerOrderBean.cust_name = cust_name;
        // The customer's age as the server gives it (volunteer_idnumber is the volunteer's).
        volunteerOrderBean.cust_age = HbHelper.strToInt(cust_age);
        volunteerOrderBean.cust_sex = cust_sex;
        volunteerOrderBean.cust_icon = cust_icon;
        volunteerOrderBean.cust_phone = cust_phone;
        volunteerOrderBean.cust_address = cust_address;
        volunteerOrderBean.volunteer_name = volunteer_name;
        volunteerOrderBean.volunteer_phone = volunteer_phone;
        volunteerOrderBean.volunteer_icon = volunteer_icon;
        volunteerOrderBean.volunteer_idnumber = volunteer_idnumber;
        volunteerOrderBean.volunteer_srvRegion = volunteer_srvRegion;
        volunteerOrderBean.volunteer_srvTime = volunteer_srvTime;
        volunteerOrderBean.volunteer_introduce = volunteer_introduce;
        volunteerOrderBean.volunteer_sex = volunteer_sex;
        volunteerOrderBean.volunteer_srvRegion = volunteer_srvRegion;
        volunteerOrderBean.volunteer_srvTime = volunteer_srvTime;
        volunteerOrderBean.order_type = order_type;

        volunteerOrderBean.srv_start_time = srv_start_time;
        volunteerOrderBean.srv_end_time = srv_end_time;
        return volunteerOrderBean;
    }
}
