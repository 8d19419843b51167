/*
 * Maps a push-notification payload whose keys are the cn.jpush.android.* strings onto Java fields
 * through Gson's SerializedName, so the JSON key names come from the five constants. The nested
 * Extra holds the custom payload: a news type and the parsed order id and type.
 */
package com.calbetor.volunteer.model.Entity;

import com.google.gson.annotations.SerializedName;

public class JPushReceiverBean {

    /**
     * Each constant doubles as the JSON key of the field annotated with it, so changing a value
     * changes which key that field binds to.
     */
    public static final String ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA = "cn.jpush.android.EXTRA";
    public static final String MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String NOTIFICATION_CONTENT_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    @SerializedName(ALERT)
    private String alert;
    @SerializedName(EXTRA)
    private Extra extra;
    @SerializedName(MSG_ID)
    private String msg_id;
    @SerializedName(NOTIFICATION_CONTENT_TITLE)
    private String notification_content_title;
    @SerializedName(NOTIFICATION_ID)
    private String notification_id;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getNotification_content_title() {
        return notification_content_title;
    }

    public void setNotification_content_title(String notification_content_title) {
        this.notification_content_title = notification_content_title;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    /**
     * Being static, Extra can be created without an enclosing JPushReceiverBean instance.
     */
    public static class Extra {
        /**
         * news_type has no SerializedName, so Gson binds it only to a key spelled exactly
         * news_type, while its accessors use the camel-case name newsType.
         */
        private String news_type;
        private String orderId; //解析后的orderId
        private String orderType; //解析后的orderType

        /**
         * 获得消息类型
         */
        public String getNewsType() {
            return news_type;
        }

        public void setNewsType(String newsType) {
            this.news_type = newsType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /*
        获得订单id
         */
        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }

}
