/*
 * Exercises the home screen's list against the stub server's state. Each test starts from
 * TestApp.freshServer(), may change the server's articles, images or header tiles, and then opens
 * MainActivity through openHome. Rows are read by adapter position through Pages.row, which
 * scrolls and settles the looper first. Expected titles come from titles(), which applies the same
 * channel filter and newest-first order to the same state, so the checks follow the data rather
 * than fixed strings. The layout the tests rely on is the slideshow at 0, tiles at 1 to 4, channel
 * titles at 5 to 7 and articles from 8 onward.
 */
package com.calbetor.volunteer.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9-11: the home feed, its channels, tiles and slideshow, and reading and sharing an article. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Set by openHome and shared by the helpers, so title, drag and thirdPicture only work after
     * openHome has run.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void start() {
        TestApp.freshServer();
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recycleView);
        // The adapter is checked for null before its count because the condition is polled while
        // the screen may still be loading.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /** The server's article titles of a channel, newest first. */
    private static List<String> titles(int channel) {
        // Dates are compared as strings, so newest-first holds only while every date uses the same
        // zero-padded form, such as "2000-01-09 10:00".
        return TestApp.server().state().articles.stream().filter(a -> a.channel == channel)
                .sorted((a, b) -> b.date.compareTo(a.date)).map(a -> a.title).collect(Collectors.toList());
    }

    /**
     * split takes a regex, so the bar is escaped; an unescaped "|" would split between every
     * character.
     */
    private String title(int position) {
        // the first text the row shows: a tile's or channel's name, an article's title
        return Pages.texts(Pages.row(list, position)).split("\\|")[0];
    }

    private void drag(float dy) {
        // Pages.drag moves from the view's middle: a negative dy pulls up to load the next page,
        // and a positive one pulls down to refresh.
        Pages.drag(main.findViewById(R.id.ptr_all_froum), dy);
    }

    @Test
    public void homePagesUpToPageCountAndRefreshes() {
        openHome();
        List<String> notices = titles(1);
        // slideshow, four tiles, three channel titles, then the first 10 notices
        assertEquals(18, list.getAdapter().getItemCount());
        ViewPager slides = Pages.row(list, 0).findViewById(R.id.vp_slide_show);
        assertEquals(3, slides.getAdapter().getCount());
        assertEquals("爱心榜|积分商城|在线课堂|志愿活动|志愿公告|志愿头条|普通新闻",
                String.join("|", title(1), title(2), title(3), title(4), title(5), title(6), title(7)));
        // The first page fills positions 8 to 17 with notices 0 to 9.
        assertEquals(notices.get(0), title(8));
        assertEquals(notices.get(9), title(17));

        // nine older notices arrive after page 1 told the app there are 2 pages
        for (int i = 0; i < 9; i++) {
            State.Article a = new State.Article();
            a.channel = 1;
            a.title = "旧公告" + i;
            // i = 0 gives "2000-01-09" and i = 8 gives "2000-01-01", so these sort after every
            // existing notice; an index of 9 or more would produce a malformed date string.
            a.date = "2000-01-0" + (9 - i) + " 10:00";
            a.url = TestApp.server().origin() + "/old" + i;
            TestApp.server().state().articles.add(a);
        }
        drag(-300);
        // 18 + 10 = 28, one more page of ten rows.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 28);
        // Page two starts at position 18 with notice index 10, so position 19 holds index 11.
        assertEquals(notices.get(11), title(19));
        // Position 27 is merged index 19. With 旧公告0 to 旧公告7 at indices 12 to 19, this expects
        // twelve notices before the old ones, and 旧公告8 stays off the list.
        assertEquals("旧公告7", title(27));
        // page 2 of 2 was the last: a further pull asks for nothing
        drag(-300);
        // The condition is met at once, so the wait adds no target; the count must still be 28
        // afterwards.
        TestApp.waitFor(() -> true);
        assertEquals(28, list.getAdapter().getItemCount());

        // Scrolls to position 0 so that the pull down acts at the top of the list.
        Pages.row(list, 0); // back at the top
        drag(300);
        // A refresh goes back to the first page only, 18 rows.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertEquals(notices.get(0), title(8));
    }

    /** The third picture below an article row's title, or null when it shows none. */
    private Drawable thirdPicture(int position) {
        // getDrawable returns null while the ImageView has no picture.
        return ((ImageView) Pages.row(list, position).findViewById(R.id.iv_forum_item_down_pic3)).getDrawable();
    }

    @Test
    public void channelTitlesReplaceTheList() {
        // notices carry three pictures, ordinary news two, the newest headline four
        String newest = titles(2).get(0);
        for (State.Article a : TestApp.server().state().articles) {
            int count = a.channel == 1 ? 3 : a.channel == 3 ? 2 : a.title.equals(newest) ? 4 : 0;
            // Each article gets a new list, so articles with no pictures end up with an empty list
            // and nothing from the starting data.
            a.images = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                // Article 5's second picture, for example, becomes {origin}/img/article5_2.png.
                a.images.add(TestApp.server().origin() + "/img/article" + a.id + "_" + i + ".png");
            }
        }
        openHome();
        // Waiting for the notices' pictures first means the later nulls show that the pictures
        // were cleared, not that they never loaded.
        TestApp.waitFor(() -> thirdPicture(8) != null && thirdPicture(9) != null && thirdPicture(10) != null);
        // Position 7 is 普通新闻, channel 3.
        Pages.row(list, 7).performClick();
        List<String> news = titles(3);
        // The eight rows above the articles stay, and the channel's articles replace the notices
        // rather than being added after them.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 8 + news.size());
        // Comparing with exactly three titles expects channel 3 to hold three articles.
        assertEquals(news, Arrays.asList(title(8), title(9), title(10)));
        for (int i = 8; i <= 10; i++) {
            assertNull(thirdPicture(i)); // no notice's picture is left in the rows
        }

        // Position 6 is 志愿头条, channel 2.
        Pages.row(list, 6).performClick();
        List<String> headlines = titles(2);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 8 + headlines.size());
        assertEquals(headlines.get(0), title(8));
        TestApp.waitFor(() -> thirdPicture(8) != null); // the first three of its four pictures
        assertEquals("普通新闻", title(7));
    }

    @Test
    public void tilesOpenTheirPagesAndGatedOnesAskForLogin() {
        TestApp.server().state().homeHeader.get(2).url = null; // the mall tile comes without a url list
        openHome();
        // Positions 2 to 4 are the mall, the online class and the activities. The mall opens even
        // though its url list was nulled.
        Pages.row(list, 2).performClick();
        Pages.opened(SimpleBackPage.INTEGRATIONMARKET);
        Pages.row(list, 3).performClick();
        Pages.opened(SimpleBackPage.ONLINECLASS);
        Pages.row(list, 4).performClick();
        Pages.opened(SimpleBackPage.ACTIVITY);
        // logged out, the love list and the envelope lead to the login screen
        Pages.row(list, 1).performClick();
        assertEquals(LoginActivity.class.getName(), Pages.next().getComponent().getClassName());
        // The envelope's menu entry has an empty title, which Pages.menu matches.
        Pages.menu(main, "");
        assertEquals(LoginActivity.class.getName(), Pages.next().getComponent().getClassName());

        Pages.logIn();
        // A new home screen is built after logging in, and the love list then opens instead of the
        // login screen.
        openHome();
        Pages.row(list, 1).performClick();
        Pages.opened(SimpleBackPage.LOVE_LIST);
    }

    @Test
    public void articleOpensItsPageAndSharesAScreenshot() throws Exception {
        openHome();
        // The expected address is the newest notice's url with {origin} replaced by the server's
        // origin.
        String url = Pages.link(TestApp.server().state().articles.stream()
                .filter(a -> a.title.equals(titles(1).get(0))).findFirst().get().url);
        Pages.row(list, 8).performClick();
        SimpleBackActivity page = Pages.follow(SimpleBackPage.NEWS_DETAIL);
        assertEquals(url, Pages.webUrl(page));

        Pages.menu(page, "分享");
        // Chooses item 1 of the share dialog's list; Pages.confirm then presses the positive
        // button of the next dialog.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Pages.settle();
        Pages.confirm();
        String shot = new File(page.getFilesDir(), "volunteer_share_pic.jpg").getPath();
        TestApp.waitFor(() -> BitmapFactory.decodeFile(shot) != null);
        // The first ShareSDK log line carries the share's target, url and image path.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("share to Wechat: "));
        assertTrue(shared, shared.contains("url=" + url));
        assertTrue(shared, shared.contains("imagePath=" + shot));
        Bitmap picture = BitmapFactory.decodeFile(shot);
        View web = page.findViewById(R.id.webview);
        assertEquals(400, Math.max(picture.getWidth(), picture.getHeight()));
        // Aspect ratio is kept: a webview of 800×1200 gives round(800 × 400 / 1200) = 267.
        assertEquals(Math.round(web.getWidth() * 400.0 / Math.max(web.getWidth(), web.getHeight())), picture.getWidth());

        // a slide opens its own link
        ViewPager slides = Pages.row(list, 0).findViewById(R.id.vp_slide_show);
        // Child 0 of the pager is taken as the first slide and is expected to open homeHeader 0's
        // first url.
        slides.getChildAt(0).performClick();
        assertEquals(Pages.link(TestApp.server().state().homeHeader.get(0).url.get(0)),
                Pages.webUrl(Pages.follow(SimpleBackPage.DETAIL)));
    }
}
