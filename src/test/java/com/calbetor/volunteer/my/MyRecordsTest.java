/*
 * Robolectric tests of three screens reached from the My tab of a logged-in session: the points
 * history, the ratings and the poster page. openMyTab runs before each test, calling
 * TestApp.freshServer() and then TestApp.logIn(), and keeps the built main screen in my. Each test
 * taps a My-tab row, builds the started screen with MyScreens.open, waits for its list or page,
 * and compares the shown texts with the server's data. row turns one list row into a string so
 * that a whole row is checked in one assertion, and sharing is checked against the last ShareSDK
 * log entry.
 */
package com.calbetor.volunteer.my;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 28 to 30: my points history, my ratings and the poster page. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    /**
     * The main screen on the My tab, built in openMyTab and used by every test to open its screen.
     */
    private Activity my;

    @Before
    public void openMyTab() {
        TestApp.freshServer();
        TestApp.logIn();
        my = MyScreens.myTab().get();
    }

    /** The texts of a list row, once it is laid out. */
    private static String row(RecyclerView list, int position, int... ids) {
        // The test scrolls first so that a row outside the visible area gets laid out, then waits
        // until its view holder exists.
        list.scrollToPosition(position);
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Each text is followed by '|'. Ids for "a", "b" and "10" give "a|b|10|", and an empty
            // text leaves a bare '|' after the text before it.
            texts.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void pointsShowTheTotalAndRowsLabelledByType() {
        my.findViewById(R.id.ll_my_points).performClick();
        Activity points = MyScreens.open(my);
        TextView total = points.findViewById(R.id.tv_my_points);
        RecyclerView list = points.findViewById(R.id.recycleView);
        // Both the total and the list come from the server, so the test waits for the first rows
        // before asserting.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("131", total.getText().toString());
        // Six rows are expected, and positions 0, 3 and 5 are checked; row 5's order text is the
        // label with nothing after it.
        assertEquals(6, list.getAdapter().getItemCount());
        int[] ids = {R.id.tv_point_title, R.id.tv_point_order, R.id.tv_point};
        assertEquals("出行陪护|订单号:107|10|", row(list, 0, ids));
        assertEquals("礼品兑换扣减|订单号:1|-50|", row(list, 3, ids));
        assertEquals("手动设置|订单号:|150|", row(list, 5, ids));
    }

    @Test
    public void ratingsShowTheAverageTheCountAndTheEvaluations() throws Exception {
        my.findViewById(R.id.ll_my_rate).performClick();
        Activity rate = MyScreens.open(my);
        TextView count = rate.findViewById(R.id.tv_my_rate_count);
        RecyclerView list = rate.findViewById(R.id.recycleView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The average is read from the private mRating field of the star bar by reflection and
        // compared with delta 0, so it must be exactly 4.5.
        assertEquals("2", count.getText().toString());
        assertEquals(4.5f, (Float) MyScreens.field(rate.findViewById(R.id.srb_average_rate), "mRating"), 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("刘建国|小张非常耐心，谢谢！|", row(list, 0, R.id.tv_rate_disable_name, R.id.tv_rate_content));
        assertEquals("孙秀英|准时到达，服务周到。|", row(list, 1, R.id.tv_rate_disable_name, R.id.tv_rate_content));
    }

    @Test
    public void thePosterPageOpensItsSignedUrlAndShares() {
        my.findViewById(R.id.ll_my_sharing).performClick();
        Activity poster = MyScreens.open(my);
        // The URL the web view was given is parsed, so that its path and query can be checked
        // apart.
        Uri url = Uri.parse(((WebView) poster.findViewById(R.id.webview)).getUrl());
        // With the query removed, the URL must be the test server's origin followed by the poster
        // page path.
        assertEquals(TestApp.server().origin() + "/agedservice/modules/admin/volunteer/sharePoster.html",
                url.buildUpon().clearQuery().build().toString());
        assertEquals("12", url.getQueryParameter("volunteer_id"));
        // Only the form of sign is checked, 32 lowercase hex characters, not its value.
        assertTrue(url.getQueryParameter("sign").matches("[0-9a-f]{32}"));

        // Shares through the menu item 分享, picks the first target and confirms. The last ShareSDK
        // log entry must contain the full URL, query included.
        MyScreens.menu(poster, "分享");
        MyScreens.pickInDialog(0);
        MyScreens.confirm();
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        assertTrue(shared.get(shared.size() - 1).msg.contains("url=" + url));
    }
}
