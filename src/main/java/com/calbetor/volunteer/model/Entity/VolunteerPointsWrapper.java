package com.calbetor.volunteer.model.Entity;

import java.util.List;

/**
 * 积分总数及积分明细
 */
public class VolunteerPointsWrapper extends BaseBean {

    private int points;
    private List<VolunteerPoints> list;

    public int getPoints() {
        return points;
    }

    public List<VolunteerPoints> getList() {
        return list;
    }
}
