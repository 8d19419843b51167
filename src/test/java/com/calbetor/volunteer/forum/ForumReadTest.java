package com.calbetor.volunteer.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.Router;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.forum.activity.CommentDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31-35: the forum home, announcements, sections, headlines, a post and a comment. */
@RunWith(RobolectricTestRunner.class)
public class ForumReadTest {

    private MainActivity main;

    @Before
    public void start() {
        TestApp.freshServer();
        main = Forum.tab().get();
    }

    private static String title(Activity page) {
        return ((AppCompatActivity) page).getSupportActionBar().getTitle().toString();
    }

    /** Job 31: tiles, section titles and the newest entries; a pull-down shows the server's change. */
    @Test
    public void forumHomeLoadsAndPullDownRefreshes() {
        assertEquals("志愿汇", main.getSupportActionBar().getTitle());
        RecyclerView grid = Forum.grid(main);
        List<String> rows = Forum.rows(grid);
        assertEquals(Arrays.asList("论坛公告", "民生互助", "志愿风采", "精华帖", "论坛公告",
                "论坛积分活动说明|2026-11-10 09:00", "志愿风采版块开放|2026-10-15 09:00", "民生互助"), rows.subList(0, 8));
        assertEquals("陈先生|2026-11-28|求问花木街道附近哪里可以租借轮椅？|评论: 0", rows.get(8));
        assertEquals("赵阿姨|2026-11-25|下周二上午需要有人陪同去东方医院复查，有哪位志愿者方便吗？|评论: 2", rows.get(10));
        assertEquals("志愿风采", rows.get(11));
        assertEquals(3, ((ViewGroup) Forum.row(grid, 13).findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(15, rows.size());

        TestApp.server().state().posts.removeIf(p -> p.id == 203);
        Forum.row(grid, 0);
        Forum.pullDown((View) grid.getParent());
        TestApp.waitFor(() -> grid.getAdapter().getItemCount() == 14);
        assertEquals("张伟|2026-11-26|分享一个轮椅上下台阶的小技巧，大家陪护时可以参考。|评论: 0", Forum.texts(Forum.row(grid, 8)));
    }

    /** Job 32: the first tile lists the announcements, newest first; a row opens its rich text. */
    @Test
    public void announcementsListAndDetail() {
        Activity list = Forum.tile(main, 0);
        assertEquals("论坛公告", title(list));
        RecyclerView rows = Forum.list(list, R.id.recycleView);
        assertEquals(Arrays.asList("论坛积分活动说明|2026-11-10 09:00", "志愿风采版块开放|2026-10-15 09:00",
                "论坛发帖规范|2026-09-01 09:00"), Forum.rows(rows));
        Forum.row(rows, 2).performClick();
        Activity detail = Forum.open(list, SimpleBackActivity.class).get();
        assertEquals("论坛发帖规范|2026-09-01 09:00|请文明发帖，禁止发布广告及与助残无关的内容。",
                Forum.texts(detail.findViewById(R.id.container)));

        // an announcement entry on the forum home opens the same page
        Activity entry = Forum.tile(main, 6);
        assertEquals("志愿风采版块开放|2026-10-15 09:00|欢迎志愿者分享服务中的点滴故事和照片。",
                Forum.texts(entry.findViewById(R.id.container)));
    }

    /** Job 33: mutual help (top first, badges), volunteer show (images) and essence posts only. */
    @Test
    public void sectionsListTheirPosts() {
        RecyclerView help = Forum.list(Forum.tile(main, 1), R.id.recycleView);
        assertEquals(Arrays.asList(
                "赵阿姨|2026-11-25|置顶|下周二上午需要有人陪同去东方医院复查，有哪位志愿者方便吗？|评论: 2",
                "陈先生|2026-11-28|求问花木街道附近哪里可以租借轮椅？|评论: 0",
                "张伟|2026-11-26|精华|分享一个轮椅上下台阶的小技巧，大家陪护时可以参考。|评论: 0"), Forum.rows(help));
        assertEquals(2, ((ViewGroup) Forum.row(help, 2).findViewById(R.id.nineGrid)).getChildCount());

        RecyclerView show = Forum.list(Forum.tile(main, 2), R.id.recycleView);
        assertEquals("王丽|2026-11-20|置顶|精华|第一次参加助残日活动，收获满满！|评论: 1", Forum.texts(Forum.row(show, 0)));
        assertEquals(3, ((ViewGroup) Forum.row(show, 2).findViewById(R.id.nineGrid)).getChildCount());
        assertEquals(3, show.getAdapter().getItemCount());

        // essence posts of both sections; the top badge is not shown there
        RecyclerView essence = Forum.list(Forum.tile(main, 3), R.id.recycleView);
        assertEquals(Arrays.asList("王丽|2026-11-20|精华|第一次参加助残日活动，收获满满！|评论: 1",
                "陈先生|2026-11-29|精华|感谢志愿者们一年来的帮助！|评论: 0",
                "张伟|2026-11-26|精华|分享一个轮椅上下台阶的小技巧，大家陪护时可以参考。|评论: 0"), Forum.rows(essence));
    }

    /** Job 34: the headlines page, newest first; a row opens its page in DETAIL. */
    @Test
    public void headlinesListAndOpenOne() {
        Router.showSimpleBack(main, SimpleBackPage.getPage(34));
        Activity page = Forum.open(main, SimpleBackActivity.class).get();
        assertEquals("志愿头条", title(page));
        RecyclerView rows = Forum.list(page, R.id.recycleView);
        assertEquals("无障碍出行，我们在行动|2026-11-20 09:00", Forum.texts(Forum.row(rows, 0)));
        assertEquals(3, rows.getAdapter().getItemCount());
        Forum.row(rows, 1).performClick();
        Bundle args = shadowOf(page).getNextStartedActivity().getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
        assertEquals(TestApp.server().origin() + "/agedservice/modules/admin/news/View.html?artId=202", args.getString("url"));
    }

    /** Job 35: a post entry opens the post with its comments; a comment opens with its replies. */
    @Test
    public void postWithCommentsAndACommentWithReplies() {
        Activity post = Forum.tile(main, 10);
        RecyclerView comments = Forum.list(post, R.id.rv_post_comment);
        // the page scrolls as a whole: every comment is laid out in it
        TestApp.waitFor(() -> comments.getChildCount() == 2 || Forum.after(16));
        assertEquals("赵阿姨|2026-11-25 09:12|下周二上午需要有人陪同去东方医院复查，有哪位志愿者方便吗？",
                Forum.texts((View) post.findViewById(R.id.tv_content).getParent()));
        assertEquals(Arrays.asList("张伟|2026-11-25|阿姨，我周二上午有空，可以在 App 里下单。|共|1|条回复",
                "陈先生|2026-11-25|志愿者们都很热心的。"), Forum.rows(comments));

        CommentDetailActivity comment = Forum.comment(post, 0);
        assertEquals("张伟|2026-11-25 10:00|阿姨，我周二上午有空，可以在 App 里下单。",
                Forum.texts((View) comment.findViewById(R.id.tv_content).getParent()));
        assertEquals(Arrays.asList("赵阿姨|2026-11-25|太好了，谢谢小张！"), Forum.rows(comment.findViewById(R.id.rcy_reply)));
        assertEquals("回复张伟:", comment.<android.widget.TextView>findViewById(R.id.tv_reply).getHint().toString());
    }

    /** Jobs 33-35: a page closed before its list arrives drops the late answer. */
    @Test
    public void pagesClosedBeforeTheirListArrivesDropIt() {
        // the sections 民生互助, 志愿风采 and 精华帖, the headlines, a post with its comments
        Runnable[] opens = {
            () -> Forum.row(Forum.grid(main), 1).performClick(),
            () -> Forum.row(Forum.grid(main), 2).performClick(),
            () -> Forum.row(Forum.grid(main), 3).performClick(),
            () -> Router.showSimpleBack(main, SimpleBackPage.getPage(34)),
            () -> Forum.row(Forum.grid(main), 10).performClick(),
        };
        int[] lists = {R.id.recycleView, R.id.recycleView, R.id.recycleView, R.id.recycleView, R.id.rv_post_comment};
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < opens.length; i++) {
            RecyclerView list;
            // the server answers only once the page is gone
            synchronized (TestApp.server()) {
                opens[i].run();
                ActivityController<SimpleBackActivity> page = Forum.open(main, SimpleBackActivity.class);
                list = page.get().findViewById(lists[i]);
                page.pause().stop().destroy();
            }
            long end = System.currentTimeMillis() + 1500;
            TestApp.waitFor(() -> System.currentTimeMillis() > end);
            if (list.getAdapter() != null) {
                filled.add(i);
            }
        }
        assertEquals(Collections.emptyList(), filled);
    }
}
