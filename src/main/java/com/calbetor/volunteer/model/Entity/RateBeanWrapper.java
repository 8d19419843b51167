package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * 评价汇总：平均分(0-5)、评价数及评价列表。
 */
public class RateBeanWrapper extends BaseBean {

    private double avg;
    private int num;
    private List<RateBean> list;

    public double getAvg() {
        return avg;
    }

    public int getNum() {
        return num;
    }

    public List<RateBean> getList() {
        return list;
    }
}
