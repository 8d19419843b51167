/*
 * Tests the agreement check and the token-failure handling that MainActivity starts with. Each
 * test begins with a fresh server and a real login through the login screen. agreementAtStart sets
 * the server's volunteer 12 to auth 0, builds MainActivity, then builds the dialog activity from
 * the intent that was started. The tests check that agreeing writes auth 1 and the local flag,
 * that cancelling exits with status 0 and leaves auth at 0, and that a changed auth mark clears
 * the stored login.
 */
package com.calbetor.volunteer.account;

import android.os.Process;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.account.activity.DisabledPermissionCheckDialogAc;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.DisabledPermissionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 7: the service agreement shown by the main screen; and the token-failure rule at the start. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /**
     * Kept so the cancel test can check that the main screen finishes as well.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        TestApp.freshServer();
        TestApp.logIn();
    }

    private DisabledPermissionCheckDialogAc agreementAtStart() {
        // With auth 0 on the server, the agreement check reports not agreed, so the dialog opens.
        TestApp.server().state().volunteer(12).auth = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // opened waits until the dialog's intent has been started, passing over any earlier
        // screens.
        return Robolectric.buildActivity(DisabledPermissionCheckDialogAc.class,
                opened(DisabledPermissionCheckDialogAc.class)).setup().get();
    }

    @Test
    public void agreeingIsSentAndStoredAndClosesTheDialog() {
        DisabledPermissionCheckDialogAc dialog = agreementAtStart();
        // Back is pressed first to check that the dialog ignores it.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_agree).performClick();
        // Agreeing finishes the dialog only later, so the looper runs until it has finished.
        TestApp.waitFor(dialog::isFinishing);
        assertEquals(1, TestApp.server().state().volunteer(12).auth);
        assertTrue(DisabledPermissionUtil.isAgreed(dialog));
    }

    @Test
    public void cancellingEndsTheApp() {
        DisabledPermissionCheckDialogAc dialog = agreementAtStart();
        SecurityManager before = System.getSecurityManager();
        // A temporary SecurityManager allows everything except exit, which it turns into an
        // exception carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            dialog.findViewById(R.id.btn_cancel).performClick();
            // Reaching this line means the click returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("System.exit(0)", e.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails, so later tests are
            // unaffected.
            System.setSecurityManager(before);
        }
        // The process kill and both screens finishing are checked after the exit was blocked.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(dialog.isFinishing());
        assertTrue(main.isFinishing());
        // Cancelling must not report agreement to the server.
        assertEquals(0, TestApp.server().state().volunteer(12).auth);
    }

    /** util.ActivityUtils.doTokenFailed: the stored login is cleared and the login form opens. */
    @Test
    public void aStaleAuthMarkAtTheStartClearsTheLoginAndOpensTheLoginForm() {
        // The server's mark no longer matches the one stored at login, so the next check is
        // answered as a token failure.
        TestApp.server().state().volunteer(12).authMark = "stale";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(LoginActivity.class)).setup().get();
        assertTrue(ShadowToast.showedToast("账号已经失效，重新登录"));
        assertFalse(AccountUtil.hasLogin(main));
        assertFalse(login.isFinishing());
        // After the login is cleared, the login form still shows the phone number that was used.
        assertEquals(TestApp.PHONE, text(login, R.id.et_phone));
    }
}
