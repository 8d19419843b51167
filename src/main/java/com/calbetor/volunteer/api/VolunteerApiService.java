package com.calbetor.volunteer.api;

import com.calbetor.volunteer.model.Entity.AllForum;
import com.calbetor.volunteer.model.Entity.AllTieZi;
import com.calbetor.volunteer.model.Entity.Comments;
import com.calbetor.volunteer.model.Entity.GoodsBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderBean;
import com.calbetor.volunteer.model.Entity.GoodsOrderDetailBean;
import com.calbetor.volunteer.model.Entity.HttpResponse;
import com.calbetor.volunteer.model.Entity.ListResponseBean;
import com.calbetor.volunteer.model.Entity.LoveListBean;
import com.calbetor.volunteer.model.Entity.MessageBean;
import com.calbetor.volunteer.model.Entity.NewsInfoWrapper;
import com.calbetor.volunteer.model.Entity.NewsItem;
import com.calbetor.volunteer.model.Entity.NewsResult;
import com.calbetor.volunteer.model.Entity.PersonalRank;
import com.calbetor.volunteer.model.Entity.RateBeanWrapper;
import com.calbetor.volunteer.model.Entity.ResponseResult;
import com.calbetor.volunteer.model.Entity.VolunteerBean;
import com.calbetor.volunteer.model.Entity.VolunteerPointsWrapper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface VolunteerApiService {


    /**
     * 头条关注
     *
     * @return Observable<NewsResult<NewsInfoWrapper<AllForum>>>
     */
    @GET("VolunteerAdAction!queryAllVolunteerHeadlines.action")
    Observable<NewsResult<NewsInfoWrapper<AllForum>>> loadAllTouTiao();

    /**
     * 公告关注
     */

    @GET("VolunteerAdAction!queryForumAnnouncement.action")
    Observable<NewsResult<NewsInfoWrapper<AllForum>>> loadAllGongGao();

    /**
     * 获取所有帖子
     *
     * @return Observable<NewsResult<NewsInfoWrapper<AllTieZi>>>
     */
    @GET("VolunteerAdAction!queryAllPost.action")
    Observable<NewsResult<NewsInfoWrapper<AllTieZi>>> loadAllTieZi(@Query("type") int type, @Query("number") int number);


    /**
     * 获取论坛  - 社区生活规章制度
     */
    @GET("VolunteerAdAction!queryForum.action")
    Observable<NewsResult<NewsInfoWrapper<NewsItem>>> loadFroum(@Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("key") String key);

    /**
     * 上传头像
     *
     * @param content_type data
     * @param file         file
     * @return Observable<HttpResponse<List<String>>>
     */
    @Multipart
    @POST("v1/public/core/?service=user.updateAvatar")
    Observable<HttpResponse<List<String>>> uploadMultipleTypeFile(@Part("data") String content_type,
                                                                  @PartMap Map<String, RequestBody> file);

    //历史 积分 排行
    @GET("VolunteerMgrAction!queryListOfLove.action")
    Observable<ListResponseBean<List<LoveListBean>>> loadLoveLists(@Query("month_num") int monthNum, @Query("type") int type);


    // 个人积分情况
    @GET("VolunteerMgrAction!queryVolunteerRankingList.action")
    Observable<ListResponseBean<List<PersonalRank>>> PersonalLoveList(@Query("month_num") int month, @Query("volunteer_Id") int volunteer_Id, @Query("type") int type);

    //根据帖子id 查看 bbsId (查看详情)
    @GET("VolunteerAdAction!queryBBSInfo.action")
    Observable<NewsResult<NewsInfoWrapper<Comments>>> loadCommentsTieZi(@Query("bbsId") int id);

    //评论帖子
    @GET("VolunteerMgrAction!comment.action")
    Observable<ListResponseBean<Object>> CommentTieZi(@Query("reply_id") int reply_id, @Query("reply_person_id") int reply_person_id, @Query("reply_content") String reply_content, @Query("reply_count") int reply_count);

    //回复评论
    @GET("VolunteerMgrAction!reply.action")
    Observable<ListResponseBean<Object>> ReplyComment(@Query("comment_id") int comment_id,
                                                      @Query("comment_content") String comment_content,
                                                      @Query("comment_cust_id") int comment_cust_id);


    //删除帖子或评论
    @GET("VolunteerMgrAction!deletePostOrComment.action")
    Observable<ListResponseBean<Object>> deleteFroum(@Query("type") int type, @Query("id") int id);

    //发布帖子
    @GET("VolunteerMgrAction!post.action")
    Observable<ListResponseBean<Object>> upPost(@Query("customer_id") int customer_id,
                                                @Query("type") int type,
                                                @Query("description") String description,
                                                @Query("description_img_one") String description_img_one,
                                                @Query("description_img_Two") String description_img_two,
                                                @Query("descriptionImgThree") String description_img_three);


    /**
     * 头像上传
     *
     * @param data data
     * @param file file
     * @return Observable<ResponseResult < Object>>
     */
    @Multipart
    @POST("v1/public/core/?service=user.updateAvatar")
    Observable<ResponseResult<Object>> upLoadFiles(@Part("data") String data,
                                                   @PartMap Map<String, RequestBody> file);

    /**
     * Sends only the PartMap parts, with no data part, to the service=user.uploadcomments URL,
     * keeping the query string in the path as written. An empty map makes the request fail to
     * build, because OkHttp rejects a multipart body with no parts.
     */
    @Multipart
    @POST("v1/public/core/?service=user.uploadcomments")
    Observable<ResponseResult<Object>> upLoadComments(@PartMap Map<String, RequestBody> file);

    /**
     * This update is a GET, so image travels URL-encoded in the query string and its whole length
     * adds to the URL. A large value, such as an encoded file, makes a very long request line. id
     * is an int and is always sent.
     */
    @GET("VolunteerMgrAction!updateAvatar.action")
    Observable<ListResponseBean<Object>> upHead(@Query("id") int id,
                                                @Query("image") String filedate);


    /**
     * 获取志愿者的详情信息
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @return Observable<ResponseResult < VolunteerBean>>
     */
    @GET("VolunteerMgrAction!queryVolunteerInfo.action")
    Observable<ResponseResult<VolunteerBean>> loadVolunteerInfo(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark);

    /**
     * 获取志愿者积分
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @return Observable<ResponseResult < VolunteerPointsWrapper>>
     */
    @GET("VolunteerMgrAction!queryVolunteerPoints.action")
    Observable<ResponseResult<VolunteerPointsWrapper>> loadVolunteerPoints(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark);

    /**
     * 获取志愿者的服务等级
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @return Observable<ResponseResult < RateBeanWrapper>>
     */
    @GET("VolunteerMgrAction!querySrvScore.action")
    Observable<ResponseResult<RateBeanWrapper>> loadVolunteerRate(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark);

    /**
     * 修改志愿者的详情信息[修改服务区域]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param srv_region   srv_region
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerServiceArea(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("srv_region") String srv_region);


    /**
     * 修改志愿者的详情信息[修改手机号码]
     *
     * @param volunteer_id  volunteer_id
     * @param authMark      authMark
     * @param mobile_phone mobile_phone
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerPhone(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("mobile_phone") String mobile_phone);


    /**
     * 修改志愿者的详情信息[修改服务时间]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param srv_time     srv_time
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerServiceTime1(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("srv_time") String srv_time);

    /**
     * 修改志愿者的详情信息[修改服务时间]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param body         body
     * @return Observable<ResponseResult < Object>>
     */
    @POST("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerServiceTime(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Body RequestBody body);

    /**
     * 修改志愿者的详情信息[修改应急联系人]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param ody_phone    ody_phone
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerEmergencyPhone(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("ody_phone") String ody_phone);

    /**
     * 修改志愿者的详情信息[修改应急联系人]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param ody_name     ody_name
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerEmergencyName(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("ody_name") String ody_name);

    /**
     * 修改志愿者的详情信息[修改微信号]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param wechat       wechat
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerWeChat(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("wechat") String wechat);

    /**
     * 修改志愿者信息[修改QQ]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param tencent      tencent
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerQQ(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("tencent") String tencent);

    /**
     * 修改志愿者信息[修改个人简介]
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param introduce    introduce
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!editVolunteerInfo.action")
    Observable<ResponseResult<Object>> modifyVolunteerIntroduce(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("introduce") String introduce);


    /**
     * 根据 志愿者id  查询消息列表
     *
     * @param volunteer_id volunteer_id
     * @return Observable<ResponseResult < List < MessageBean>>>
     */
    @GET("VolunteerMgrAction!queryVolunteerNewsList.action")
    Observable<ResponseResult<List<MessageBean>>> loadMessages(@Query("volunteer_id") String volunteer_id);

    /**
     * 获取商品列表
     *
     * @param type     type
     * @param pageNum  pageNum
     * @param pageSize pageSize
     * @return Observable<ResponseResult < List < GoodsBean>>>
     */
    @GET("VolunteerMgrAction!queryGoodInfo.action")
    Observable<ResponseResult<List<GoodsBean>>> loadGoods(@Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取订单
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param pageNum      pageNum
     * @param pageSize     pageSize
     * @return Observable<ResponseResult < List < GoodsOrderBean>>>
     */
    @GET("VolunteerMgrAction!queryExchangeOrderList.action")
    Observable<ResponseResult<List<GoodsOrderBean>>> loadOrders(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取订单的详情信息
     *
     * @param volunteer_id volunteer_id
     * @param authMark     authMark
     * @param order_id     order_id
     * @return Observable<ResponseResult < GoodsOrderDetailBean>>
     */
    @GET("VolunteerMgrAction!queryExchangeOrder.action?")
    Observable<ResponseResult<GoodsOrderDetailBean>> loadOrderDetail(@Query("volunteer_id") String volunteer_id, @Query("authMark") String authMark, @Query("order_id") int order_id);

    /**
     * 提交订单
     *
     * @param volunteer_id    volunteer_id
     * @param authMark        authMark
     * @param good_id         good_id
     * @param mobile_phone    mobile_phone
     * @param payment_channel payment_channel
     * @param address         address
     * @return Observable<ResponseResult < Object>>
     */
    @GET("VolunteerMgrAction!submitExchangeOrder.action")
    Observable<ResponseResult<Object>> submitOrder(@Query("volunteer_id") String volunteer_id
            , @Query("authMark") String authMark
            , @Query("good_id") int good_id
            , @Query("mobile_phone") String mobile_phone
            , @Query("channel") int payment_channel
            , @Query("address") String address);


    //社区生活论坛
    @GET("VolunteerAdAction!queryVolunteerAds.action")
    Observable<NewsResult<NewsInfoWrapper<NewsItem>>> loadNew(@Query("page_num") int page_num, @Query("page_size") int page_size, @Query("key") String key);

    //公益
    @GET("VolunteerAdAction!queryVolunteerAd.action")
    Observable<NewsResult<NewsInfoWrapper<NewsItem>>> loadNews(@Query("page_num") int page_num, @Query("page_size") int page_size, @Query("key") String key);

}
