package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

/**
 * 服务评价，score 为数字字符串。
 */
public class RateBean implements Serializable {

    private String orderId;
    private String customerName;
    private String createDate;
    private String score;
    private String evaluate;

    public String getOrderId() {
        return orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getScore() {
        return score;
    }

    public String getEvaluate() {
        return evaluate;
    }
}
