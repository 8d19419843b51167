/*
 * Wraps each volunteer API call in an RxJava 1 pipeline and hands out one shared instance through
 * getInstance. Most methods read the stored volunteer id and auth mark from AccountUtil at call
 * time and invoke the matching VolunteerApiService method. They then unwrap the response with a
 * base-class mapping function and pass any error to HttpResultFunc. Writes map through
 * PostResultFunc to an Integer, reads map through ServerResultFunc to their payload type, and the
 * multi-type upload uses the local uploadResultFunc, which checks the ret code itself.
 */
package com.calbetor.volunteer.helper;

import android.util.Log;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.api.VolunteerApiService;
import com.calbetor.volunteer.base.BaseRetrofitHelper;
import com.calbetor.volunteer.exception.ServerException;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.model.Entity.HttpResponse;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ResponseResult;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.util.AccountUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadRetrofitHelper extends BaseRetrofitHelper{

    /**
     * Built in a field initializer, so it is created after the BaseRetrofitHelper constructor
     * runs. Because the class is used as a singleton, this happens once.
     */
    private VolunteerApiService mVolunteerApiService = getService(VolunteerApiService.class);

    @Override
    protected String getUrl() {
        return "https://api.stay4it.com/";
    }

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the helper and
     * its service are built lazily and every caller shares the same object.
     */
    private static class SingletonHolder {
        private static final UploadRetrofitHelper instance = new UploadRetrofitHelper();
    }

    public static UploadRetrofitHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The string is sent as the raw request body with a JSON media type, so the caller must pass
     * text that is already valid JSON; it is not encoded here.
     */
    public Observable<Integer> modifyServiceTime (String value) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
        // subscribeOn starts the request on a new thread for each subscription, and observeOn
        // delivers results on the io scheduler rather than the Android main thread, so subscribers
        // that touch views must switch threads themselves.
        return mVolunteerApiService.modifyVolunteerServiceTime(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),body)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Unlike modifyServiceTime, the time travels as a plain parameter of the service call instead
     * of a JSON body.
     */
    public Observable<Integer> modifyServiceTime1 (String time) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.modifyVolunteerServiceTime1(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()), time)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<Integer> modifyServiceArea (String area) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.modifyVolunteerServiceArea(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),area)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Only the chosen API call varies with the edit type; the mapping, error routing and threading
     * below are shared. For example, type 3 with value "12345" calls modifyVolunteerQQ with the
     * stored id, the auth mark and "12345".
     */
    public Observable<Integer> modifyVolunteerInfo (EditBean bean) {
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo");
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo type is "+bean.getType());
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo vaule is "+bean.getValue());
        Observable<ResponseResult<Object>> observable = null;
        // the edit type selects which profile field is modified
        switch(bean.getType()){
            case 0:
                observable = mVolunteerApiService.modifyVolunteerPhone(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            case 1:
                observable = mVolunteerApiService.modifyVolunteerEmergencyName(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            case 2:
                observable = mVolunteerApiService.modifyVolunteerEmergencyPhone(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            case 3:
                observable = mVolunteerApiService.modifyVolunteerQQ(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            case 4:
                observable = mVolunteerApiService.modifyVolunteerWeChat(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            case 5:
                observable = mVolunteerApiService.modifyVolunteerIntroduce(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),bean.getValue());
                break;
            default:
                break;
        }
        // The endpoints' ResponseResult is reduced by PostResultFunc to the Integer that callers
        // receive.
        return observable
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }


    /**
     * Uses the id and auth mark supplied by the caller instead of the stored account, so it can
     * load a profile other than the signed-in one.
     */
    public Observable<VolunteerBean> loadVolunteerInfo (String id, String autmark) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.loadVolunteerInfo(id,autmark)
                .map(new BaseRetrofitHelper.ServerResultFunc<VolunteerBean>())
                .onErrorResumeNext(new HttpResultFunc<VolunteerBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Same request as the two-argument overload, but both credentials are read from AccountUtil
     * each time it is called.
     */
    public Observable<VolunteerBean> loadVolunteerInfo () {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.loadVolunteerInfo(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new BaseRetrofitHelper.ServerResultFunc<VolunteerBean>())
                .onErrorResumeNext(new HttpResultFunc<VolunteerBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<VolunteerPointsWrapper> loadVolunteerPoints () {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.loadVolunteerPoints(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new BaseRetrofitHelper.ServerResultFunc<VolunteerPointsWrapper>())
                .onErrorResumeNext(new HttpResultFunc<VolunteerPointsWrapper>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<RateBeanWrapper> loadVolunteerRate () {
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");
        return mVolunteerApiService.loadVolunteerRate(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new BaseRetrofitHelper.ServerResultFunc<RateBeanWrapper>())
                .onErrorResumeNext(new HttpResultFunc<RateBeanWrapper>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Sends no credentials, and the type, page number and page size are forwarded unchanged, so
     * paging rules are decided by the server.
     */
    public Observable<List<GoodsBean>> loadGoods (int type, int pageNum, int pageSize) {
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");
        return mVolunteerApiService.loadGoods(type, pageNum, pageSize)
                .map(new BaseRetrofitHelper.ServerResultFunc<List<GoodsBean>>())
                .onErrorResumeNext(new HttpResultFunc<List<GoodsBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Identity comes from the stored account, while the goods id, phone, channel and address
     * describe the order. The Integer result comes from PostResultFunc.
     */
    public Observable<Integer> submitOrder (int goodId, String mobilePhone, int channel, String address) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.submitOrder(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()), goodId, mobilePhone, channel, address)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<List<GoodsOrderBean>> loadOrders (int pageNum, int pageSize) {
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");
        return mVolunteerApiService.loadOrders(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),pageNum, pageSize)
                .map(new BaseRetrofitHelper.ServerResultFunc<List<GoodsOrderBean>>())
                .onErrorResumeNext(new HttpResultFunc<List<GoodsOrderBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<GoodsOrderDetailBean> loadOrderDetail (int id) {
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");
        return mVolunteerApiService.loadOrderDetail(AccountUtil.getVolunteerId(AppContext.getContext()),AccountUtil.getAuthMark(AppContext.getContext()),id)
                .map(new BaseRetrofitHelper.ServerResultFunc<GoodsOrderDetailBean>())
                .onErrorResumeNext(new HttpResultFunc<GoodsOrderDetailBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Only the volunteer id is sent here; unlike the other account calls, no auth mark is passed.
     */
    public Observable<List<MessageBean>> loadMessages () {
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");
        return mVolunteerApiService.loadMessages(AccountUtil.getVolunteerId(AppContext.getContext()))
                .map(new BaseRetrofitHelper.ServerResultFunc<List<MessageBean>>())
                .onErrorResumeNext(new HttpResultFunc<List<MessageBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Sends the description and the map of request bodies as given, with no account credentials
     * attached.
     */
    public Observable<Integer> upLoadFiles(String description, Map<String, RequestBody> map) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.upLoadFiles(description, map)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<Integer> upLoadComments(Map<String, RequestBody> params) {
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.upLoadComments(params)
                .map(new BaseRetrofitHelper.PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc<Integer>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Maps through uploadResultFunc instead of a base-class function, so success is decided by the
     * ret field of HttpResponse.
     */
    public Observable<List<String>> uploadMultipleTypeFile(String description, Map<String, RequestBody> params) {
        return mVolunteerApiService.uploadMultipleTypeFile(description, params)
                .map(new uploadResultFunc<List<String>>())
                .onErrorResumeNext(new HttpResultFunc<List<String>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing helper.
     */
    public class uploadResultFunc<T> implements Func1<HttpResponse<T>, T> {

        @Override
        public T call(HttpResponse<T> httpResult) {
            Log.i("zl","ret:"+ httpResult.ret);
            Log.i("zl","dec:"+ httpResult.msg);
            // Any ret other than 200 throws ServerException carrying that code and message. For
            // example, ret 500 with msg "fail" becomes ServerException(500, "fail"). The throw
            // inside map becomes an onError, which onErrorResumeNext then hands to HttpResultFunc.
            if (httpResult.ret != 200) {
                Log.i("zl","error ret:"+ httpResult.ret);
                throw new ServerException(httpResult.ret, httpResult.msg);
            }
            return httpResult.data;
        }
    }
}
