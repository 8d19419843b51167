/*
 * Checks the love list for the volunteer logged in by start(), shown as 张伟. The test moves two
 * orders into an earlier month of this year, so the month and year views differ. It then switches
 * the spinner and the ranking tab and waits for my rank and each tab's first place to match
 * together.
 */
package com.calbetor.volunteer.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: the love list: my rank, the time and count rankings, and the month/year switch. */
@RunWith(RobolectricTestRunner.class)
public class LoveListTest {

    private SimpleBackActivity page;

    @Before
    public void start() {
        TestApp.freshServer();
        Pages.logIn();
    }

    /**
     * Builds a line such as "第1名 2次 3.5时" from the rank, count and time views.
     */
    private String mine() {
        return Pages.text(page, R.id.tv_my_rank) + " " + Pages.text(page, R.id.tv_my_count)
                + "次 " + Pages.text(page, R.id.tv_my_time) + "时";
    }

    /** The first place of a ranking tab: name and figure. */
    private String first(int tab) {
        // The ranking tabs are child fragments of the fragment in R.id.container. Tab 0 shows time
        // and the others show counts.
        List<Fragment> tabs = page.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments();
        android.view.View view = tabs.get(tab).getView();
        return Pages.text(view, R.id.tv_one_name) + " "
                + Pages.text(view, tab == 0 ? R.id.tv_one_time : R.id.tv_one_num);
    }

    private void spinner(int position) {
        page.findViewById(R.id.nice_spinner_top).performClick();
        Pages.settle();
        // The spinner's choices appear in a popup window, so its list is taken from the latest
        // popup.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    private void waitFor(String me, String firstTime, String firstCount) {
        // All three parts are waited on together because the page and both tabs load separately.
        TestApp.waitFor(() -> mine().equals(me) && first(0).equals(firstTime) && first(1).equals(firstCount));
    }

    @Test
    public void myRankAndTheRankingsFollowTheTabAndThePeriod() {
        // earlier this year, in another month: 张伟 half an hour (order 108), 王丽 two hours (order 105)
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0. In March the day is "YYYY-01-02 ", and in January it
        // becomes "YYYY-02-02 " so that it still falls outside the current month.
        String day = String.format("%d-%02d-02 ", now.get(Calendar.YEAR), now.get(Calendar.MONTH) == 0 ? 2 : 1);
        for (State.Order o : TestApp.server().state().orders) {
            if ("108".equals(o.id) || "105".equals(o.id)) {
                o.volunteer_id = "108".equals(o.id) ? "12" : "13";
                o.order_satus = "6";
                o.srv_start_time = day + "09:00";
                // Order 108 lasts 09:00 to 09:30, which is 0.5 hours, and order 105 lasts 09:00 to
                // 11:00, which is 2 hours.
                o.srv_end_time = day + ("108".equals(o.id) ? "09:30" : "11:00");
            }
        }
        page = Pages.open(SimpleBackPage.LOVE_LIST);
        assertEquals("爱心榜", page.getSupportActionBar().getTitle());
        // this month: 张伟 2 services, 3.5 hours; 王丽 1 service, 3 hours
        waitFor("第1名 2次 3.5时", "张伟 3.5", "张伟 2");
        assertEquals("张伟", Pages.text(page, R.id.tv_my_name));

        spinner(1);
        assertEquals("年", Pages.text(page, R.id.nice_spinner_top));
        // this year: 张伟 3 services, 4 hours; 王丽 2 services, 5 hours
        waitFor("第2名 3次 4时", "王丽 5", "张伟 3");
        ((TabLayout) page.findViewById(R.id.type_tab)).getTabAt(1).select();
        // On the count tab 张伟's 3 services lead, so my rank follows the selected tab.
        waitFor("第1名 3次 4时", "王丽 5", "张伟 3");
        spinner(0);
        // Back to the month, the first figures return.
        waitFor("第1名 2次 3.5时", "张伟 3.5", "张伟 2");
    }
}
