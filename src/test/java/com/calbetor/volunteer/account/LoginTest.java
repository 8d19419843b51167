/*
 * Drives the login screen against a fresh stub server; start builds one LoginActivity per test,
 * and submit fills in phone and password and taps login. It checks that a successful login opens
 * the main screen and stores the volunteer id and authMark, so the next login screen finishes at
 * once. It checks that an empty password and a wrong one are refused, and that volunteer 13's
 * first login leads to the forced password change and its input checks. It also checks that the
 * registration guide has two pages whose labels switch the pager and its colours.
 */
package com.calbetor.volunteer.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.account.activity.DisabledPwdFirstResetAc;
import com.calbetor.volunteer.ui.account.activity.DisabledVolRegisterHandbookAc;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.util.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.text;
import static com.calbetor.volunteer.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 5: the login screen, the first-login password change and the registration guide. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Built in start after the server reset; every submit acts on it.
     */
    private LoginActivity login;

    @Before
    public void start() {
        TestApp.freshServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Job 2: the account is stored and the next login screen goes home by itself. */
    @Test
    public void loggingInStoresTheAccountAndTheNextStartLogsInByItself() {
        // The stored account must match what the server issued: id 12 and the server's current
        // authMark for that volunteer.
        submit(TestApp.PHONE, TestApp.PASSWORD);
        opened(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(AccountUtil.hasLogin(login));
        assertEquals("12", AccountUtil.getVolunteerId(login));
        assertEquals(TestApp.server().state().volunteer(12).authMark, AccountUtil.getAuthMark(login));

        // With the account stored, a second login screen opens the main screen and finishes
        // without any input.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        opened(MainActivity.class);
        assertTrue(next.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPasswordShowsTheServersText() {
        submit(TestApp.PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The empty password is refused before any request: the toast shows at once and the server
        // never issued an authMark.
        assertNull(TestApp.server().state().volunteer(12).authMark);

        submit(TestApp.PHONE, "wrong123");
        // Waits until the loading dialog is closed, which shows the server's answer has been
        // handled, before checking the toast.
        TestApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(AccountUtil.hasLogin(login));
    }

    /**
     * Logs in as volunteer 13, whose first login leads to the password change screen. The
     * one-element array hands the started intent back to the caller so a result can later be
     * delivered for it.
     */
    private DisabledPwdFirstResetAc firstLogin(Intent[] request) {
        submit("13800000013", "init0013");
        request[0] = opened(DisabledPwdFirstResetAc.class);
        return Robolectric.buildActivity(DisabledPwdFirstResetAc.class, request[0]).setup().get();
    }

    private static void newPassword(DisabledPwdFirstResetAc reset, String password, String again) {
        type(reset, R.id.et_new_password, password);
        type(reset, R.id.et_new_password_reinput, again);
        reset.findViewById(R.id.btn_submit).performClick();
    }

    /** Job 3: loginState 0 leads to the password change, whose new password reaches the server. */
    @Test
    public void theFirstLoginChangesThePassword() {
        Intent[] request = new Intent[1];
        DisabledPwdFirstResetAc reset = firstLogin(request);
        newPassword(reset, "newpass13", "newpass13");
        TestApp.waitFor(reset::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        State.Volunteer v = TestApp.server().state().volunteer(13);
        assertEquals("newpass13", v.password);
        // The server records the new password and moves loginState from 0 to 1.
        assertEquals(1, v.loginState);

        // A cancelled result with no data must leave the login form's password empty and no login
        // stored.
        shadowOf(login).receiveResult(request[0], Activity.RESULT_CANCELED, null);
        assertEquals("", text(login, R.id.et_password));
        assertFalse(AccountUtil.hasLogin(login));
    }

    @Test
    public void theFirstPasswordChangeRefusesAShortOrARepeatedDifferentPassword() {
        DisabledPwdFirstResetAc reset = firstLogin(new Intent[1]);
        // short7x has 7 characters, one below the 8-character minimum. The second attempt has the
        // right length but two different entries, and in both cases the server keeps the initial
        // password.
        newPassword(reset, "short7x", "short7x");
        assertEquals("密码由8-16位英文字母、数字或字符组成", ShadowToast.getTextOfLatestToast());
        newPassword(reset, "newpass13", "newpass31");
        assertEquals("两次密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertEquals("init0013", TestApp.server().state().volunteer(13).password);
    }

    /** Job 5: the guide's two pages, website and social account. */
    @Test
    public void theRegistrationGuideShowsItsTwoPages() {
        login.findViewById(R.id.tv_register_handbook).performClick();
        DisabledVolRegisterHandbookAc guide = Robolectric.buildActivity(DisabledVolRegisterHandbookAc.class,
                opened(DisabledVolRegisterHandbookAc.class)).setup().get();
        ViewPager pager = guide.findViewById(R.id.id_content_vp);
        TextView website = guide.findViewById(R.id.tv_register_website);
        TextView social = guide.findViewById(R.id.tv_register_social);
        // The pager has two pages and starts on the website page, whose label has the selected
        // colour. Tapping the social label moves to page 1 and swaps the two colours.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xff00cc00, website.getCurrentTextColor());

        social.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xff00cc00, social.getCurrentTextColor());
        assertEquals(0xff808080, website.getCurrentTextColor());
    }
}
