/*
 * Defines the work-order status codes, each as a String and an int with the same value, plus the
 * callback invoked when an order's status changes.
 */
package com.calbetor.volunteer.ui.order;

public interface OrderActionListener {
    /**
     * 该发起工单：准许还是不准许，如果准许进行如下操作
     */
    String   STR_STATUS_ORDER_NOT_ACCEPT = "1";
    /**
     * 如果不准许就不干任何事
     */
    int STATUS_ORDER_NOT_ACCEPT = 1;
    String STR_STATUS_ACCEPTING_ORDER = "2";
    /**
     * 该发起接单：拒绝还是接单，如果接单进行如下操作
     */
     int STATUS_ACCEPTING_ORDER = 2;
    /**
     * 老人未发现：踢单还是服务中
     */
    String STR_STATUS_KICK_OFF = "3";
    /**
     * 踢单工单
     */
    int STATUS_KICK_OFF = 3;
    String STR_STATUS_IN_SERVICE = "4";
    /**
     * 老人已发现，进入服务
     */
    int STATUS_IN_SERVICE = 4;
    String STR_STATUS_FINISH_SERVICE = "5";
    /**
     * 该发起完成服务
     */
     int STATUS_FINISH_SERVICE = 5;
     /**
      * Status 6 has only an int form, with no matching String constant.
      */
     int STATUS_DO_NOTHING = 6;
     /**
      * 工单状态变化时回调
      */
    void onOrderActionStatus(int status);

}
