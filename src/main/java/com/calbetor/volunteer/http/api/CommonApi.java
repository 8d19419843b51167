/*
 * Groups assorted volunteer requests: the app version check, location reports, the listening
 * switch, route points, agreement handling and sign-in status. Each method builds its own HashMap
 * and calls get on the ZHHttpHelper singleton with a ConstantUrl endpoint. The exception is the
 * version check, which supplies a full URL through ConstantUrl.onServer and no parameters. The
 * sign-in pair sends only volunteer_id, while every other call with parameters also sends
 * authMark.
 */
package com.calbetor.volunteer.http.api;

import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.model.Entity.AgreeementBean;
import com.calbetor.volunteer.model.Entity.ApkVersionInfoBean;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.SignStatusBean;
import com.calbetor.volunteer.model.Entity.VolunteerLocationBean;

import java.util.HashMap;
import java.util.Map;

// 通用接口
public class CommonApi {

    // app版本升级请求
    public static void requestVersionInfo(ZHHttpCallBack<ApkVersionInfoBean> listener) {
        // The listener is typed on ApkVersionInfoBean itself rather than on a response wrapper,
        // unlike every other call in this class.
        String url = ConstantUrl.onServer("http://appupdate.vendor.example:5000/disabled_volunteer_app.info");
        ZHHttpHelper.getInstance().get(url, null, listener);
    }

    // 主动通知老人自己的位置
    public static void NotifyUserMyLocation(String volunteer_id,String authMark,double locLng,double locLat, ZHHttpCallBack<ObjectResponseBean> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        // Coordinates become strings through concatenation, which follows Double.toString: 116.4
        // becomes 116.4, but a value below 0.001 such as 0.0001 becomes 1.0E-4.
        params.put("locLng", locLng + "");
        params.put("locLat", locLat + "");

        ZHHttpHelper.getInstance().get(ConstantUrl.UPLOAD_MY_LOCATION, params, listener);
    }

    // 行程过程中主动通知老人自己的位置
    public static void NotifyUserMyRouteLocation(String volunteer_id, String authMark, double locLng, double locLat, String order_id,
                                                  String trip_type, ZHHttpCallBack<ObjectResponseBean> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        // This endpoint uses the snake_case keys loc_lng and loc_lat, unlike locLng and locLat in
        // the plain location report. It also fixes loc_type to the string 2, while tripType
        // carries the caller's value.
        params.put("loc_lng", locLng + "");
        params.put("loc_lat", locLat + "");
        params.put("order_id", order_id);
        params.put("loc_type", "2");
        params.put("tripType", trip_type);

        ZHHttpHelper.getInstance().get(ConstantUrl.UPLOAD_MY_ROUTE_LOCATION, params, listener);
    }

    // 更新听单状态
    public static void updateListenStatus(String volunteer_id, String authMark, int listenState, ZHHttpCallBack<ObjectResponseBean> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        // listenState goes in as a boxed int, unlike the string coordinates above.
        params.put("listenState", listenState);

        ZHHttpHelper.getInstance().get(ConstantUrl.UPDATE_LISTEN_STATE, params, listener);

    }

    // 请求当前行程路线的经过点
    public static void requestMyRouteLocation(String volunteer_id, String authMark, String order_id, ZHHttpCallBack<ArrayResponeBean<VolunteerLocationBean>> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // loc_type is the Integer 2 here but the string 2 in the route report; both carry the same
        // value.
        params.put("loc_type", 2);

        ZHHttpHelper.getInstance().get(ConstantUrl.REQUEST_VOLUNTEER_LOCATION, params, listener);
    }

    // 请求协议
    public static void checkAgreemet(String volunteer_id, String authMark, ZHHttpCallBack<ObjectResponseBean<AgreeementBean>> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        ZHHttpHelper.getInstance().get(ConstantUrl.REQUEST_AGREEMENT, params, listener);

    }

    // 同意协议
    public static void submitAgreemet(String volunteer_id, String authMark,  ZHHttpCallBack<ObjectResponseBean<AgreeementBean>> listener) {
        // Sends the same two keys as checkAgreemet; only the endpoint differs between reading and
        // accepting the agreement.
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        ZHHttpHelper.getInstance().get(ConstantUrl.SUBMIT_AGREEMENT, params, listener);

    }

    // 提交签到状态
    public static void submitSignStatus(String volunteer_id, ZHHttpCallBack<ObjectResponseBean> listener) {
        // Neither sign-in call sends authMark; volunteer_id is the only value.
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        ZHHttpHelper.getInstance().get(ConstantUrl.SUBMIT_SIGN_STATUS, params, listener);

    }

    // 查询签到状态
    public static void getSignStatus(String volunteer_id, ZHHttpCallBack<ObjectResponseBean<SignStatusBean>> listener) {
        Map<String,Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_SIGN_STATUS, params, listener);
    }


}
