/*
 * Declares a Retrofit endpoint that fetches headline items as an RxJava Observable wrapped in
 * result and wrapper types.
 */
package com.calbetor.volunteer.api;

import com.calbetor.volunteer.model.Entity.ToutiaoItem;
import com.calbetor.volunteer.model.Entity.ToutiaoItemWrapper;
import com.calbetor.volunteer.model.Entity.ToutiaoResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * des:头条数据
 */
public interface ToutiaoApiService {

    /**
     * Both arguments are sent as query parameters; the leading slash makes the path start at the
     * base URL's host root.
     */
    @GET("/toutiao/index")
    Observable<ToutiaoResult<ToutiaoItemWrapper<ToutiaoItem>>> getToutiao(@Query("type") String type
            , @Query("key") String key);

}
