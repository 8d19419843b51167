/*
 * Drives the forum's write paths end to end on a fresh stub server per test: comments, replies,
 * deleting a post or a comment, and publishing posts with photos. Each test logs in as volunteer
 * 12, reaches a page through the Forum helpers, acts on it, then checks both the screen and the
 * server's State. helpPost opens the mutual-help tile and one of its posts, and keeps that tile in
 * help so a later check can read its list. pick and photo feed the editor real JPEG files through
 * the photo picker, whose result is handed back by hand.
 */
package com.calbetor.volunteer.forum;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.forum.activity.CommentDetailActivity;
import com.lidong.photopicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-40: commenting, replying, deleting my post and my comment, publishing a post. */
@RunWith(RobolectricTestRunner.class)
public class ForumWriteTest {

    private MainActivity main;
    /**
     * Holds the mutual-help section page after helpPost, so deleteMyPost can check the section
     * list once the post page has closed.
     */
    private Activity help;

    @Before
    public void start() {
        TestApp.freshServer();
    }

    private State state() {
        return TestApp.server().state();
    }

    private List<State.Comment> commentsOf(int postId) {
        // Filters by post id because State keeps the comments of every post in one list; post 201
        // starts with two.
        return state().comments.stream().filter(c -> c.postId == postId).collect(Collectors.toList());
    }

