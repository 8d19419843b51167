/*
 * Presenter for the volunteer's own profile: it loads basic and extended info, service areas,
 * service times, points and rating, and it submits edits to the profile, areas and times. Every
 * request method first puts the view into its loading state, then calls the matching MyInfoModel
 * method. The model, created and linked in the constructor, answers through the typed success
 * methods, the payload-free postSuccess, or showError, and each of these forwards to the view.
 */
package com.calbetor.volunteer.presenter;

import android.content.Context;
import android.util.Log;

import com.calbetor.volunteer.BaseApplication;
import com.calbetor.volunteer.base.BaseIPresenter;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.model.MyInfoModel;
import com.calbetor.volunteer.ui.view.IMyInfoView;
import com.calbetor.volunteer.util.LogUtils;

import java.util.List;

public class MyInfoPresenterImpl extends BaseIPresenter<IMyInfoView> {
    protected MyInfoModel myInfoModel;
    private Context mContext = BaseApplication.getContext();

    @Override
    public void attachView(IMyInfoView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public MyInfoPresenterImpl() {
        myInfoModel = new MyInfoModel();
        myInfoModel.attachPresenter(this);
    }

    /**
     * id and authmark are passed to the model unchanged.
     */
    public void loadMyInfo(String id,String authmark) {
        LogUtils.i("zl", "MessagePresenterImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        myInfoModel.loadMyInfo(id,authmark);
    }

    public void loadServiceAddrss() {
        LogUtils.i("zl", "MessagePresenterImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        myInfoModel.loadServiceAddress();
    }

    //获取服务时间的数据
    public void loadServiceTiem(){
        LogUtils.i("zl","MyInfoPresenterImpl loadServiceTiem will call   myInfoModel.loadServiceTime");
        getMvpView().startLoading();
        myInfoModel.loadServiceTime();
    }

    //获取我的积分信息
    public void loadMyPoints(){
        getMvpView().startLoading();
        myInfoModel.loadMyPoints();
    }

    //获取我的评分信息
    public void loadMyRate(){
        getMvpView().startLoading();
        myInfoModel.loadMyRate();
    }


    //获取志愿者个人的扩展信息
    public void loadMyInfoExtended() {
        getMvpView().startLoading();
        myInfoModel.loadMyInfoExtended();
    }

    //提交个人页面修改的项目
    public void postMyInfo(EditBean editBean){
        LogUtils.i("zl","MyInfoPresenterImpl postMyInfo will call   myInfoModel.postMyInfo");
        getMvpView().startLoading();
        myInfoModel.postMyInfo(editBean);
    }

    /**
     * The caller must already have serialized jsonargument; this method neither builds nor checks
     * it.
     */
    public void postServiceAddress(String jsonargument) {
        LogUtils.i("zl", "MyInfoPresenterImpl loadCommonNews will call  CommonNewsModel loadCommonNews");
        getMvpView().startLoading();
        myInfoModel.postServiceAddress(jsonargument);
    }

    //提交服务时间修改的项目
    public void postServiceTime(String jsonargument){
        LogUtils.i("zl","MyInfoPresenterImpl postServiceTime will call  myInfoModel.postServiceTime");
        getMvpView().startLoading();
        myInfoModel.postServiceTime(jsonargument);
    }

    /**
     * The success methods only relay to the view, so any reaction to new data lives in
     * IMyInfoView.
     */
    public void loadMyInfoSuccess(VolunteerBean volunteerBean){
        getMvpView().loadMyInfoSuccess(volunteerBean);
    }

    public void loadMyPointsSuccess(VolunteerPointsWrapper volunteerPointsWrapper){
        getMvpView().loadMyPointsSuccess(volunteerPointsWrapper);
    }

    public void loadMyRateSuccess(RateBeanWrapper rateBeanWrapper){
        getMvpView().loadMyRateSuccess(rateBeanWrapper);
    }

    public void loadServiceAddressSuccess(List<ServiceAreaBean> addressBeanList) {
        getMvpView().loadServiceAddressSuccess(addressBeanList);
    }

    public void loadServiceTimeSuccess(List<ServiceTimeBean> serviceTimeBeanList) {
        getMvpView().loadServiceTimeSuccess(serviceTimeBeanList);
    }

    public void postSuccess(){
        Log.i("zl", "MyInfoPresenterImpl postSuccess");
        getMvpView().postSuccess();
    }
    /**
     * Every request above shares this one error path, so the view cannot tell which request failed
     * unless msg or code says so.
     */
    public void showError(String msg, int code) {
        LogUtils.i("zl", "MyInfoPresenterImpl will call showError msg " + msg);
        getMvpView().showError(msg, code);
    }

    /**
     * Forwards to the model only; detachView is a separate step.
     */
    public void destroy() {
        myInfoModel.destroy();
    }
}
