/*
 * Tests, under Robolectric, listening for orders from the main screen, the alarm-driven location
 * upload, and route uploads for an order already in service. Before each test the server state is
 * reset and a device place is set through Orders.placeAt system properties, which are cleared
 * after each test. Then the volunteer logs in and shadows of the alarm and notification managers
 * are kept. Tests build MainActivity, toggle listening through the floating button and its confirm
 * dialog, then run TimerPOIService from the alarm's saved intent. Results are read from the
 * server's locations and from posted notifications.
 */
package com.calbetor.volunteer.orders;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.service.TimerPOIService;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;
import com.calbetor.volunteer.ui.view.FloatingActionTextButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

import stubserver.State;

import static com.calbetor.volunteer.orders.Orders.route;
import static com.calbetor.volunteer.orders.Orders.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19, 50 and 51: listening for orders, the alarm's location upload, and route points in service. */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    private MainActivity main;
    /**
     * The shadow is used to peek at the next scheduled alarm, which is how the tests tell whether
     * the timed upload is on.
     */
    private ShadowAlarmManager alarms;
    /**
     * The real manager is kept next to its shadow, because notification channels are looked up on
     * it while posted notifications are read from the shadow.
     */
    private NotificationManager manager;
    private ShadowNotificationManager notes;

    @Before
    public void start() {
        TestApp.freshServer();
        // the volunteer stands near 刘建国's order from the app's first location on
        Orders.placeAt(31.2301, 121.5102);
        TestApp.logIn();
        Context app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notes = shadowOf(manager);
    }

    @After
    public void clearPlace() {
        Orders.placeCleared();
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> true);
    }

    /** Taps the floating button, confirms, and waits for the reply. */
    private String toggleListening(int expected) {
        // R.id.call is the floating button whose label buttonText reads back.
        main.findViewById(R.id.call).performClick();
        String message = Orders.confirm();
        // listenState uses the same 1/0 as expected, and the next wait ties the alarm to it: an
        // alarm exists exactly when listening is on.
        TestApp.waitFor(() -> state().volunteer("12").listenState == expected);
        // on the reply the timed upload is scheduled or cancelled
        TestApp.waitFor(() -> (alarms.peekNextScheduledAlarm() != null) == (expected == 1));
        return message;
    }

    private String buttonText() throws Exception {
        // The label is read from the private field mText by reflection; renaming that field makes
        // getDeclaredField throw.
        Field text = FloatingActionTextButton.class.getDeclaredField("mText");
        text.setAccessible(true);
        return (String) text.get(main.findViewById(R.id.call));
    }

    /** Starts the service the way the scheduled alarm does, until it has its reply and stops. */
    private void ring() {
        // Throws a NullPointerException if no alarm is scheduled, so listening must already be on.
        Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
        TimerPOIService service = Robolectric.buildService(TimerPOIService.class, intent).create().startCommand(0, 1).get();
        TestApp.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startsAndStopsListening() throws Exception {
        startMain();
        assertEquals("开始听单", buttonText());
        assertEquals("是否开始听单？", toggleListening(1));
        assertEquals("停止听单", buttonText());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent targets TimerPOIService, the service that ring starts by hand.
        assertEquals(TimerPOIService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        assertEquals("是否停止听单？", toggleListening(0));
        assertEquals("开始听单", buttonText());
        // Stopping listening must cancel the alarm, not just leave it to do nothing.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /**
     * Moves the place after listening starts, then fires one alarm. It expects exactly one
     * notification, and the moved place as the last location sent.
     */
    @Test
    public void eachAlarmSendsThePlaceAndAlertsAMatchedOrder() {
        startMain();
        toggleListening(1);
        Orders.placeAt(31.2305, 121.5108);                                  // moved since the last fix
        ring();
        assertEquals(1, notes.size());
        // The last entry in the server's list is the upload made by this ring.
        State.Location sent = state().locations.get(state().locations.size() - 1);
        assertEquals(31.2305, sent.lat, 1e-9);
        assertEquals(121.5108, sent.lng, 1e-9);

        Notification note = notes.getAllNotifications().get(0);
        assertEquals("新订单提醒", shadowOf(note).getContentTitle());
        // The notification must be on a channel that has a sound set.
        assertNotNull(manager.getNotificationChannel(note.getChannelId()).getSound());

        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        // Builds the order screen from the notification's saved intent, as a tap on it would.
        VolunteerOrderReceiveAc ac = Robolectric.buildActivity(VolunteerOrderReceiveAc.class, tap).setup().get();
        TestApp.waitFor(() -> "刘建国".equals(Orders.text(ac, R.id.tv_name)));
    }

    @Test
    public void noMatchedOrderNoAlert() {
        // Orders 101 and 102 are set to status 7 before the app starts, so nothing matches this
        // volunteer.
        state().order("101").order_satus = "7";
        state().order("102").order_satus = "7";
        startMain();
        toggleListening(1);
        // Counted after listening starts, so uploads sent before the ring are not counted.
        int sent = state().locations.size();
        ring();
        assertEquals(sent + 1, state().locations.size());
        assertEquals(0, notes.size());
    }

    @Test
    public void anOrderInServiceSendsItsRouteAgainAfterARestart() {
        // 郑大海's order 105 was accepted and departed before the app was closed
        state().order("105").order_satus = "3";
        startMain();
        TestApp.waitFor(() -> !route("105").isEmpty());
        int points = route("105").size();
        // Runs the main looper 10 seconds ahead and then waits a real second, so any scheduled
        // uploads reach the server.
        Orders.advance(10);
        assertTrue(route("105").size() > points);
        assertEquals(1, route("105").get(0).tripType);
    }
}
