/*
 * Checks the forgotten-password flow against a fresh stub server in each test. askForCode types
 * the test phone, taps the code button and waits for the send toast, and reset fills in the code
 * and new password and submits. The first test starts from the login screen's link. It checks the
 * 60-second countdown on the code button, resets with the code the server stored, and feeds the
 * result back to the login screen, which must fill in phone and password. The second test submits
 * a code other than the stored one, and the server must keep the old password.
 */
package com.calbetor.volunteer.account;

import android.content.Intent;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.account.activity.ForgetPasswordActivity;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.text;
import static com.calbetor.volunteer.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the SMS code from the server resets a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Returns the code button so the caller can check its countdown. Waiting for the success toast
     * means the server has answered, so the sent code is in the server state when this returns.
     */
    private static TextView askForCode(ForgetPasswordActivity forget) {
        type(forget, R.id.et_phone, TestApp.PHONE);
        TextView button = forget.findViewById(R.id.btn_get_sms_code);
        button.performClick();
        TestApp.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return button;
    }

    private static void reset(ForgetPasswordActivity forget, String code, String password) {
        type(forget, R.id.et_sms_code, code);
        type(forget, R.id.et_new_password, password);
        forget.findViewById(R.id.btn_get_password).performClick();
    }

    /**
     * Each test starts on a fresh server, so codes and passwords from another test do not carry
     * over.
     */
    @Before
    public void start() {
        TestApp.freshServer();
    }

    @Test
    public void theServersCodeResetsThePasswordAndFillsTheLoginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // Keeps the intent the login screen started, so the reset screen's result can be routed
        // back to login at the end.
        Intent request = opened(ForgetPasswordActivity.class);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, request).setup().get();

        TextView button = askForCode(forget);
        // Right after sending, the button shows the countdown start and is disabled. Idling the
        // main looper for 60 seconds runs the whole countdown, after which the button is clickable
        // again.
        assertEquals("(60S)", button.getText().toString());
        assertFalse(button.isClickable());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());

        // Reads the code from the server's state, keyed by the phone it was sent to.
        reset(forget, TestApp.server().state().smsCodes.get(TestApp.PHONE), "newpass12");
        TestApp.waitFor(forget::isFinishing);
        assertEquals("newpass12", TestApp.server().state().volunteer(12).password);

        // The result is handed to the login activity by hand, together with the request intent it
        // started, so its result handling runs.
        shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals(TestApp.PHONE, text(login, R.id.et_phone));
        assertEquals("newpass12", text(login, R.id.et_password));
    }

    @Test
    public void aWrongCodeIsRefused() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        askForCode(forget);
        String sent = TestApp.server().state().smsCodes.get(TestApp.PHONE);
        // Picks a six-digit code that surely differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        reset(forget, sent.equals("000000") ? "111111" : "000000", "newpass12");
        TestApp.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and volunteer 12's password is unchanged.
        assertFalse(forget.isFinishing());
        assertEquals(TestApp.PASSWORD, TestApp.server().state().volunteer(12).password);
    }
}
