/*
 * Wraps the volunteer backend's Retrofit service in a lazily built singleton and exposes one
 * RxJava Observable per call: profile edits, profile, points and rate loading, goods and orders,
 * messages, love-list rankings, uploads and forum posts. Most methods read the volunteer id and
 * auth mark from AccountUtil and pass them, with their own arguments, to VolunteerApiService. Each
 * returned stream is unwrapped by one of the inherited result functions and has failures rerouted
 * through HttpResultFunc. It subscribes on a new thread and delivers on the io scheduler, so
 * subscribers that touch views must switch threads themselves.
 */
package com.calbetor.volunteer.helper;

import android.util.Log;

import com.calbetor.volunteer.AppContext;
import com.calbetor.volunteer.api.VolunteerApiService;
import com.calbetor.volunteer.base.BaseRetrofitHelper;
import com.calbetor.volunteer.model.Entity.EditBean;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.model.Entity.LoveListBean;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.model.Entity.PersonalRank;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ResponseResult;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.ConstantUrl;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VolunteerRetrofitHelper extends BaseRetrofitHelper{
    /**
     * Set once in the constructor from the inherited getService and reused by every request
     * method, all of which dereference it without a null check.
     */
    private VolunteerApiService mVolunteerApiService;

    public VolunteerRetrofitHelper(){
        mVolunteerApiService = getService(VolunteerApiService.class);
    }
    @Override
    protected String getUrl() {
        // All requests of this helper target the test host constant, so changing the server means
        // changing this return value.
        return ConstantUrl.URL_HOST_TEST;
    }

    /**
     * The holder class is initialized on the first call only, so the helper and its service are
     * built lazily and exactly once, even when several threads call this together.
     */
    public static  VolunteerRetrofitHelper getInstance(){
        return  SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static final VolunteerRetrofitHelper instance = new VolunteerRetrofitHelper();
    }

    public Observable<Integer> modifyServiceTime(String serviceTime){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        // The caller's string is sent unchanged as a JSON body, so serviceTime must already be
        // serialized JSON; the credentials travel as separate arguments.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),serviceTime);

        // Credentials are read from AccountUtil when this method is called, not when the
        // Observable is subscribed, so a stream built before the account changes keeps the old id
        // and auth mark.
        return mVolunteerApiService.modifyVolunteerServiceTime(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()),
                requestBody)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<Integer> modifyServiceTime1(String serviceTime){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        // Same update as modifyServiceTime, but through a different service method that takes
        // serviceTime as a plain string instead of a JSON RequestBody.
        return mVolunteerApiService.modifyVolunteerServiceTime1(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()),
                serviceTime)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<Integer> modifyServiceArea(String serviceArea){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        // Service area goes through as a plain string, and PostResultFunc maps the reply to an
        // Integer like the other modify calls.
        return mVolunteerApiService.modifyVolunteerServiceArea(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()),
                serviceArea)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Dispatches one profile field edit on editBean.getType(): 0 phone, 1 emergency contact name,
     * 2 emergency contact phone, 3 QQ, 4 WeChat, 5 introduction, each sent with the stored
     * credentials and getValue() as the new value.
     */
    public Observable<Integer> modifyVolunteerInfo(EditBean editBean){
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo");
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo type is "+ editBean.getType());
        Log.i("zl","VolunteerRetrofitHelper modifyVolunteerInfo vaule is "+ editBean.getValue());

        // Stays null for any type outside 0 to 5 because the switch has no default; observable.map
        // below would then throw NullPointerException when this method is called, before any
        // stream exists, so callers must pass a type in that range.
        Observable<ResponseResult<Object>> observable = null;
        switch (editBean.getType()){
            case 0:
                observable = mVolunteerApiService.modifyVolunteerPhone(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;
            case 1:
                observable = mVolunteerApiService.modifyVolunteerEmergencyName(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;
            case 2:
                observable = mVolunteerApiService.modifyVolunteerEmergencyPhone(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;
            case 3:
                observable = mVolunteerApiService.modifyVolunteerQQ(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;
            case 4:
                observable = mVolunteerApiService.modifyVolunteerWeChat(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;
            case 5:
                observable = mVolunteerApiService.modifyVolunteerIntroduce(AccountUtil.getVolunteerId(AppContext.getContext()),
                        AccountUtil.getAuthMark(AppContext.getContext()),
                        editBean.getValue());
                break;

        }

        // map runs before onErrorResumeNext, so an exception thrown while PostResultFunc converts
        // the response also reaches HttpResultFunc; subscribeOn starts the request on a fresh
        // thread and observeOn moves emissions to the io scheduler.
        return observable.map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Loads a profile for the credentials given instead of the stored ones, with ServerResultFunc
     * turning the wrapped response into a VolunteerBean.
     */
    public Observable<VolunteerBean> loadVolunteerInfo(String volunteer_id,String auth_mark){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.loadVolunteerInfo(volunteer_id,auth_mark)
                .map(new ServerResultFunc<VolunteerBean>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Same request as the two-argument overload, filled in from AccountUtil for the signed-in
     * volunteer.
     */
    public Observable<VolunteerBean> loadVolunteerInfo(){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.loadVolunteerInfo(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new ServerResultFunc<VolunteerBean>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Points and rate loads share this shape: stored credentials, ServerResultFunc unwrapping to
     * the wrapper type, and the same thread switches.
     */
    public Observable<VolunteerPointsWrapper> loadVolunteerPoints(){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.loadVolunteerPoints(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new ServerResultFunc<VolunteerPointsWrapper>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<RateBeanWrapper> loadVolunteerRate(){
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");

        return mVolunteerApiService.loadVolunteerRate(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()))
                .map(new ServerResultFunc<RateBeanWrapper>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }


    /**
     * Pages through goods of one type; no volunteer id or auth mark is sent, and pagenum and
     * pagesize pass through unchecked.
     */
    public Observable<List<GoodsBean>> loadGoods(int type ,int pagenum, int pagesize){
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");

        return mVolunteerApiService.loadGoods(type, pagenum,pagesize)
                .map(new ServerResultFunc<List<GoodsBean>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Places an order for good_id with contact phone, channel and address; the caller receives
     * only the Integer that PostResultFunc produces, not an order object.
     */
    public Observable<Integer> submitOrder(int good_id, String  phone, int channel,String address){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");
        return mVolunteerApiService.submitOrder(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()),
                good_id,phone,channel,address)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }


    /**
     * Pages the signed-in volunteer's orders, sending the stored credentials alongside pagenum and
     * pagesize.
     */
    public Observable<List<GoodsOrderBean>> loadOrders( int pagenum, int pagesize){
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");

        return mVolunteerApiService.loadOrders(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()), pagenum,pagesize)
                .map(new ServerResultFunc<List<GoodsOrderBean>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<GoodsOrderDetailBean> loadOrderDetail(int order_id){
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");

        return mVolunteerApiService.loadOrderDetail(AccountUtil.getVolunteerId(AppContext.getContext()),
                AccountUtil.getAuthMark(AppContext.getContext()), order_id)
                .map(new ServerResultFunc<GoodsOrderDetailBean>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Sends only the volunteer id, without the auth mark that the other account calls include.
     */
    public Observable<List<MessageBean>> loadMessages(){
        Log.i("zl","VolunteerRetrofitHelper loadVolunteerRate");

        return mVolunteerApiService.loadMessages(AccountUtil.getVolunteerId(AppContext.getContext()))
                .map(new ServerResultFunc<List<MessageBean>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Ranking lists use LoveListResultFunc instead of ServerResultFunc, so their responses are
     * unwrapped by a separate rule; no credentials are sent.
     */
    public Observable<List<LoveListBean>> loadLoveLists(int month_num,int type){
        return mVolunteerApiService.loadLoveLists(month_num,type)
                .map(new LoveListResultFunc<List<LoveListBean>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Takes volunteer_id as an int argument rather than reading it from AccountUtil, so the caller
     * chooses whose ranking is requested.
     */
    public Observable<List<PersonalRank>> PersonalLoveList(int month_num,int volunteer_id,int type){
        return mVolunteerApiService.PersonalLoveList(month_num,volunteer_id,type)
                .map(new LoveListResultFunc<List<PersonalRank>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Multipart upload: the caller builds each named RequestBody part in maps, json is passed
     * alongside as its own argument, and nothing here adds credentials.
     */
    public Observable<Integer> upLoadFiles(String json,Map<String, RequestBody> maps){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.upLoadFiles(json,maps)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Same multipart pattern as upLoadFiles, without the json argument.
     */
    public Observable<Integer> upLoadComments(Map<String, RequestBody> maps){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.upLoadComments(maps)
                .map(new PostResultFunc<Integer>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Posts a forum entry through the service's upPost with the three image URLs as given;
     * PostResult maps the reply to a String rather than the Integer of PostResultFunc.
     */
    public Observable<String> upLoadForums(int volunteer_id, int type, String comment,String image_url1,String image_url2,String image_url3){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.upPost(volunteer_id,type,comment,image_url1,image_url2,image_url3)
                .map(new PostResult<String >())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Uses the id passed in, not the stored volunteer id, for the head image upload.
     */
    public Observable<String> upHead(int id,String image){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.upHead(id,image)
                .map(new PostResult<String >())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Deletion by type and id; like the other forum calls, it carries no auth mark.
     */
    public Observable<String> deleteFroum( int type,int id){
        Log.i("zl","VolunteerRetrofitHelper postVolunteerInfo");

        return mVolunteerApiService.deleteFroum(type,id)
                .map(new PostResult<String >())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    public Observable<String> CommentTieZi(int reply_id,int reply_person_id,String reply_content, int reply_count){
        return mVolunteerApiService.CommentTieZi(reply_id,reply_person_id,reply_content,reply_count)
                .map(new PostResult<String>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Forum replies also use PostResult<String> with no stored credentials, and every argument
     * goes straight to the service.
     */
    public Observable<String> ReplyComment(int comment_id, String comment_content, int comment_cust_id){
        return mVolunteerApiService.ReplyComment(comment_id,comment_content,comment_cust_id)
                .map(new PostResult<String>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }
}
