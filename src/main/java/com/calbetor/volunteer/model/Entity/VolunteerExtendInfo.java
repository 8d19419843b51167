/*
 * Bundles three related objects for one volunteer: a VolunteerBean, a VolunteerPointsWrapper and a
 * RateBeanWrapper, each set and read independently. Extending BaseBean means Java serialization of
 * an instance also serializes the three held objects, which then must be serializable too.
 */
package com.calbetor.volunteer.model.Entity;

public class VolunteerExtendInfo extends BaseBean {

    private VolunteerBean volunteerBean;
    private VolunteerPointsWrapper volunteerPointsWrapper;
    private RateBeanWrapper rateBeanWrapper;

    public VolunteerBean getVolunteerBean() {
        return volunteerBean;
    }

    public void setVolunteerBean(VolunteerBean volunteerBean) {
        this.volunteerBean = volunteerBean;
    }

    public VolunteerPointsWrapper getVolunteerPointsWrapper() {
        return volunteerPointsWrapper;
    }

    public void setVolunteerPointsWrapper(VolunteerPointsWrapper volunteerPointsWrapper) {
        this.volunteerPointsWrapper = volunteerPointsWrapper;
    }

    public RateBeanWrapper getRateBeanWrapper() {
        return rateBeanWrapper;
    }

    public void setRateBeanWrapper(RateBeanWrapper rateBeanWrapper) {
        this.rateBeanWrapper = rateBeanWrapper;
    }
}
