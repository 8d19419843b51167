/*
 * Describes one goods order record: the ordered good, the volunteer and phone, credits, status
 * strings, request and reservation ids, timestamps and logistics fields, plus paging and
 * date-range fields. Each field is a private property reached through a matching getter and
 * setter, with no validation or derived values. Extending BaseBean makes instances Serializable,
 * so each value placed in the Object-typed fields must itself be serializable for Java
 * serialization of the order to succeed.
 */
package com.calbetor.volunteer.model.Entity;

public class GoodsOrderDetailBean extends BaseBean {

    /**
     * Fields typed Object accept any value and default to null; callers must check or cast the
     * runtime type before use.
     */
    private Object abolition_id;
    private Object abolition_time;
    private Object abolition_time_str;
    /**
     * Primitive int fields default to 0 when never set, so 0 cannot be told apart from an absent
     * value.
     */
    private int channel;
    /**
     * Status fields are free strings; no set of allowed values is checked here.
     */
    private String charge_status;  //成交状态
    private Object charge_time;
    private Object charge_time_str;
    private Object create_id;
    private Object create_time;
    /**
     * Unlike the other *_time_str fields, this one is typed String, so it needs no cast when read.
     */
    private String create_time_str;
    /**
     * credits is an int while points is an Object, so the two are read differently.
     */
    private int credits;
    private String goodName;
    /**
     * good_id is numeric while product_id is a String; the two are separate identifiers.
     */
    private int good_id;
    private String good_type;
    private int id;
    private String img_url;
    private Object logistics_cmp;
    private Object logistics_id;
    private String mobile_phone;
    private String order_status;
    /**
     * pageNum, pageSize and the queryStartDate and queryEndDate pair live on the same object as
     * the order data, so one instance can carry both paging and date-range parameters and a
     * returned record.
     */
    private int pageNum;
    private int pageSize;
    private Object points;
    private String product_id;
    private Object queryEndDate;
    private Object queryStartDate;
    /**
     * rate is kept as text, so any numeric use needs parsing by the caller.
     */
    private String rate;
    private String request_id;
    private Object status;
    private String subscribe_id;  //预约单号
    /**
     * user_address is untyped, so its structure is decided by whatever assigns it.
     */
    private Object user_address;
    private String volunteerName;
    /**
     * volunteer_id is an int here while volunteerName is free text.
     */
    private int volunteer_id;

    public Object getAbolition_id() {
        return abolition_id;
    }

    /**
     * Setters store the argument as given, with no null or range checks.
     */
    public void setAbolition_id(Object abolition_id) {
        this.abolition_id = abolition_id;
    }

    public Object getAbolition_time() {
        return abolition_time;
    }

    public void setAbolition_time(Object abolition_time) {
        this.abolition_time = abolition_time;
    }

    public Object getAbolition_time_str() {
        return abolition_time_str;
    }

    public void setAbolition_time_str(Object abolition_time_str) {
        this.abolition_time_str = abolition_time_str;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(String charge_status) {
        this.charge_status = charge_status;
    }

    public Object getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(Object charge_time) {
        this.charge_time = charge_time;
    }

    public Object getCharge_time_str() {
        return charge_time_str;
    }

    public void setCharge_time_str(Object charge_time_str) {
        this.charge_time_str = charge_time_str;
    }

    public Object getCreate_id() {
        return create_id;
    }

    public void setCreate_id(Object create_id) {
        this.create_id = create_id;
    }

    public Object getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Object create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Object getLogistics_cmp() {
        return logistics_cmp;
    }

    public void setLogistics_cmp(Object logistics_cmp) {
        this.logistics_cmp = logistics_cmp;
    }

    public Object getLogistics_id() {
        return logistics_id;
    }

    public void setLogistics_id(Object logistics_id) {
        this.logistics_id = logistics_id;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Returns 0 when paging was never set.
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Object getPoints() {
        return points;
    }

    public void setPoints(Object points) {
        this.points = points;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public Object getQueryEndDate() {
        return queryEndDate;
    }

    public void setQueryEndDate(Object queryEndDate) {
        this.queryEndDate = queryEndDate;
    }

    public Object getQueryStartDate() {
        return queryStartDate;
    }

    public void setQueryStartDate(Object queryStartDate) {
        this.queryStartDate = queryStartDate;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    /**
     * Returns the untyped status value, which is separate from the String order_status and
     * charge_status fields.
     */
    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public Object getUser_address() {
        return user_address;
    }

    public void setUser_address(Object user_address) {
        this.user_address = user_address;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }

    public int getVolunteer_id() {
        return volunteer_id;
    }

    public void setVolunteer_id(int volunteer_id) {
        this.volunteer_id = volunteer_id;
    }


}
