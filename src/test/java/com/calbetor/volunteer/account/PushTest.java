/*
 * Checks how the main screen sets the push alias through JPushInterface, read and written by
 * reflection on its static sAlias field, and how an opened-notification broadcast steers the main
 * screen. logIn resets the server, logs volunteer 12 in, consumes the main screen that login
 * opened and clears the alias, so each test starts with none. The tests check that the alias is
 * set once for a stored login and set anew to 13 after a password change and a new login. They
 * also check that a tap opens the forum tab or, for news_type 101, the message page just once.
 */
package com.calbetor.volunteer.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.account.activity.ChangePasswordActivity;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: the push alias of a logged-in volunteer, also after a log-out, and a tap on a push notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void logIn() throws Exception {
        TestApp.freshServer();
        TestApp.logIn();
        opened(MainActivity.class); // the screen the login opened
        // Clears the alias so each test sees only what its own main screen sets. The field is
        // static, so the target object passed is null.
        alias().set(null, null);
    }

    /** The alias the JPush stand-in keeps. */
    private static Field alias() throws Exception {
        // getDeclaredField also finds private fields, and setAccessible lets the test read and
        // write this one.
        Field field = JPushInterface.class.getDeclaredField("sAlias");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void theMainScreenSetsTheAliasToTheVolunteerIdOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition holds at once; the call only gives queued work a turn before the alias is
        // read.
        TestApp.waitFor(() -> true);
        assertEquals("12", alias().get(null));

        // With the alias cleared and the same stored login, a second main screen does not set it
        // again, so it stays null.
        alias().set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(() -> true);
        assertNull(alias().get(null));
    }

    @Test
    public void afterAPasswordChangeTheNextVolunteerSetsTheirOwnAlias() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(() -> true);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_old_password, TestApp.PASSWORD);
        type(change, R.id.et_new_password, "newpass12");
        type(change, R.id.et_new_password_reinput, "newpass12");
        change.findViewById(R.id.btn_submit).performClick();
        // Changing the password ends volunteer 12's stored login and opens the login screen.
        opened(LoginActivity.class);

        TestApp.server().state().volunteer(13).loginState = 1;             // past the first login
        // Volunteer 13 logs in with its initial password, and the next main screen must set its
        // alias to 13.
        TestApp.logIn("13800000013", "init0013");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitFor(() -> true);
        assertEquals("13", alias().get(null));
    }

    /**
     * Sends an opened-notification broadcast carrying an alert and, when given, the extra JSON. It
     * then builds the main screen from the intent the app started in response.
     */
    private static ActivityController<MainActivity> tap(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory("com.calbetor.volunteer");
        push.putExtra("cn.jpush.android.ALERT", "您有一条新消息");
        if (extra != null) {
            push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        return Robolectric.buildActivity(MainActivity.class, opened(MainActivity.class)).setup();
    }

    @Test
    public void aTapOpensTheForumTabOrTheMessageList() {
        MainActivity forum = tap(null).get();
        // With no extra, the tap opens the main screen on pager item 1.
        assertEquals(1, ((ViewPager) forum.findViewById(R.id.viewPager)).getCurrentItem());

        ActivityController<MainActivity> main = tap("{\"news_type\":\"101\"}");
        Intent page = opened(SimpleBackActivity.class);
        // news_type 101 makes the main screen open SimpleBackActivity on the MESSAGE page. The
        // default of -1 makes a missing extra fail the check.
        assertEquals(SimpleBackPage.MESSAGE.getId(), page.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
        // back from the message list: the main screen shows again and opens nothing more
        main.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> true);
        // Drains every activity recorded as started. None may be another SimpleBackActivity, so
        // the extra is acted on once and not again when the screen returns.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(SimpleBackActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
