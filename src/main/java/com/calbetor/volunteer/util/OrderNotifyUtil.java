/*
 * Opens the order-accept screen for an order, either directly or from a high-priority
 * notification. Both paths build the same intent in getReceiveIntent, which puts the order in an
 * extra keyed "serializable", and the receiving screen must read it under that key. The
 * notification path also creates its channel before posting, and it reuses one notification id and
 * one request code.
 */
package com.calbetor.volunteer.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;

/**
 * 打开接单页，以及听单时新订单的提醒
 */
public class OrderNotifyUtil {

    /**
     * The same channel id is used to create the channel and to build the notification. On API 26
     * and later, a notification is not shown unless its channel exists.
     */
    private static final String CHANNEL_NEW_ORDER = "new_order";
    /**
     * Because the id is fixed, each new-order notification replaces the one before it instead of
     * stacking.
     */
    private static final int NOTIFY_ID_NEW_ORDER = 1001;

    private static Intent getReceiveIntent(Context context, VolunteerOrderBean order) {
        Intent intent = new Intent(context, VolunteerOrderReceiveAc.class);
        intent.putExtra("serializable", order);
        return intent;
    }

    /**
     * 打开接单页
     */
    public static void doAcceptOrder(Context context, VolunteerOrderBean order) {
        Intent intent = getReceiveIntent(context, order);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 新订单提醒：响默认通知铃声并发通知，点击通知打开接单页
     */
    public static void notifyNewOrder(Context context, VolunteerOrderBean order) {
        // order must not be null, since its id is read first.
        LogUtils.i("zl", "OrderNotifyUtil notifyNewOrder order id:" + order.id);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does not change its importance, so repeated
            // calls keep the first settings.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_NEW_ORDER, "新订单提醒",
                    NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = getReceiveIntent(context, order);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with the newest order. FLAG_IMMUTABLE stops anyone who receives it from changing
        // the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_NEW_ORDER);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("新订单提醒");
        builder.setContentText("您有新的匹配订单，请及时处理");
        builder.setTicker("您有新的匹配订单");
        builder.setWhen(System.currentTimeMillis());
        // Sound and priority take effect only before API 26. From API 26 on, the channel's
        // IMPORTANCE_HIGH decides how the notification behaves.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(contentIntent);
        // Tapping the notification also removes it.
        builder.setAutoCancel(true);
        nm.notify(NOTIFY_ID_NEW_ORDER, builder.build());
    }
}
