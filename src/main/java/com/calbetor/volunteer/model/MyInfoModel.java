/*
 * Fetches and saves a volunteer's profile data through VolunteerRetrofitHelper and reports each
 * outcome to the attached MyInfoPresenterImpl. Every public load or post method builds an RxJava 1
 * chain and moves delivery to the Android main thread with observeOn. Each then subscribes an
 * RxObserver whose onNext passes the result to a presenter success callback and whose onError
 * calls showError. Service area and service time are stored inside the volunteer record as JSON
 * array strings and are decoded here with Gson. All requests share the single subscription field,
 * which destroy cancels.
 */
package com.calbetor.volunteer.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calbetor.volunteer.base.BaseModel;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ServiceAreaBean;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.presenter.MyInfoPresenterImpl;
import com.calbetor.volunteer.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyInfoModel extends BaseModel<MyInfoPresenterImpl> {

    /**
     * Holds only the most recent request's Subscription, because each load or post method
     * overwrites it. So destroy cancels only the last request started, and earlier requests still
     * run and still call the presenter.
     */
    private Subscription subscription;
    @Override
    public void attachPresenter(MyInfoPresenterImpl  presenter) {
        super.attachPresenter(presenter);
    }

    @Override
    public void detachPresenter() {
        super.detachPresenter();
    }
    String newUrl;

    /**
     * Fetches the volunteer record for the given id and authmark; the other profile loaders call
     * the no-argument loadVolunteerInfo instead. No subscribeOn is set here, so subscription
     * happens on the calling thread unless the helper's observable sets its own scheduler. Only
     * the callbacks are moved to the main thread.
     */
    public void loadMyInfo(String id, String authmark){
        Log.i("zl","loadMyInfo " );
        subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerInfo(id,authmark)
                .doOnNext(new Action1<VolunteerBean>() {
                    @Override
                    public void call(VolunteerBean volunteerBean) {
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VolunteerBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError "+ex.getDisplayMessage());
                        // A failure here is reported with a fixed message and code 0, not with the
                        // exception's own text and code.
                        getmPresenter().showError("加载失败",0);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(VolunteerBean volunteerBean) {
                        LogUtils.i("zl", "MyInfoModel onNext name :" + volunteerBean.getVolunteer_name());
                        getmPresenter().loadMyInfoSuccess(volunteerBean);
                    }
                });
    }

    /**
     * Starts the profile, points and rate requests together and merges them into one stream of
     * Object, so results reach onNext in whatever order the three responses complete. Merge ends
     * the whole stream at the first error from any source. One failed request therefore raises a
     * single showError, and results not yet delivered by the other two are dropped.
     */
    public void loadMyInfoExtended(){


        LogUtils.i("zl", "MyInfoModel loadMyInfoExtended");
        Observable<VolunteerBean> volunteerBeanObservable = VolunteerRetrofitHelper.getInstance().loadVolunteerInfo();
        Observable<VolunteerPointsWrapper> volunteerPointsWrapperObservable = VolunteerRetrofitHelper.getInstance().loadVolunteerPoints();
        Observable<RateBeanWrapper> rateBeanWrapperObservable = VolunteerRetrofitHelper.getInstance().loadVolunteerRate();
        // subscribeOn(Schedulers.io()) subscribes all three requests on the IO pool, while
        // observeOn runs every callback below on the main thread.
        subscription = Observable.merge(volunteerBeanObservable,volunteerPointsWrapperObservable,rateBeanWrapperObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Object>() {
                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onError(ApiException ex) {
                        LogUtils.i("zl", "onError e:"  + ex.getDisplayMessage());
                        LogUtils.i("zl", "onError code:"  + ex.getCode());
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Dispatches on the runtime type of each merged item, and an item of any
                        // other type matches no branch and is ignored. For example, if the rate
                        // response arrives first, loadMyRateSuccess runs before loadMyInfoSuccess.
                        if (obj instanceof VolunteerBean) {
                            LogUtils.i("zl", "onNext VolunteerBean" );
                            mPresenter.loadMyInfoSuccess((VolunteerBean) obj);
                        } else if (obj instanceof VolunteerPointsWrapper) {
                            LogUtils.i("zl", "onNext VolunteerPointsWrapper" );
                            mPresenter.loadMyPointsSuccess((VolunteerPointsWrapper) obj);
                        } else if (obj instanceof RateBeanWrapper) {
                            LogUtils.i("zl", "onNext RateBeanWrapper" );
                            mPresenter.loadMyRateSuccess((RateBeanWrapper) obj);
                        }

                    }
                });





    }

    /**
     * Loads the whole volunteer record only to read its srv_region field, which holds the service
     * areas as a JSON array string. The decoded list goes to loadServiceAddressSuccess.
     */
    public void loadServiceAddress(){

        subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerInfo()
                .doOnNext(new Action1<VolunteerBean>() {
                    @Override
                    public void call(VolunteerBean volunteerBean) {
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VolunteerBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError "+ex.getDisplayMessage());
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(VolunteerBean volunteerBean) {
                        // A new Gson with default settings is built for every response.
                        Gson gson = new GsonBuilder().create();

                        LogUtils.i("zl", "MyInfoModel onNext name :" + volunteerBean.getVolunteer_name());

                        String srvRegion =volunteerBean.getSrv_region();

                        LogUtils.i("zl", "MyInfoModel get servicearea:" + srvRegion);
                        try {
                            // This parse only checks that the string is a JSON array. A malformed
                            // value throws JSONException, which is logged and shown as an error.
                            JSONArray myJsonArray = new JSONArray(srvRegion);

                            if(myJsonArray == null){
                                LogUtils.i("zl", "MyInfoModel get servicearea null");
                            }else{
                                LogUtils.i("zl", "MyInfoModel get servicearea not null");
                                ArrayList<ServiceAreaBean> areaList = new ArrayList<ServiceAreaBean>();
                                // The TypeToken keeps the List<ServiceAreaBean> element type at
                                // runtime so that Gson builds ServiceAreaBean objects. For a List
                                // target Gson creates an ArrayList, which is what lets the result
                                // be stored in an ArrayList variable. For example, a srv_region of
                                // "[]" yields an empty list, a logged size of 0, and an empty list
                                // passed to the presenter.
                                areaList = gson.fromJson(srvRegion, new TypeToken<List<ServiceAreaBean>>() {
                                }.getType());
                                LogUtils.i("zl", "MyInfoModel get servicearea size:"+areaList.size());

                                getmPresenter().loadServiceAddressSuccess(areaList);


                            }

                        }catch (JSONException e) {
                            // Only the JSONArray parse throws JSONException here. Such a failure
                            // is reported with a fixed message and code 0.
                            Log.i("zl", "e:" + e.getMessage());
                            e.printStackTrace();
                            getmPresenter().showError("获取服务区域失败",0);
                        }
                    }
                });
    }

    /**
     * Follows the same flow as loadServiceAddress, but reads srv_time and decodes it into
     * ServiceTimeBean objects for loadServiceTimeSuccess. A request error and a parse failure both
     * show the same fixed message with code 0.
     */
    public void loadServiceTime(){
        subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerInfo()
                .doOnNext(new Action1<VolunteerBean>() {
                    @Override
                    public void call(VolunteerBean volunteerBean) {
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VolunteerBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError "+ex.getDisplayMessage());
                        getmPresenter().showError("获取服务时间失败",0);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(VolunteerBean volunteerBean) {
                        Gson gson = new GsonBuilder().create();

                        LogUtils.i("zl", "MyInfoModel onNext name :" + volunteerBean.getVolunteer_name());

                        String srvTime =volunteerBean.getSrv_time();

                        LogUtils.i("zl", "MyInfoModel get servicetime:" + srvTime);
                        try {
                            // A malformed srv_time is logged and shown as an error.
                            JSONArray myJsonArray = new JSONArray(srvTime);

                            if(myJsonArray == null){
                                LogUtils.i("zl", "MyInfoModel get getSrv_time null");
                            }else{
                                LogUtils.i("zl", "MyInfoModel get getSrv_time not null");
                                ArrayList<ServiceTimeBean> timeList = new ArrayList<ServiceTimeBean>();
                                // As with the service areas, the TypeToken carries the element
                                // type so that Gson yields ServiceTimeBean entries.
                                timeList = gson.fromJson(srvTime, new TypeToken<List<ServiceTimeBean>>() {
                                }.getType());
                                LogUtils.i("zl", "MyInfoModel get getSrv_time size:"+timeList.size());

                                getmPresenter().loadServiceTimeSuccess(timeList);


                            }

                        }catch (JSONException e) {
                            Log.i("zl", "e:" + e.getMessage());
                            e.printStackTrace();
                            getmPresenter().showError("获取服务时间失败",0);
                        }
                    }
                });
    }

    /**
     * Sends the edited profile and calls postSuccess for whatever Integer the request emits; that
     * value is only logged, never checked. Errors pass the exception's own display message and
     * code to showError.
     */
    public void postMyInfo(EditBean editBean) {


        subscription = VolunteerRetrofitHelper.getInstance().modifyVolunteerInfo(editBean)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer ret) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError "+ex.getDisplayMessage());
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(Integer ret) {

                        LogUtils.i("zl", "MyInfoModel onNext222 :" + ret);
                        getmPresenter().postSuccess();
                    }
                });
    }

    /**
     * Sends an already serialized JSON string of service areas, with the same success and error
     * handling as postMyInfo.
     */
    public void postServiceAddress(String jsonargument) {

        subscription = VolunteerRetrofitHelper.getInstance().modifyServiceArea(jsonargument)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer ret) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError333 "+ex.getDisplayMessage());
                        getmPresenter().showError(ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(Integer ret) {

                        LogUtils.i("zl", "MyInfoModel onNext333 :" + ret);
                        getmPresenter().postSuccess();
                    }
                });
    }

    /**
     * Sends service times as a JSON string through modifyServiceTime1. Unlike the other posts, a
     * failure shows a fixed message with code 0 instead of the exception's details.
     */
    public void postServiceTime(String jsonargument) {

        subscription = VolunteerRetrofitHelper.getInstance().modifyServiceTime1(jsonargument)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer ret) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl", "MyInfoModel onError333 " + ex.getDisplayMessage());
                        getmPresenter().showError("保存失败", 0);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(Integer ret) {

                        LogUtils.i("zl", "MyInfoModel onNext333 :" + ret);
                        getmPresenter().postSuccess();
                    }
                });
    }

    /**
     * Loads only the points wrapper, which loadMyInfoExtended also fetches. Errors are reported
     * with a fixed message and code 0 and are not logged.
     */
    public void loadMyPoints() {
        subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerPoints()
                .doOnNext(new Action1<VolunteerPointsWrapper>() {
                    @Override
                    public void call(VolunteerPointsWrapper volunteerPointsWrapper) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<VolunteerPointsWrapper>() {
                    @Override
                    protected void onError(ApiException ex) {
                        getmPresenter().showError("获取服务时间失败", 0);
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(VolunteerPointsWrapper volunteerPointsWrapper) {
                        mPresenter.loadMyPointsSuccess(volunteerPointsWrapper);
                    }
                });
    }

    /**
     * Loads only the rate wrapper. On failure the message shown is a fixed prefix followed by the
     * exception's display message, passed together with the exception's code.
     */
    public void loadMyRate() {
        subscription = VolunteerRetrofitHelper.getInstance().loadVolunteerRate()
                .doOnNext(new Action1<RateBeanWrapper>() {
                    @Override
                    public void call(RateBeanWrapper volunteerRateWrapper) {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RateBeanWrapper>() {
                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.i("zl","MyInfoModel onError "+ex.getDisplayMessage());
                        LogUtils.i("zl","MyInfoModel onError code "+ex.getCode());
                        getmPresenter().showError("获取评价失败:"+ex.getDisplayMessage(),ex.getCode());
                    }

                    @Override
                    public void onCompleted() {
                        //do nothing
                    }

                    @Override
                    public void onNext(RateBeanWrapper volunteerRateWrapper) {
                        Log.i("zl", "onNexe volunteerRateWrapper");
                        mPresenter.loadMyRateSuccess(volunteerRateWrapper);
                    }
                });
    }

    /**
     * Cancels the last stored subscription so that its remaining callbacks no longer reach the
     * presenter. It does nothing when no request has been started, because the field is then still
     * null.
     */
    public void destroy() {
        if (subscription != null)
            subscription.unsubscribe();
    }
}
