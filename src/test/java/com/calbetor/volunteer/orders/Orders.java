package com.calbetor.volunteer.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the order screens, as a user takes them. */
final class Orders {

    private Orders() {
    }

    static State state() {
        return TestApp.server().state();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen with the Orders tab selected and its matched orders loaded. */
    static MainActivity ordersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> true);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        TestApp.waitFor(() -> !names(list(main.findViewById(R.id.lv_order_list_view))).isEmpty());
        return main;
    }

    static ListView list(View pullToRefresh) {
        return pullToRefresh.findViewById(android.R.id.list);
    }

    /** The customer names of the list's rows. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof VolunteerOrderResBean) {
                names.add(((VolunteerOrderResBean) list.getAdapter().getItem(i)).cust_name);
            }
        }
        return names;
    }

    /** The row on screen that shows the customer's name. */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** Drags the list down from its top and lets it go. */
    static void pullDown(View pullToRefresh) {
        long t = SystemClock.uptimeMillis();
        float x = pullToRefresh.getWidth() / 2f;
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 20 + i * 60, 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 620, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Presses 确定 on the dialog shown last and returns its message. */
    static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.findViewById(android.R.id.button1).performClick();
        return message;
    }

    /** Opens the order screen the app asked for, with its detail loaded. */
    static VolunteerOrderReceiveAc open(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        VolunteerOrderReceiveAc ac = Robolectric.buildActivity(VolunteerOrderReceiveAc.class, intent).setup().get();
        TestApp.waitFor(() -> !text(ac, R.id.tv_name).isEmpty());
        return ac;
    }

    /** Orders tab, then a tap on 刘建国's row: the screen of his order 101, not yet accepted. */
    static VolunteerOrderReceiveAc firstMatched() {
        MainActivity main = ordersTab();
        ListView list = list(main.findViewById(R.id.lv_order_list_view));
        View row = row(list, "刘建国");
        list.performItemClick(row, list.getPositionForView(row), 0);
        return open(main);
    }

    /** Taps the action button, confirms, and waits until the server holds the new status and the app its reply. */
    static String step(VolunteerOrderReceiveAc ac, String orderId, String status) {
        ac.findViewById(R.id.ll_order_action).performClick();
        String message = confirm();
        TestApp.waitFor(() -> status.equals(state().order(orderId).order_satus));
        // the button comes back when the app has the reply
        TestApp.waitFor(() -> ac.findViewById(R.id.ll_order_action).isClickable());
        return message;
    }

    /** Route points the server holds for the order. */
    static List<State.Location> route(String orderId) {
        List<State.Location> points = new ArrayList<>();
        for (State.Location l : new ArrayList<>(state().locations)) {
            if (orderId.equals(l.orderId)) {
                points.add(l);
            }
        }
        return points;
    }

    /** Lets the device clock run, then gives the requests it sent a second to land. */
    static void advance(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
    }

    static void placeAt(double lat, double lng) {
        System.setProperty("volunteer.location.lat", String.valueOf(lat));
        System.setProperty("volunteer.location.lng", String.valueOf(lng));
    }

    static void placeCleared() {
        System.clearProperty("volunteer.location.lat");
        System.clearProperty("volunteer.location.lng");
    }
}
