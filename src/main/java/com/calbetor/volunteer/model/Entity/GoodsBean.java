package com.calbetor.volunteer.model.Entity;

/**
 * 积分商城商品，id 为 -1 的行不显示。
 */
public class GoodsBean {

    private int id;
    private String img_url;
    private String name;
    private String use_range;
    private int credits;    //所需积分
    private String detail;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getUse_range() {
        return use_range;
    }

    public int getCredits() {
        return credits;
    }

    public String getDetail() {
        return detail;
    }
}
