package com.calbetor.volunteer.forum;

import android.app.Activity;
import android.widget.EditText;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The forum's refusals: login gates, an empty comment, posts the editor refuses, a failed comment. */
@RunWith(RobolectricTestRunner.class)
public class ForumRefusalsTest {

    private MainActivity main;

    @Before
    public void start() {
        TestApp.freshServer();
    }

    private State state() {
        return TestApp.server().state();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logged out, "发帖" and the comment bar open the login screen instead. */
    @Test
    public void loggedOutWritesOpenLogin() {
        main = Forum.tab().get();
        Forum.tapMenu(main, "发帖");
        Forum.open(main, LoginActivity.class);
        Activity post = Forum.post(Forum.tile(main, 1), 0).get();
        // its comments land within this test, so their answer reaches no later test's start
        Forum.list(post, R.id.rv_post_comment);
        post.findViewById(R.id.tv_go_replys).performClick();
        Forum.open(post, LoginActivity.class);
        assertNull(Forum.popup());
    }

    /** An empty comment is refused in the popup and nothing is sent. */
    @Test
    public void emptyCommentIsRefused() {
        TestApp.logIn();
        main = Forum.tab().get();
        Activity post = Forum.post(Forum.tile(main, 1), 0).get();
        post.findViewById(R.id.tv_go_replys).performClick();
        Forum.send("");
        assertEquals("输入内容为空", toast());
        Forum.after(3000);
        TestApp.waitFor(() -> true);
        assertEquals(3, state().comments.size());
        assertTrue(Forum.popup().isShowing());
    }

    /** Empty text and a volunteer-show post without a photo are refused; a text-only help post goes. */
    @Test
    public void editorRefusesEmptyTextAndAShowWithoutPhoto() {
        TestApp.logIn();
        main = Forum.tab().get();
        Activity editor = Forum.editor(main);
        Forum.tapMenu(editor, "发布");
        assertEquals("内容不能为空", toast());

        ((EditText) editor.findViewById(R.id.m_post_content)).setText("求助：周末谁能陪同去公园？");
        Forum.pickSection(editor, 1);
        Forum.tapMenu(editor, "发布");
        assertEquals("志愿秀模块至少有一张图片哦", toast());
        assertEquals(6, state().posts.size());
        assertFalse(editor.isFinishing());

        Forum.pickSection(editor, 0);
        Forum.tapMenu(editor, "发布");
        TestApp.waitFor(editor::isFinishing);
        State.Post sent = state().posts.get(6);
        assertEquals(2, sent.type);
        assertEquals("求助：周末谁能陪同去公园？", sent.description);
        assertTrue(sent.images.isEmpty());
    }

    /** A comment on a post its author deleted meanwhile fails; the popup stays for another try. */
    @Test
    public void commentOnADeletedPostFails() {
        TestApp.logIn();
        main = Forum.tab().get();
        Activity post = Forum.post(Forum.tile(main, 1), 1).get();
        state().posts.removeIf(p -> p.id == 203);
        post.findViewById(R.id.tv_go_replys).performClick();
        Forum.send("我可以帮忙问问");
        Forum.after(2000);
        TestApp.waitFor(() -> toast() != null);
        assertEquals("评论失败帖子不存在", toast());
        assertTrue(Forum.popup().isShowing());
        assertEquals(3, state().comments.size());
    }
}
