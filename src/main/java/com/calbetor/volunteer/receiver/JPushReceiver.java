/*
 * Receives JPush broadcasts and acts on them by their action. Every incoming extras bundle is
 * first turned into a JPushReceiverBean, whatever the action. Registration, custom-message and
 * notification-received actions are only logged. When a notification is opened and the user is
 * logged in, didClickNotification builds an Intent from the bean's extra data and starts an
 * activity.
 */
package com.calbetor.volunteer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.helper.ZHLogUtil;
import com.calbetor.volunteer.model.Entity.JPushReceiverBean;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.util.AccountUtil;

public class JPushReceiver extends BroadcastReceiver {
    private final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        ZHLogUtil.d(TAG, "onReceive - " + bundle.toString());

        // The bean is built before the action is checked, so the extras JSON is parsed for every
        // broadcast, not only for notification clicks.
        JPushReceiverBean bean = convertToBean(bundle);
        bundle.getString(JPushInterface.EXTRA_EXTRA);
        ZHLogUtil.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            ZHLogUtil.d(TAG, "onReceive -JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            ZHLogUtil.d(TAG, "onReceive -接受到推送下来的自定义消息");
            String msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String msgExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            ZHLogUtil.d(TAG, "onReceive - msg content ->" + msgContent);
            ZHLogUtil.d(TAG, "onReceive - msg extra ->" + msgExtra);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            ZHLogUtil.d(TAG, "onReceive -收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            ZHLogUtil.d(TAG, "onReceive -用户点击打开了通知");
            Log.e("aaaa",""+ AccountUtil.hasLogin(context));
            // Notification clicks are ignored while the user is not logged in.
            if (AccountUtil.hasLogin(context)){
                // 已登录时才处理通知点击
               didClickNotification(context, bean);
            }
        } else {
            ZHLogUtil.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


    // 将推送Bundle中的字段转换为Bean
    private JPushReceiverBean convertToBean(Bundle bundle) {
        JPushReceiverBean bean = new JPushReceiverBean();
        bean.setAlert(bundle.getString("cn.jpush.android.ALERT"));
        bean.setMsg_id(bundle.getString("cn.jpush.android.MSG_ID"));
        bean.setNotification_content_title(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        // Bundle.getInt returns 0 when the key is absent, so a missing notification id becomes the
        // string "0".
        bean.setNotification_id("" + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
        String extrasStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Gson returns null for a null JSON string, so a push without extras leaves the bean's
        // extra as null; didClickNotification handles that case.
        JPushReceiverBean.Extra extra = new Gson().fromJson(extrasStr, JPushReceiverBean.Extra.class);
        bean.setExtra(extra);
        return bean;
    }

    /**
     * 点击通知后跳转页面
     */
    private void didClickNotification(Context context, JPushReceiverBean bean) {

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because a BroadcastReceiver's context is not an
        // Activity, and starting an activity from it requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sends the user to LoginActivity when not logged in; otherwise the target is always
        // MainActivity.
        if (!AccountUtil.hasLogin(context)) {
            intent.setClass(context, LoginActivity.class);
        } else {
            if (bean != null && bean.getExtra() != null) {
                if (bean.getExtra()!=null){
                    ZHLogUtil.d("tracer20","order id:"+bean.getExtra().getOrderId()+" orderType:"+bean.getExtra().getOrderType()+" newsType:"+bean.getExtra().getNewsType());
                }
                // The newsType is compared without regard to case. "100" or "101" puts the same
                // number under the int extra "extra"; for example, newsType "101" gives extra 101.
                // Any other value adds no "extra" at all, but MainActivity is still opened.
                if ("100".equalsIgnoreCase(bean.getExtra().getNewsType())){
                    ZHLogUtil.d("tracer20","extra 100");
                    intent.putExtra("extra",100);
                }else if ("101".equalsIgnoreCase(bean.getExtra().getNewsType())){
                    ZHLogUtil.d("tracer20","extra 101");
                    intent.putExtra("extra",101);
                }
                intent.setClass(context, MainActivity.class);

            } else {
                // With no bean extras, the intent falls back to extra 100, the same as newsType
                // "100".
                intent.putExtra("extra",100);
                intent.setClass(context, MainActivity.class);
            }
        }
        ZHLogUtil.d("tracer20","start mainactivity");
        context.startActivity(intent);
    }
}
