/*
 * Reaches the settings page as a user does. openSettings logs volunteer 12 in, opens the main
 * screen on tab 3, waits for that tab's name, points and rate to show, then taps the settings
 * entry and builds the SimpleBackActivity it opened. changePassword then opens the password screen
 * from settings, fills it in and submits. The tests check that each settings entry opens its page
 * and that a changed password reaches the server and opens a filled login screen. They also check
 * that a stale authMark counts as a token failure, and that a wrong old password or a too short or
 * mismatched new one leaves the server unchanged.
 */
package com.calbetor.volunteer.account;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.account.activity.ChangePasswordActivity;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.ui.setting.AboutUsFragment;
import com.calbetor.volunteer.ui.setting.ServiceAgreementFragment;
import com.calbetor.volunteer.ui.weixinhotnews.fragment.DetailFragment;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.DisabledPermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.text;
import static com.calbetor.volunteer.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8 and 6: the settings page from the My tab, and the password change it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both are built in openSettings. main is kept so a test can check that it finishes after a
     * password change.
     */
    private MainActivity main;
    private SimpleBackActivity settings;

    @Before
    public void openSettings() {
        TestApp.freshServer();
        TestApp.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // the start's and the tab's own requests land before a test makes the token stale
        String name = TestApp.server().state().volunteer(12).volunteer_name;
        String points = String.valueOf(TestApp.server().state().points(12));
        // Name and points are compared with the server's own values for volunteer 12. The rate
        // only has to contain a decimal point, since its exact value is not checked.
        TestApp.waitFor(() -> DisabledPermissionUtil.isAgreed(main) && text(main, R.id.tv_my_name).equals(name)
                && text(main, R.id.tv_my_points1).equals(points) && text(main, R.id.tv_my_rate1).contains("."));
        main.findViewById(R.id.ll_my_setting).performClick();
        Intent page = opened(SimpleBackActivity.class);
        // The settings entry opens SimpleBackActivity with the SETTING page id in its extras. The
        // default of -1 makes a missing extra fail the check.
        assertEquals(SimpleBackPage.SETTING.getId(), page.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
        settings = Robolectric.buildActivity(SimpleBackActivity.class, page).setup().get();
    }

    /**
     * Each call taps the change-password entry again and builds a new ChangePasswordActivity from
     * the intent it started. The screen is returned after submitting so tests can check whether it
     * finishes.
     */
    private ChangePasswordActivity changePassword(String old, String password, String again) {
        settings.findViewById(R.id.tv_setting_change_password).performClick();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                opened(ChangePasswordActivity.class)).setup().get();
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, password);
        type(change, R.id.et_new_password_reinput, again);
        change.findViewById(R.id.btn_submit).performClick();
        return change;
    }

    /** Job 8: help, about us and the service agreement open their pages; change password its screen. */
    @Test
    public void theSettingsPageOpensEachOfItsEntries() {
        // The two arrays are parallel: entry i must open a SimpleBackActivity whose container
        // fragment is of class pages[i]. For example, the help entry at index 0 must show a
        // DetailFragment.
        int[] entries = {R.id.tv_setting_help, R.id.tv_setting_about_us, R.id.tv_setting_service_agreement};
        Class<?>[] pages = {DetailFragment.class, AboutUsFragment.class, ServiceAgreementFragment.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class,
                    opened(SimpleBackActivity.class)).setup().get();
            assertEquals(pages[i], page.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
        // The change-password entry opens its own activity rather than a fragment page, so only
        // the start of that activity is checked.
        settings.findViewById(R.id.tv_setting_change_password).performClick();
        opened(ChangePasswordActivity.class);
    }

    /** Job 6: the new password reaches the server; the stored login is cleared; login opens filled. */
    @Test
    public void aChangedPasswordClearsTheLoginAndOpensTheLoginScreenFilled() {
        ChangePasswordActivity change = changePassword(TestApp.PASSWORD, "newpass12", "newpass12");
        // Besides opening the login screen, a successful change finishes both the password screen
        // and the main screen and clears the stored login.
        Intent intent = opened(LoginActivity.class);
        assertEquals("newpass12", TestApp.server().state().volunteer(12).password);
        assertTrue(change.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(AccountUtil.hasLogin(change));

        // Built from the intent the change started, the login screen stays open and is already
        // filled with the phone and new password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
        assertEquals(TestApp.PHONE, text(login, R.id.et_phone));
        assertEquals("newpass12", text(login, R.id.et_password));
    }

    /** A stale authMark (the account logged in again elsewhere) is a token failure. */
    @Test
    public void aStaleAuthMarkIsATokenFailureThatOpensTheLoginForm() {
        // The server now holds a different authMark than the one the app sends. The request is
        // therefore a token failure: a toast, the login screen opened, the stored login cleared
        // and the password unchanged.
        TestApp.server().state().volunteer(12).authMark = "stale";
        ChangePasswordActivity change = changePassword(TestApp.PASSWORD, "newpass12", "newpass12");
        Intent intent = opened(LoginActivity.class);
        assertTrue(ShadowToast.showedToast("账号已经失效，重新登录"));
        assertEquals(TestApp.PASSWORD, TestApp.server().state().volunteer(12).password);
        assertFalse(AccountUtil.hasLogin(change));
        assertFalse(Robolectric.buildActivity(LoginActivity.class, intent).setup().get().isFinishing());
    }

    /** A refused change, a wrong old password here, closes the loading dialog so the form can be corrected. */
    @Test
    public void aWrongOldPasswordIsRefusedAndLeavesTheFormUsable() {
        ChangePasswordActivity change = changePassword("wrongpass1", "newpass12", "newpass12");
        // Waits for the refusal toast; by then the loading dialog shown during the request must be
        // closed and the screen still open.
        TestApp.waitFor(() -> "修改密码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(change.isFinishing());
        assertEquals(TestApp.PASSWORD, TestApp.server().state().volunteer(12).password);
    }

    @Test
    public void newPasswordsThatAreTooShortOrDifferAreRefused() {
        // short7x has 7 characters, one below the 8 needed. The second attempt reuses the same
        // screen with long enough but different entries.
        ChangePasswordActivity change = changePassword(TestApp.PASSWORD, "short7x", "short7x");
        assertEquals("新密码长度至少为8位", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_password, "newpass12");
        type(change, R.id.et_new_password_reinput, "newpass21");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals(TestApp.PASSWORD, TestApp.server().state().volunteer(12).password);
    }
}
