/*
 * Issues the volunteer's order requests: listing matched or all orders, reading one order, moving
 * an order through its states and reading service flows. Every call fills a new HashMap with
 * volunteer_id and authMark, adds what the request needs, and passes it to get on the ZHHttpHelper
 * singleton. The five state changes all go to Modify_ORDER_STATUS and differ only in the string
 * code stored under order_satus: 2 accept, 3 set off, 4 start, 5 finish, 0 cancel. No method here
 * checks the current state before sending a new code.
 */
package com.calbetor.volunteer.http.api;

import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.http.ZHHttpCallBack;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.model.Entity.ArrayResponeBean;
import com.calbetor.volunteer.model.Entity.ObjectResponseBean;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;

import java.util.HashMap;
import java.util.Map;

// 订单相关接口
public class OrderApi {
    // 查询已匹配的订单
    public static void queryMatchedOrders(String volunteer_id, String authMark,
                                          ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>> listener) {
        // Same two keys as queryAllOrders; only the endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_MATCHED_ORDER, params, listener);

    }

    // 查询所有订单
    public static void queryAllOrders(String volunteer_id, String authMark,
                                      ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>> listener) {
        // Returns a list like queryMatchedOrders with identical parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ALL_ORDER, params, listener);

    }

    // 查询订单详情
    public static void queryOrderDetailInfo(String volunteer_id, String authMark, String order_id,
                                            ZHHttpCallBack<ObjectResponseBean<VolunteerOrderResBean>> listener) {
        // Adds order_id to the usual pair and expects a single VolunteerOrderResBean in an
        // ObjectResponseBean rather than a list.
        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ORDER_DETAIL_INFO, params, listener);

    }

    // 接单
    public static void notifyAcceptOrder(String volunteer_id, String authMark, String order_id,
                                         ZHHttpCallBack<ObjectResponseBean> listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // The key is spelled order_satus, and querOrdersFlow writes the same spelling, so a rename
        // must change every put together. Code 2 is sent as a string, not an int.
        params.put("order_satus", "2");

        ZHHttpHelper.getInstance().get(ConstantUrl.Modify_ORDER_STATUS, params, listener);
    }

    // 出发
    public static void notifyKickOff(String volunteer_id, String authMark, String order_id,
                                     ZHHttpCallBack<ObjectResponseBean> listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // Code 3 for setting off; otherwise identical to notifyAcceptOrder.
        params.put("order_satus", "3");

        ZHHttpHelper.getInstance().get(ConstantUrl.Modify_ORDER_STATUS, params, listener);
    }


    // 开始服务
    public static void notifyStartService(String volunteer_id, String authMark, String order_id,
                                          ZHHttpCallBack<ObjectResponseBean> listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // Code 4 marks the start of service.
        params.put("order_satus", "4");

        ZHHttpHelper.getInstance().get(ConstantUrl.Modify_ORDER_STATUS, params, listener);
    }


    // 结束服务
    public static void notifyFinishService(String volunteer_id, String authMark, String order_id,
                                            ZHHttpCallBack<ObjectResponseBean> listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // Code 5 marks the end of service, the highest code sent here.
        params.put("order_satus", "5");

        ZHHttpHelper.getInstance().get(ConstantUrl.Modify_ORDER_STATUS, params, listener);
    }

    // 取消服务
    public static void notifyCancelService(String volunteer_id, String authMark, String order_id,
                                           ZHHttpCallBack<ObjectResponseBean> listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        params.put("order_id", order_id);
        // Cancel uses 0, outside the 2 to 5 run used by the forward steps.
        params.put("order_satus", "0");

        ZHHttpHelper.getInstance().get(ConstantUrl.Modify_ORDER_STATUS, params, listener);

    }

    // 查询所有订单的服务流程
    public static void queryAllOrdersFlow(String volunteer_id, String authMark,
                                          ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>> listener) {
        // This sends no order_satus key, while querOrdersFlow sends one to the same endpoint to
        // filter by state.
        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ORDER_FLOW, params, listener);
    }

    // 按订单状态查询服务流程
    public static void querOrdersFlow(String volunteer_id, String authMark, String order_status,
                                      ZHHttpCallBack<ArrayResponeBean<VolunteerOrderResBean>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("volunteer_id", volunteer_id);
        params.put("authMark", authMark);
        // The caller's order_status string is passed through unchanged under order_satus, the key
        // the state-change methods write; null is stored too, since HashMap accepts it.
        params.put("order_satus", order_status);
        ZHHttpHelper.getInstance().get(ConstantUrl.QUERY_ORDER_FLOW, params, listener);

    }

}
