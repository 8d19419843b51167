package com.calbetor.volunteer.model.Entity;

/**
 * 积分兑换订单列表项
 */
public class GoodsOrderBean {

    private int id;
    private String img_url;
    private String goodName;
    private String create_time;
    private String order_status;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_status() {
        return order_status;
    }
}
