/*
 * Opens the logged-in volunteer's messages from the home screen's envelope, which is a toolbar
 * entry with an empty title, and checks the list's order and contents and where a tap leads.
 * openMessages builds MainActivity, taps the envelope, and follows to the message page. The tests
 * then read the list and the started page, or the toast shown for an empty list.
 */
package com.calbetor.volunteer.home;

import android.support.v7.widget.RecyclerView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 12: the envelope on Home opens the volunteer's messages; a tap opens the message page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void start() {
        TestApp.freshServer();
        // Logged in, the envelope opens the messages instead of the login screen.
        Pages.logIn();
    }

    private SimpleBackActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pages.menu(main, "");
        SimpleBackActivity page = Pages.follow(SimpleBackPage.MESSAGE);
        assertEquals("历史消息", page.getSupportActionBar().getTitle());
        return page;
    }

    @Test
    public void envelopeListsMyMessagesNewestFirstAndOpensOne() {
        SimpleBackActivity page = openMessages();
        RecyclerView list = page.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Lets the rows bind before their texts are joined.
        Pages.settle();
        // volunteer 12's own two and the one sent to everyone; not volunteer 13's
        assertEquals("您报名的“助残日陪伴出行”活动已通过审核|2026-11-22 10:30|"
                        + "关于开展助残日志愿服务活动的通知|2026-11-20 09:00|"
                        + "您的积分兑换订单已发货|2024-06-03 15:00|",
                Pages.texts(list));
        // Row 1 is the notice sent to everyone, whose page is addressed by newsId=301.
        Pages.row(list, 1).performClick();
        assertEquals(TestApp.server().origin() + "/agedservice/modules/admin/volunteer/activityView.html?newsId=301",
                Pages.opened(SimpleBackPage.DETAIL).getString("url"));
    }

    @Test
    public void noMessagesSaysSo() {
        // With no messages, the page shows a toast and an empty list.
        TestApp.server().state().messages.clear();
        SimpleBackActivity page = openMessages();
        TestApp.waitFor(() -> "暂无消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }
}
