/*
 * Tests the order screen for 刘建国's order 101 under Robolectric, from accepting to ending the
 * service, cancelling, navigating, calling, and refusal when the order is taken meanwhile. Each
 * test resets the server, logs in and opens the order from the first matched row. Afterwards the
 * place properties are cleared. Status steps go through Orders.step, which taps the action button,
 * confirms and waits for the server status and for the button to be clickable again. The status
 * values seen here are 2 after accepting, 3 after departing, 4 in service, 5 ended and 0 after
 * cancelling.
 */
package com.calbetor.volunteer.orders;

import android.content.Intent;
import android.view.View;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

import static com.calbetor.volunteer.orders.Orders.route;
import static com.calbetor.volunteer.orders.Orders.state;
import static com.calbetor.volunteer.orders.Orders.step;
import static com.calbetor.volunteer.orders.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 to 18 on the order screen, for 刘建国's order 101 (service place 31.2335, 121.518). */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiveTest {

    /**
     * A fresh screen for order 101, not yet accepted, in every test.
     */
    private VolunteerOrderReceiveAc ac;

    @Before
    public void start() {
        TestApp.freshServer();
        TestApp.logIn();
        ac = Orders.firstMatched();
    }

    @After
    public void clearPlace() {
        Orders.placeCleared();
    }

    /**
     * The order matters: the server must hold status 2 before the departure step can wait for
     * status 3.
     */
    private void acceptAndDepart() {
        step(ac, "101", "2");
        step(ac, "101", "3");
    }

    @Test
    public void acceptsAndCarriesOutTheOrder() {
        assertEquals("刘建国", text(ac, R.id.tv_name));
        assertEquals("接单", text(ac, R.id.tv_order_action));
        // step returns the confirm dialog's message, so each step also checks the question shown.
        assertEquals("是否立即接单？", step(ac, "101", "2"));
        assertEquals("12", state().order("101").volunteer_id);
        assertEquals("开始出发", text(ac, R.id.tv_order_action));

        assertEquals("是否开始出发？", step(ac, "101", "3"));
        assertEquals("开始服务", text(ac, R.id.tv_order_action));
        // Route points start to reach the server once the order is departed.
        TestApp.waitFor(() -> !route("101").isEmpty());

        // the default place is 2.9 km from the service place: asked again
        ac.findViewById(R.id.ll_order_action).performClick();
        assertEquals("是否开始服务？", Orders.confirm());
        // The condition is already true; the call only pauses so the status can be checked between
        // the two confirms.
        TestApp.waitFor(() -> true);
        // After the first confirm the status is still 3; it becomes 4 only once the distance
        // question is confirmed.
        assertEquals("3", state().order("101").order_satus);
        assertEquals("距离服务地点大于1公里，是否继续？", Orders.confirm());
        TestApp.waitFor(() -> "4".equals(state().order("101").order_satus));
        TestApp.waitFor(() -> "结束服务".equals(text(ac, R.id.tv_order_action)));

        // a round trip ends back at the service place: no second question there
        Orders.placeAt(31.2336, 121.5181);
        // Only one dialog here, so the step's message is the end question itself.
        assertEquals("是否结束服务？", step(ac, "101", "5"));
        TestApp.waitFor(ac::isFinishing);
        // Once the screen closes after ending, 30 seconds of clock add no route points.
        int points = route("101").size();
        Orders.advance(30);
        assertEquals(points, route("101").size());
    }

    @Test
    public void cancelsAnAcceptedOrder() {
        step(ac, "101", "2");
        assertEquals("取消订单", text(ac, R.id.tv_cancel_order));
        ac.findViewById(R.id.ll_cancel_order).performClick();
        assertEquals("是否取消订单", Orders.confirm());
        TestApp.waitFor(() -> "0".equals(state().order("101").order_satus));
        TestApp.waitFor(ac::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDepartedOrderCannotBeCancelled() {
        acceptAndDepart();
        ac.findViewById(R.id.ll_cancel_order).performClick();
        assertEquals("订单无法取消，请在详情页拨打残疾人电话取消订单", ShadowToast.getTextOfLatestToast());
        assertEquals("3", state().order("101").order_satus);
        assertFalse(ac.isFinishing());
    }

    @Test
    public void navigatesAndMarksTheReturnTrip() {
        acceptAndDepart();
        ac.findViewById(R.id.action_navigate).performClick();
        Intent navi = shadowOf(ac).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        String uri = navi.getDataString();
        // No placeAt in this test, so the origin is the place the app uses while the properties
        // are unset.
        assertTrue(uri, uri.contains("origin=31.2215,121.5447") && uri.contains("destination=31.2335,121.518"));

        TestApp.waitFor(() -> !route("101").isEmpty());
        // The first route points are marked tripType 1, and after the trip-type tap the newest
        // point is marked 2.
        assertEquals(1, route("101").get(0).tripType);
        ac.findViewById(R.id.action_trip_type).performClick();
        Orders.advance(10);
        List<State.Location> points = route("101");
        assertEquals(2, points.get(points.size() - 1).tripType);
    }

    @Test
    public void tapsThePhoneNumberToCall() {
        // The phone number opens the dialler with ACTION_DIAL, rather than placing a call.
        ac.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(ac).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700005001", dial.getDataString());
    }

    @Test
    public void anOrderTakenMeanwhileIsRefused() {
        state().order("101").volunteer_id = "13";
        state().order("101").order_satus = "2";
        ac.findViewById(R.id.ll_order_action).performClick();
        Orders.confirm();
        TestApp.waitFor(() -> "订单已被接".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays in its accept state: 接单 is shown, the button is
        // clickable and cancel is hidden.
        assertEquals("接单", text(ac, R.id.tv_order_action));
        assertTrue(ac.findViewById(R.id.ll_order_action).isClickable());
        assertEquals(View.GONE, ac.findViewById(R.id.ll_cancel_order).getVisibility());
        assertEquals("13", state().order("101").volunteer_id);
    }
}