    /** The forum's mutual-help tile, then the post in row. */
    private ActivityController<SimpleBackActivity> helpPost(int row) {
        main = Forum.tab().get();
        help = Forum.tile(main, 1);
        // Row 0 is post 201 with two comments from others, and row 2 is post 202, which the
        // logged-in user wrote.
        return Forum.post(help, row);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 36: the comment goes out 2 s after send; the list reloads with it. */
    @Test
    public void commentOnAPost() {
        TestApp.logIn();
        Activity post = helpPost(0).get();
        post.findViewById(R.id.tv_go_replys).performClick();
        assertEquals("我要评论:", ((EditText) Forum.popup().getContentView().findViewById(R.id.dialog_comment_content)).getHint());
        Forum.send("我也可以帮忙\uD83D\uDE00");
        // The send is delayed: at 1.9 s the server still holds two comments for post 201, and 100
        // ms later the third arrives.
        Forum.after(1900);
        assertEquals(2, commentsOf(201).size());
        Forum.after(100);
        TestApp.waitFor(() -> "评论成功".equals(toast()));
        TestApp.waitFor(() -> ((RecyclerView) post.findViewById(R.id.rv_post_comment)).getAdapter().getItemCount() == 3);

        State.Comment sent = commentsOf(201).get(2);
        assertEquals(12, sent.custId);
        // The server stores the emoji in a bracketed escaped form, while the reloaded list shows
        // the emoji again.
        assertEquals("我也可以帮忙[[%F0%9F%98%80]]", sent.content);
        assertFalse(Forum.popup().isShowing());
        assertTrue(Forum.rows(post.findViewById(R.id.rv_post_comment)).get(2).endsWith("|我也可以帮忙\uD83D\uDE00"));
    }

    /** Job 37: a reply to another's comment; neither the post nor the comment offers deleting. */
    @Test
    public void replyToAComment() {
        TestApp.logIn();
        Activity post = helpPost(0).get();
        assertNull(Forum.menu(post, "删除"));
        // Comment row 1 is comment 402 by 陈先生; it is not the user's, so no delete control is
        // shown.
        CommentDetailActivity comment = Forum.comment(post, 1);
        assertFalse(comment.findViewById(R.id.tv_del_ping).isShown());

        comment.findViewById(R.id.tv_reply).performClick();
        assertEquals("回复陈先生:", ((EditText) Forum.popup().getContentView().findViewById(R.id.dialog_comment_content)).getHint());
        Forum.send("谢谢分享");
        Forum.after(2000);
        TestApp.waitFor(() -> "回复成功".equals(toast()));
        RecyclerView replies = Forum.list(comment, R.id.rcy_reply);
        assertTrue(Forum.rows(replies).get(0).matches("张伟\\|.*\\|谢谢分享"));
        // The newest reply is last in State's list, so it is the one just sent.
        State.Reply sent = state().replies.get(state().replies.size() - 1);
        assertEquals(Arrays.asList(402, 12, "谢谢分享"), Arrays.asList(sent.commentId, sent.custId, sent.content));
    }

    /** Job 38: my post, "删除" confirmed: gone from the server and the section list; the page closes. */
    @Test
    public void deleteMyPost() {
        TestApp.logIn();
        ActivityController<SimpleBackActivity> post = helpPost(2);
        Forum.tapMenu(post.get(), "删除");
        // The negative button must leave all six posts in place before the positive one deletes
        // post 202.
        Forum.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6, state().posts.size());
        Forum.tapMenu(post.get(), "删除");
        Forum.answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(post.get()::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(state().posts.stream().noneMatch(p -> p.id == 202));
        RecyclerView list = help.findViewById(R.id.recycleView);
        // The section page reloads its list once the post page closes, dropping from three rows to
        // two.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(Forum.rows(list).toString().contains("轮椅上下台阶"));
    }

    /** Job 39: my comment, deleted after confirming: gone with its replies; the post shows the rest. */
    @Test
    public void deleteMyComment() {
        TestApp.logIn();
        ActivityController<SimpleBackActivity> post = helpPost(0);
        // Comment row 0 is comment 401 by the user, which has replies; deleting it must remove
        // those replies too, leaving only 402 on the post.
        CommentDetailActivity comment = Forum.comment(post.get(), 0);
        comment.findViewById(R.id.tv_del_ping).performClick();
        Forum.answer(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitFor(comment::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(Arrays.asList(402), commentsOf(201).stream().map(c -> c.id).collect(Collectors.toList()));
        assertTrue(state().replies.stream().noneMatch(r -> r.commentId == 401));

        // Pausing and resuming the post page is what makes it fetch its comments again here.
        post.pause().resume();
        RecyclerView comments = post.get().findViewById(R.id.rv_post_comment);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() == 1);
    }

    private static void photo(String name) throws Exception {
        // The photo picker lists images from the public DCIM folder, so each test photo is written
        // there as a 64×48 JPEG.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
    }

    /** The editor's add tile opens the photo picker; rows are tapped there and "完成" brings the choice back. */
    private static void pick(Activity page, int... rows) {
        GridView grid = page.findViewById(R.id.gridView);
        // The add tile is always the grid's last item, so its index is the count minus one.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's third child is the photo list and child 1 of its first child is the "完成"
        // button.
        ListView photos = (ListView) root.getChildAt(2);
        for (int row : rows) {
            photos.performItemClick(photos.getChildAt(row), row, row);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result is passed back by hand because it runs as a separate controller and
        // not as a real child of the editor.
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Job 40: text, two photos through OSS, the volunteer show; the post appears in its section. */
    @Test
    public void publishAPostWithPhotos() throws Exception {
        TestApp.logIn();
        photo("a.jpg");
        photo("b.jpg");
        ActivityController<MainActivity> home = Forum.tab();
        main = home.get();
        Activity page = Forum.editor(main);
        GridView grid = page.findViewById(R.id.gridView);
        pick(page, 0, 1);
        // Two picked photos plus the add tile make three grid items.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) page.findViewById(R.id.m_post_content)).setText("今天陪护很顺利");
        Forum.pickSection(page, 1);
        Forum.tapMenu(page, "发布");
        TestApp.waitFor(page::isFinishing);
        assertEquals("发布成功", toast());
        State.Post sent = state().posts.get(state().posts.size() - 1);
        // Section 1 is the volunteer show, stored as type 3; section 0 would give type 2.
        assertEquals(Arrays.asList(3, 12, "今天陪护很顺利", 2), Arrays.asList(sent.type, sent.customerId, sent.description, sent.images.size()));
        for (String image : sent.images) {
            // Each stored image is a URL that the test opens and decodes, proving a real JPEG was
            // uploaded and not just a path.
            try (InputStream in = new URL(image).openStream()) {
                assertNotNull("a JPEG uploaded", ImageIO.read(in));
            }
        }

        // back on the forum home, and in the volunteer show
        home.pause().resume();
        // The new post is expected in row 12 of the forum home, inside its volunteer-show block.
        TestApp.waitFor(() -> Forum.texts(Forum.row(Forum.grid(main), 12)).contains("今天陪护很顺利"));
        RecyclerView show = Forum.list(Forum.tile(main, 2), R.id.recycleView);
        assertTrue(Forum.texts(Forum.row(show, 1)).matches("张伟\\|.+\\|今天陪护很顺利\\|评论: 0"));
        assertEquals(2, ((ViewGroup) Forum.row(show, 1).findViewById(R.id.nineGrid)).getChildCount());
    }

    /** Job 40: the server refuses a post with two photos; one photo unticked, the next post carries one. */
    @Test
    public void aRefusedPostLeavesNoPhotoInTheNext() throws Exception {
        TestApp.logIn();
        photo("a.jpg");
        photo("b.jpg");
        main = Forum.tab().get();
        Activity page = Forum.editor(main);
        pick(page, 0, 1);
        ((EditText) page.findViewById(R.id.m_post_content)).setText("今天陪护很顺利");
        // the account is gone from the server meanwhile, which refuses the post
        State.Volunteer me = state().volunteer(12);
        // Removing volunteer 12 makes the server refuse the post; it is added back before the
        // second try.
        state().volunteers.remove(me);
        Forum.tapMenu(page, "发布");
        TestApp.waitFor(() -> toast() != null && toast().startsWith("发布失败"));
        assertEquals(6, state().posts.size());

        state().volunteers.add(me);
        // Reopening the picker and tapping row 1 again unticks it, so the grid falls to one photo
        // plus the add tile.
        pick(page, 1);
        assertEquals(2, ((GridView) page.findViewById(R.id.gridView)).getAdapter().getCount());
        Forum.tapMenu(page, "发布");
        TestApp.waitFor(page::isFinishing);
        // The new post lands at index 6, after the six seeded posts, and carries only the
        // remaining photo.
        assertEquals(1, state().posts.get(6).images.size());
    }

    /** Job 40: the editor closed while its photo uploads: no post goes out after it. */
    @Test
    public void leavingTheEditorWhileItsPhotoUploadsSendsNoPost() throws Exception {
        TestApp.logIn();
        photo("a.jpg");
        main = Forum.tab().get();
        Forum.tapMenu(main, "发帖");
        ActivityController<SimpleBackActivity> editor = Forum.open(main, SimpleBackActivity.class);
        pick(editor.get(), 0);
        ((EditText) editor.get().findViewById(R.id.m_post_content)).setText("今天陪护很顺利");
        // the server answers only once the editor is gone
        synchronized (TestApp.server()) {
            Forum.tapMenu(editor.get(), "发布");
            editor.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 3000;
        // Waiting stops early if a seventh post appears, so a post sent by mistake fails fast
        // instead of after the full 3 s.
        TestApp.waitFor(() -> state().posts.size() > 6 || System.currentTimeMillis() > end);
        assertEquals(6, state().posts.size());
    }
}
