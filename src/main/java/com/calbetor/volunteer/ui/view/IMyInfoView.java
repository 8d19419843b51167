/*
 * Extends IMvpView with six separate success callbacks, one for each kind of result. The volunteer
 * record, points, service areas, service times and rate each arrive through their own method.
 * postSuccess takes no arguments and carries no data.
 */
package com.calbetor.volunteer.ui.view;

import com.calbetor.volunteer.base.inter.IMvpView;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;

import java.util.List;

public interface IMyInfoView extends IMvpView {

    void loadMyInfoSuccess(VolunteerBean info);

    void loadMyPointsSuccess(VolunteerPointsWrapper info);

    void loadServiceAddressSuccess(List<ServiceAreaBean> info);

    void loadServiceTimeSuccess(List<ServiceTimeBean> info);

    void loadMyRateSuccess(RateBeanWrapper info);

    void postSuccess();

}
