/*
 * Checks the activities page and the three category lists against a fresh stub server's seeded
 * activities. The dropdown menu filters the activity rows by street, type and order. Each filter
 * pick waits for the query's wait dialog to close before the rows are read. Tapping any row must
 * open a detail web page whose URL is the activity's stored link, with the volunteer id appended
 * as "&volunteerId=" plus the logged-in id, or nothing when logged out. url, titles and pick read
 * the server State and the page's views so the assertions compare plain text.
 */
package com.calbetor.volunteer.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 41 and 42: the activities page and its filters, the three category lists, and their detail pages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

    private SimpleBackActivity page;

    @Before
    public void start() {
        TestApp.freshServer();
    }

    private String url(String title) {
        // Looks up the stored link by title in the server's State, so the expected URL follows the
        // seed data and is not hard-coded.
        return Pages.link(TestApp.server().state().activities.stream()
                .filter(a -> a.title.equals(title)).findFirst().get().url);
    }

    private RecyclerView rows() {
        return page.findViewById(R.id.rcy_activity);
    }

    private String titles() {
        // Joins the titles with a trailing '|' after each one, matching how the expected strings
        // are written.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            titles.append(Pages.text(Pages.row(rows(), i), R.id.tv_activity_title)).append('|');
        }
        return titles.toString();
    }

    private ViewGroup menu(int part) {
        // Part 0 of the dropdown is the tab row and part 2 holds the popups; its last child has
        // one ListView per tab, in tab order.
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.dropDownMenu)).getChildAt(part);
    }

    /** Opens filter tab number tab (street, type, order) and picks its item at position. */
    private String pick(int tab, int position) {
        menu(0).getChildAt(tab).performClick();
        ListView list = (ListView) ((ViewGroup) menu(2).getChildAt(menu(2).getChildCount() - 1)).getChildAt(tab);
        // The row view is built from the adapter because the popup list may not be laid out yet.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // the wait dialog shown for the query closes with its reply
        Dialog wait = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> !wait.isShowing());
        Pages.settle();
        // Returns the tab's own text, which shows the picked item or, for the first street, the
        // menu's name.
        return Pages.texts(menu(0).getChildAt(tab));
    }

    private void openActivities() {
        page = Pages.open(SimpleBackPage.ACTIVITY);
        TestApp.waitFor(() -> rows() != null && rows().getAdapter() != null);
        Pages.settle();
    }

    @Test
    public void filtersNarrowTheActivitiesAndATapOpensItsPageWithMyId() {
        Pages.logIn();
        openActivities();
        assertEquals("国际残疾人日主题活动|重阳节敬老助残活动|助残志愿者急救培训|助残日陪伴出行|无障碍设施体验日|手语入门培训|",
                titles());
        assertEquals("陆家嘴街道|", pick(0, 1));
        // Street 1 narrows six activities to two, ordered as the server returns them; the order
        // pick that follows reverses them.
        assertEquals("助残志愿者急救培训|助残日陪伴出行|", titles());
        assertEquals("时间倒序|", pick(2, 1));
        assertEquals("助残日陪伴出行|助残志愿者急救培训|", titles());
        // the street and the order stay when the type is picked
        assertEquals("助残服务|", pick(1, 1));
        // Picking type 1 keeps both earlier filters: the first row is still 助残日陪伴出行, showing 12 of
        // 30 places.
        assertEquals("助残日陪伴出行|陆家嘴街道社区服务中心|20天后活动结束|报名：|12/30|",
                Pages.texts(Pages.row(rows(), 0)));

        Pages.row(rows(), 0).performClick();
        SimpleBackActivity detail = Pages.follow(SimpleBackPage.START_ACTIVITY_DETAIL);
        assertEquals("助残日陪伴出行", detail.getSupportActionBar().getTitle());
        // Logged in, the detail URL carries volunteer id 12.
        assertEquals(url("助残日陪伴出行") + "&volunteerId=12", Pages.webUrl(detail));
    }

    @Test
    public void aStreetWithoutActivitiesSaysSoAndLoggedOutPagesCarryNoId() {
        openActivities();
        // Street 4 has no activities, so the list is hidden and the empty notice shown in its
        // place.
        assertEquals("洋泾街道|", pick(0, 4));
        assertEquals(View.GONE, rows().getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_no_activity).getVisibility());
        // the first street means any street, and the tab shows the menu's own name again
        assertEquals("浦东新区|", pick(0, 0));
        assertEquals(6, rows().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows().getVisibility());

        Pages.row(rows(), 0).performClick();
        // Logged out, the parameter is still added with an empty value.
        assertEquals(url("国际残疾人日主题活动") + "&volunteerId=", Pages.webUrl(Pages.follow(SimpleBackPage.START_ACTIVITY_DETAIL)));
    }

    @Test
    public void categoryListsShowTheirTypeRefreshAndOpenTheirPages() {
        Pages.logIn();
        // Each row gives the list page, its detail page, the id suffix the detail URL must end
        // with, and the expected titles; the NAME_LIST detail adds no id.
        String[][] expected = {
                {"START_ACTIVITY_LIST", "START_ACTIVITY_DETAIL", "&volunteerId=12", "手语入门培训|无障碍设施体验日|助残日陪伴出行|"},
                {"REVIEW_ACTIVITY_LIST", "REVIEW_ACTIVITY_DETAIL", "&volunteerId=12", "国际残疾人日主题活动|"},
                {"NAME_LIST", "NAME_LIST_DETAIL", "", "助残志愿者急救培训|重阳节敬老助残活动|"}};
        for (String[] e : expected) {
            page = Pages.open(SimpleBackPage.valueOf(e[0]));
            ListView list = page.findViewById(android.R.id.list);
            TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
            Pages.settle();
            // the titles, without the dates
            assertEquals(e[3], Pages.texts(list).replaceAll("[0-9~-]+\\|", ""));
            // Position 1 opens the first title in the expected list, so the first activity sits at
            // position 1 of the list.
            list.performItemClick(list.getChildAt(1), 1, 0);
            assertEquals(url(e[3].split("\\|")[0]) + e[2], Pages.webUrl(Pages.follow(SimpleBackPage.valueOf(e[1]))));
        }

        // pulling the recruiting list down asks the server again
        page = Pages.open(SimpleBackPage.START_ACTIVITY_LIST);
        PullToRefreshListView pull = page.findViewById(R.id.lv_activity_view);
        ListView list = pull.getRefreshableView();
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        State.Activity added = new State.Activity();
        // Type 1 with far-future dates puts the added activity at the head of the recruiting list,
        // so the check only needs the first text.
        added.type = 1;
        added.title = "盲道巡查";
        added.startDate = "2999-01-01";
        added.endDate = "2999-02-01";
        TestApp.server().state().activities.add(added);
        Pages.drag(pull, 400);
        TestApp.waitFor(() -> {
            Pages.settle();
            // Settling runs inside the wait, so each check sees the rows that have been laid out
            // so far.
            return Pages.texts(list).startsWith("盲道巡查");
        });
        assertFalse(pull.isRefreshing());
    }
}
