/*
 * Declares one Retrofit endpoint that returns hot WeChat items as an RxJava Observable of a list.
 */
package com.calbetor.volunteer.api;

import com.calbetor.volunteer.model.Entity.WXItem;
import com.calbetor.volunteer.model.Entity.WXResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * des:微信精选热点
 */
public interface WeixinNewsApiService {
    /**
     * With no leading slash, the path is added to the base URL's path; key, num and page come from
     * the three arguments.
     */
    @GET("wxnew")
    Observable<WXResult<List<WXItem>>> getWXHot(@Query("key") String key, @Query("num")int number, @Query("page") int pageIndex);
}
