/*
 * Tests the Orders tab under Robolectric: the daily sign-in menu item, the matched and all-orders
 * lists, reloading by pull-down, and the empty note. Each test resets the server and logs in.
 * Orders.ordersTab then opens the tab and waits until the matched list has names. Server state is
 * edited directly between loads to act as another volunteer taking an order or as closed orders.
 * The lists are checked through their adapter's customer names and through the rows on screen.
 */
package com.calbetor.volunteer.orders;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.fragment.DisabledVolAllOrderFragment;
import com.calbetor.volunteer.ui.order.activity.VolunteerOrderReceiveAc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.calbetor.volunteer.orders.Orders.state;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: the Orders tab's daily sign-in and the orders open to take. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void start() {
        TestApp.freshServer();
        TestApp.logIn();
    }

    /**
     * Item 0 of the options menu: its title is 签到 before signing in and 已签到 after.
     */
    private static String signItem(MainActivity main) {
        return shadowOf(main).getOptionsMenu().getItem(0).getTitle().toString();
    }

    /** The picture on the customer's row: the layout's male figure when the order has no icon. */
    private static int avatarOf(ListView list, String name) {
        ImageView avatar = Orders.row(list, name).findViewById(R.id.iv_avatar);
        return avatar.getDrawable() == null ? 0 : shadowOf(avatar.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signsInOnceADay() {
        MainActivity main = Orders.ordersTab();
        assertEquals("签到", signItem(main));

        ArrayList<View> item = new ArrayList<>();
        // The menu item is found as a view in the action bar by its text and clicked there.
        main.findViewById(R.id.actionBar).findViewsWithText(item, "签到", View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        // The server records the sign-in before the menu title changes, so both are waited for in
        // turn.
        TestApp.waitFor(() -> !state().signIns.isEmpty());
        TestApp.waitFor(() -> "已签到".equals(signItem(main)));
        assertEquals("签到成功，积分+1", ShadowToast.getTextOfLatestToast());

        // the next start of the app shows the day as signed
        MainActivity next = Orders.ordersTab();
        TestApp.waitFor(() -> "已签到".equals(signItem(next)));
        // Still one sign-in after the second start: a day already signed is not signed again.
        assertEquals(1, state().signIns.size());
    }

    @Test
    public void listsOpenOrdersAndAcceptsOne() {
        // Order 101 gets a picture served by the stub server, so 刘建国's row shows a loaded image
        // that a reused row could carry over.
        state().order("101").cust_icon = TestApp.server().origin() + "/img/liu.png";
        MainActivity main = Orders.ordersTab();
        // volunteer 12 serves 陆家嘴街道 and 花木街道
        assertEquals(Arrays.asList("刘建国", "孙秀英"), Orders.names(Orders.list(main.findViewById(R.id.lv_order_list_view))));

        main.findViewById(R.id.tv_all_order).performClick();
        View all = null;
        // If no DisabledVolAllOrderFragment is found, all stays null and Orders.list below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DisabledVolAllOrderFragment) {
                all = f.getView().findViewById(R.id.lv_order_list_view);
            }
        }
        ListView allList = Orders.list(all);
        TestApp.waitFor(() -> Orders.names(allList).size() == 4);
        assertEquals(Arrays.asList("刘建国", "孙秀英", "周明", "吴桂兰"), Orders.names(allList));

        // another volunteer takes 刘建国's order; pulling down reloads
        state().order("101").volunteer_id = "13";
        // Status 2 under volunteer 13 takes order 101 off the open list on the next load.
        state().order("101").order_satus = "2";
        Orders.pullDown(all);
        TestApp.waitFor(() -> Orders.names(allList).size() == 3);
        assertEquals(Arrays.asList("孙秀英", "周明", "吴桂兰"), Orders.names(allList));
        // 孙秀英 now fills the first row, which held 刘建国's picture; the default figure shows no stale
        // image was kept.
        assertEquals(R.drawable.male, avatarOf(allList, "孙秀英"));     // on 刘建国's row before

        // The row's receive action opens the order screen, which still offers 接单 because this
        // volunteer has not accepted.
        Orders.row(allList, "孙秀英").findViewById(R.id.tv_receive_action).performClick();
        VolunteerOrderReceiveAc ac = Orders.open(main);
        assertEquals("孙秀英", Orders.text(ac, R.id.tv_name));
        assertEquals("接单", Orders.text(ac, R.id.tv_order_action));
    }

    @Test
    public void aReloadedRowShowsNoOtherCustomersPicture() {
        state().order("101").cust_icon = TestApp.server().origin() + "/img/liu.png";
        MainActivity main = Orders.ordersTab();
        View matched = main.findViewById(R.id.lv_order_list_view);
        ListView list = Orders.list(matched);
        state().order("101").order_satus = "7";
        Orders.pullDown(matched);
        TestApp.waitFor(() -> Orders.names(list).size() == 1);
        assertEquals(R.drawable.male, avatarOf(list, "孙秀英"));     // on 刘建国's row before
    }

    @Test
    public void noOrderLeftShowsTheEmptyNote() {
        MainActivity main = Orders.ordersTab();
        View matched = main.findViewById(R.id.lv_order_list_view);
        state().order("101").order_satus = "7";
        state().order("102").order_satus = "7";
        Orders.pullDown(matched);
        TestApp.waitFor(() -> main.findViewById(R.id.tv_none_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, matched.getVisibility());
        assertEquals(Collections.emptyList(), Orders.names(Orders.list(matched)));
    }
}
