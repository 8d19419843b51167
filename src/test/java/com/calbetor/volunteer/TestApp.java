package com.calbetor.volunteer;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.calbetor.volunteer.ui.account.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one replacement server for the whole test JVM on a free port of this machine, the
 * setting that points the app at it, and waiting for the app's network work to land.
 * Every test class keeps Robolectric's default configuration, so all share one sandbox and the
 * server that the app's URL constants were built from.
 */
public final class TestApp {

    public static final String PHONE = "13800000012";
    public static final String PASSWORD = "abc12345";

    private static StubServer server;

    private TestApp() {
    }

    /** The server, started on first use; its state is reset to the starting data. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("volunteer.server", server.origin());
        }
        return server;
    }

    public static StubServer freshServer() {
        server().reset();
        return server;
    }

    /** Runs the main looper until done, while the app's requests go to the server. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user does; the account is then stored. */
    public static void logIn(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        controller.destroy();
    }

    public static void logIn() {
        logIn(PHONE, PASSWORD);
    }
}
