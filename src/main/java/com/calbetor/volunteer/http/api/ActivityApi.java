/*
 * Wraps the activity endpoints as static calls. Each one fills a HashMap of query values and hands
 * it, the URL from ConstantUrl and the caller's listener to get on the ZHHttpHelper singleton.
 * Four of the calls share QUERY_ACTIVITY and are told apart only by what goes into the map. The
 * street and type lookups send no parameters at all.
 */
package com.calbetor.volunteer.http.api;

import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.VolActivityBean;

import java.util.HashMap;
import java.util.Map;

// 活动相关接口
public class ActivityApi {
    // 查询进行中的活动
    public static void queryStartingActivity(String volunteer_id, String authMark,ZHHttpCallBack<ArrayResponeBean<VolActivityBean>> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        // The integer type is the only difference from the next two methods, which send 3 and 2 to
        // the same endpoint; it is boxed as an Integer, not a string.
        params.put("type", 1);

        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY, params, listener);

    }

    // 查询可回看的活动
    public static void queryReviewActivity(String volunteer_id, String authMark,ZHHttpCallBack<ArrayResponeBean<VolActivityBean>> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("type", 3);

        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY, params, listener);

    }

    // 查询报名的活动
    public static void queryNameList(String volunteer_id, String authMark,ZHHttpCallBack<ArrayResponeBean<VolActivityBean>> listener){
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("type", 2);

        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY, params, listener);

    }



    // 按条件查询所有的活动
    public static void queryAllActivity(String volunteer_id, String authMark, String notice_type,String station,String time, ZHHttpCallBack<ArrayResponeBean<VolActivityBean>> listener){
        // No type key is put here, so the shared endpoint receives the three filter values
        // instead; a null argument is still stored, since HashMap accepts null values.
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("notice_type", notice_type);
        params.put("station", station);
        params.put("time", time);

        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY, params, listener);

    }

    // 查询 所有街道名称
    public static void queryAllStreet( ZHHttpCallBack<ArrayResponeBean<String>> listener){
        // Passes null instead of a map, so not even volunteer_id or authMark goes with this
        // request.
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY_STREET, null, listener);

    }

    // 查询 所有活动类型
    public static void queryAllType( ZHHttpCallBack<ArrayResponeBean<String>> listener){
        // Same shape as the street lookup, differing only in the endpoint.
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ACTIVITY_TYPE, null, listener);

    }
}
