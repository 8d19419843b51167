/*
 * Fetches paged WeChat article lists from the ConstantUrl.API_WX_URL host through a lazily created
 * singleton, passing key, pageSize and page to getWXHot. Results are unwrapped by
 * WeixinNewsServerResultFunc, errors are rerouted through HttpResultFunc, and emissions are
 * delivered on the io scheduler.
 */
package com.calbetor.volunteer.helper;

import com.calbetor.volunteer.api.WeixinNewsApiService;
import com.calbetor.volunteer.base.BaseRetrofitHelper;
import com.calbetor.volunteer.model.Entity.WXItem;
import com.calbetor.volunteer.util.ConstantUrl;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WeixinNewsRetrofitHelper extends BaseRetrofitHelper {
    private WeixinNewsApiService mWeixinNewsApiService;

    public WeixinNewsRetrofitHelper(){
        mWeixinNewsApiService = getService(WeixinNewsApiService.class);
    }
    @Override
    protected String getUrl() {
        return ConstantUrl.API_WX_URL;
    }

    public static WeixinNewsRetrofitHelper getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static final WeixinNewsRetrofitHelper instance = new WeixinNewsRetrofitHelper();
    }

    /**
     * Mind the argument order: pageSize comes before page, and both pass to getWXHot in that
     * order.
     */
    public Observable<List<WXItem>> getWeixinNews(String key,int pageSize,int page ){
        return mWeixinNewsApiService.getWXHot(key,pageSize,page)
                .map(new WeixinNewsServerResultFunc<List<WXItem>>())
                .onErrorResumeNext(new HttpResultFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io());
    }
}
