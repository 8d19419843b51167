package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

/**
 * 积分明细。recType: 1 陪护服务，2 打赏，3 礼品兑换，4 兑换失败退回，5 线上签约，6 每日签到，7 人工
 */
public class VolunteerPoints implements Serializable {

    private String customerName;
    private int recType;
    private String orderId;
    private String createDate;
    private int point;

    public String getCustomerName() {
        return customerName;
    }

    public int getRecType() {
        return recType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getPoint() {
        return point;
    }
}
