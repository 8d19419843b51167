/*
 * Robolectric tests of the my-orders screen: its tabs list the server's orders, an in-service
 * order moves through statuses, orders are cancelled, and finished orders show details, a route,
 * sharing and dialing. openMyOrders runs before each test and leaves the built orders screen in
 * orders. tapRow maps an order id to its list row and returns the intent the tap starts; openRow
 * builds that intent, and openInService picks the in-service tab first. tapAction confirms the
 * action dialog and waits on the server's status for order 105. track appends route points to the
 * server state, and clearPlace removes the location properties after each test.
 */
package com.calbetor.volunteer.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.model.Entity.VolunteerOrderBean;
import com.calbetor.volunteer.ui.fragment.MyAllOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyCommentOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyFinishedOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyInServiceOrderFragment;
import com.calbetor.volunteer.ui.fragment.MyOrderBaseFragment;
import com.calbetor.volunteer.ui.fragment.MyRcvOrderFragment;
import com.calbetor.volunteer.ui.order.activity.VolunteerMyOrderPrintAc;
import com.calbetor.volunteer.ui.order.activity.VolunteerMyOrderReceiveAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25 to 27: my orders by tab, an order in service carried on, a finished one reviewed. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * The my-orders screen opened in openMyOrders; every helper and test taps and reads through
     * it.
     */
    private Activity orders;

    @Before
    public void openMyOrders() {
        TestApp.freshServer();
        TestApp.logIn();
        Activity my = MyScreens.myTab().get();
        my.findViewById(R.id.ll_my_order).performClick();
        orders = MyScreens.open(my);
    }

    /**
     * Runs after each test; the properties are process-wide, so the location set in one test would
     * otherwise carry into the next.
     */
    @After
    public void clearPlace() {
        System.clearProperty("volunteer.location.lat");
        System.clearProperty("volunteer.location.lng");
    }

    /** Taps the row of the tab that shows this order; gives the screen it starts. */
    private Intent tapRow(Fragment tab, String id) {
        // listed gives ids in adapter order and the header shifts rows by one: id "105" at index 0
        // becomes row 1. An id that is not listed gives -1 + 1 = 0, which taps the header.
        int row = MyScreens.listed(tab).indexOf(id) + 1;                    // row 0 is the list header
        ListView list = MyScreens.orderList(tab);
        // getChildAt needs the row to be laid out as a child of the list; the row number serves as
        // both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        // Takes the intent off the shadow's started-activity queue, so each tap's intent is read
        // once.
        return shadowOf(orders).getNextStartedActivity();
    }

    private Activity openRow(Fragment tab, String id) {
        return MyScreens.build(tapRow(tab, id)).get();
    }

    /**
     * The in-service tab is clicked before its page is looked up and its row is tapped.
     */
    private Activity openInService(String id) {
        orders.findViewById(R.id.tv_in_service_order).performClick();
        return openRow(MyScreens.page(orders, MyInServiceOrderFragment.class), id);
    }

    /**
     * Taps the action row, confirms the dialog, then polls order "105" on the server until it
     * reaches newStatus. Every caller must therefore be acting on order 105.
     */
    private void tapAction(Activity screen, String newStatus) {
        screen.findViewById(R.id.ll_order_action).performClick();
        MyScreens.confirm();
        TestApp.waitFor(() -> newStatus.equals(MyScreens.order("105").order_satus));
    }

    /** Route points of an order as the server holds them. */
    private static void track(String orderId, double[][] points) {
        // Each point becomes one State.Location of volunteer 12 with locType 2 and tripType 1, lat
        // from p[0] and lng from p[1]. Points are appended in array order, so the route follows
        // that order.
        for (double[] p : points) {
            State.Location l = new State.Location();
            l.volunteerId = 12;
            l.orderId = orderId;
            l.locType = 2;
            l.tripType = 1;
            l.lat = p[0];
            l.lng = p[1];
            TestApp.server().state().locations.add(l);
        }
    }

    @Test
    public void theTabsListTheServersOrdersWithTheirFilters() {
        // The All tab lists orders 105 to 108, In Service lists only 105, and Finished lists 106,
        // 107 and 108.
        Fragment all = MyScreens.page(orders, MyAllOrderFragment.class);
        assertEquals(Arrays.asList("105", "106", "107", "108"), MyScreens.listed(all));
        orders.findViewById(R.id.tv_in_service_order).performClick();
        assertEquals(Arrays.asList("105"), MyScreens.listed(MyScreens.page(orders, MyInServiceOrderFragment.class)));
        orders.findViewById(R.id.tv_finished_order).performClick();
        assertEquals(Arrays.asList("106", "107", "108"), MyScreens.listed(MyScreens.page(orders, MyFinishedOrderFragment.class)));

        // The test returns to the All tab so that both rows are tapped on the same list: 105 opens
        // the receive screen, and 106 opens the print screen.
        orders.findViewById(R.id.tv_all_order).performClick();                // in service or not
        assertEquals(VolunteerMyOrderReceiveAc.class.getName(), tapRow(all, "105").getComponent().getClassName());
        assertEquals(VolunteerMyOrderPrintAc.class.getName(), tapRow(all, "106").getComponent().getClassName());
    }

    @Test
    public void anOrderInServiceGoesOnFromItsStatus() {
        track("105", new double[][]{{31.2215, 121.5447}});                    // a point on record already
        Activity screen = openInService("105");
        TextView action = screen.findViewById(R.id.tv_order_action);
        // Before any step the action label is 开始出发. Confirming moves the server status to "3", and
        // the label then becomes 开始服务.
        assertEquals("开始出发", action.getText().toString());
        tapAction(screen, "3");
        TestApp.waitFor(() -> action.getText().toString().equals("开始服务"));

        screen.findViewById(R.id.ll_cancel_order).performClick();         // refused once departed
        // The exact refusal toast is checked, and the server status stays "3", so the cancel tap
        // changed nothing.
        assertEquals("订单无法取消，请在详情页拨打残疾人电话取消订单", ShadowToast.getTextOfLatestToast());
        assertEquals("3", MyScreens.order("105").order_satus);

        State.Order order = MyScreens.order("105");                          // at the start place
        // The test sets volunteer.location.lat and lng to the order's start coordinates before the
        // next step; clearPlace removes both afterwards.
        System.setProperty("volunteer.location.lat", String.valueOf(order.start_lat));
        System.setProperty("volunteer.location.lng", String.valueOf(order.start_lng));
        tapAction(screen, "4");
        TestApp.waitFor(() -> action.getText().toString().equals("结束服务"));
        tapAction(screen, "5");                                              // a round trip ends there too
        // After status "5" the order screen finishes.
        TestApp.waitFor(screen::isFinishing);
    }

    @Test
    public void aClosedOrderMapPollsTheTrackNoMore() throws Exception {
        // The status is set on the server before the screen opens, so the order loads as already
        // departed.
        MyScreens.order("105").order_satus = "3";                            // departed
        track("105", new double[][]{{31.2215, 121.5447}});
        orders.findViewById(R.id.tv_in_service_order).performClick();
        // The controller is kept instead of just the activity so that the test can later drive
        // pause, stop and destroy.
        ActivityController<Activity> screen = MyScreens.build(tapRow(MyScreens.page(orders, MyInServiceOrderFragment.class), "105"));
        screen.get().findViewById(R.id.tv_map_info).performClick();
        MapView map = screen.get().findViewById(R.id.bmapView);
        // Reads the map's private mOverlays list by reflection; MyScreens.field walks up
        // superclasses until it finds a field with that name. The same list object is held, so
        // later changes show in overlays.
        List<?> overlays = (List<?>) MyScreens.field(map.getMap(), "mOverlays");
        TestApp.waitFor(() -> overlays.size() == 1);                        // the track's start
        // The screen is destroyed before the second point is recorded, so any poll after this
        // point would come from a screen that is gone.
        screen.pause().stop().destroy();

        track("105", new double[][]{{31.230, 121.530}});
        // Idling the main looper runs every task posted for the next 60 seconds, including any
        // pending poll.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);                   // the next poll was due now
        // One more second of wall-clock waiting gives background work time to land; the overlay
        // count staying at 1 shows that the new point was never drawn.
        long end = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, overlays.size());
    }

    @Test
    public void aFinishedOrderIsNotOfferedForTakingAgain() {
        orders.findViewById(R.id.tv_finished_order).performClick();
        // Order 106 is finished on the server, and its intent is forced onto the receive screen
        // below.
        Intent intent = tapRow(MyScreens.page(orders, MyFinishedOrderFragment.class), "106");
        // the order screen opened for an order the server has finished
        Activity screen = MyScreens.build(intent.setClass(orders, VolunteerMyOrderReceiveAc.class)).get();
        // The latest dialog is kept from before the tap; assertSame then proves the tap opened no
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.ll_order_action).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());                  // no 是否立即接单？
    }

    @Test
    public void anOrderWithoutStatusCanBeCancelled() {
        orders.findViewById(R.id.tv_in_service_order).performClick();
        Intent intent = tapRow(MyScreens.page(orders, MyInServiceOrderFragment.class), "105");
        // The order travels to the screen as the Serializable extra "serializable". Clearing
        // order_satus and putting it back opens the screen with no status.
        VolunteerOrderBean order = (VolunteerOrderBean) intent.getSerializableExtra("serializable");
        order.order_satus = null;                                            // it came without its status
        Activity screen = MyScreens.build(intent.putExtra("serializable", order)).get();
        screen.findViewById(R.id.ll_cancel_order).performClick();
        MyScreens.confirm();
        TestApp.waitFor(screen::isFinishing);
        // Cancelling without a known status still reaches the server, which stores status "0".
        assertEquals("0", MyScreens.order("105").order_satus);
    }

    @Test
    public void theReceivedAndReviewedListsEmptyWhenNoOrderIsLeft() {
        // the received (2) and reviewed (6) lists, shown here over my orders
        MyOrderBaseFragment[] tabs = {new MyRcvOrderFragment(), new MyCommentOrderFragment()};
        // Both tabs are added over the orders screen with commitNow, so their views exist at once
        // for orderList and listed to read.
        for (MyOrderBaseFragment tab : tabs) {
            ((FragmentActivity) orders).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        }
        // Before the change, the received tab lists only 105 and the reviewed tab lists 107 and
        // 108.
        assertEquals(Arrays.asList("105"), MyScreens.listed(tabs[0]));
        assertEquals(Arrays.asList("107", "108"), MyScreens.listed(tabs[1]));

        // Moving 105 to "3" and 107 and 108 to "5" leaves neither tab with a matching order.
        MyScreens.order("105").order_satus = "3";
        MyScreens.order("107").order_satus = "5";
        MyScreens.order("108").order_satus = "5";
        for (MyOrderBaseFragment tab : tabs) {
            tab.setUserVisibleHint(true);                                    // shown again: reloads
            View none = tab.getView().findViewById(R.id.tv_none_order);
            // The test waits until the empty-list view is visible, then checks that the wrapped
            // adapter under the header has zero rows.
            TestApp.waitFor(() -> none.getVisibility() == View.VISIBLE);
            assertEquals(0, ((HeaderViewListAdapter) MyScreens.orderList(tab).getAdapter()).getWrappedAdapter().getCount());
        }
    }

    @Test
    public void anAcceptedOrderCanBeCancelled() {
        // Cancelling an accepted order stores status "0" on the server and ends with the 订单取消成功
        // toast.
        Activity screen = openInService("105");
        screen.findViewById(R.id.ll_cancel_order).performClick();
        MyScreens.confirm();
        TestApp.waitFor(screen::isFinishing);
        assertEquals("0", MyScreens.order("105").order_satus);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedOrderShowsItsDetailsRouteAndShares() throws Exception {
        State.Order order = MyScreens.order("107");
        // Changing 15:00 to 15:20 in the stored end time makes the shown range depend on the
        // server's value. If the text has no 15:00, the time is left unchanged.
        order.srv_end_time = order.srv_end_time.replace("15:00", "15:20");
        // Three route points are recorded, and the map's line must later hold exactly these three.
        track("107", new double[][]{{31.2335, 121.518}, {31.230, 121.530}, {31.226, 121.543}});
        orders.findViewById(R.id.tv_finished_order).performClick();
        Activity screen = openRow(MyScreens.page(orders, MyFinishedOrderFragment.class), "107");
        TextView served = screen.findViewById(R.id.tv_time_stamp_2);
        // The detail texts arrive asynchronously, so the test waits for the service time before
        // asserting. The range is shown as start + " - " + end.
        TestApp.waitFor(() -> served.getText().length() > 0);
        assertEquals(order.srv_start_time + " - " + order.srv_end_time, served.getText().toString());
        assertEquals("刘建国", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已完成", ((TextView) screen.findViewById(R.id.order_status)).getText().toString());
        assertEquals("小张非常耐心，谢谢！", ((TextView) screen.findViewById(R.id.tv_comment)).getText().toString());

        screen.findViewById(R.id.top_bar_tijiao).performClick();            // 分享
        // Picks the first share target in the share dialog and then confirms.
        MyScreens.pickInDialog(0);
        MyScreens.confirm();
        File shot = new File(screen.getCacheDir(), "volunteer_screenshot.png");    // the app's own folder
        // The screenshot must be a non-empty file in the app's cache folder, and no file of that
        // name may exist on external storage.
        assertTrue(shot.length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "volunteer_screenshot.png").exists());
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        // Only the last ShareSDK log entry is checked, and it must carry the cache file path as
        // imagePath.
        assertTrue(shared.get(shared.size() - 1).msg.contains("imagePath=" + shot.getPath()));

        for (int dial : new int[]{R.id.tv_phone, R.id.ll_dial_phone}) {      // job 18: call the customer
            screen.findViewById(dial).performClick();
            // getNextStartedActivity removes each intent from the queue, so each loop pass checks
            // the intent started by its own tap. Both views must dial tel: plus the customer's
            // phone.
            Intent call = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, call.getAction());
            assertEquals("tel:" + order.mobile_phone, call.getDataString());
        }

        screen.findViewById(R.id.ll_receive_order).performClick();
        // The tap starts the map screen, which is built here so its map can be read.
        MapView map = MyScreens.open(screen).findViewById(R.id.bmapView);
        List<?> overlays = (List<?>) MyScreens.field(map.getMap(), "mOverlays");
        TestApp.waitFor(() -> overlays.size() == 3);                        // start, end and the line
        // The third overlay is the route line; its mOptions hold mPoints, which must count the
        // three tracked points.
        Object line = MyScreens.field(overlays.get(2), "mOptions");
        assertEquals(3, ((List<?>) MyScreens.field(line, "mPoints")).size());
    }
}
