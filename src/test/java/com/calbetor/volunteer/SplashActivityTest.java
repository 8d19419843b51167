/*
 * Tests the splash screen's permission flow under Robolectric against a freshly reset stub server.
 * Setup builds the activity and runs the main looper until its permission request exists. answer
 * then grants everything, or everything but the first permission, reports that to the activity and
 * runs pending work. opened lists the activity classes started since the last call. All granted
 * must start MainActivity alone, one refusal must start nothing, and the splash finishes in both
 * cases.
 */
package com.calbetor.volunteer;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start asks for its permissions after 2 s; all granted opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // Each test starts from the server's starting data.
        TestApp.freshServer();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadow = shadowOf(splash);
        // the permission request comes after the 2 s timer
        TestApp.waitFor(() -> shadow.getLastRequestedPermission() != null);
    }

    /** Answers the system's permission dialog as a user does. */
    private void answer(boolean grantAll) {
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        Application app = RuntimeEnvironment.getApplication();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // With grantAll false only index 0 is refused, so exactly one permission is denied.
            boolean grant = grantAll || i > 0;
            if (grant) {
                // The shadow app records the grant, so checkSelfPermission matches the reported
                // result.
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs pending main-thread work, so the activity reacts to the result before the
        // assertions run.
        TestApp.waitFor(() -> true);
    }

    /** The screens the splash opened, the system's permission screen left out. */
    private List<String> opened() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity takes intents off a queue, so a later call returns only screens
        // started after this one.
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    @Test
    public void allGrantedOpensTheMainScreen() {
        // The splash requests six permissions in a single request.
        assertEquals(6, shadow.getLastRequestedPermission().requestedPermissions.length);
        answer(true);
        assertEquals(Arrays.asList(MainActivity.class.getName()), opened());
        assertTrue(splash.isFinishing());
        // CAMERA can read as granted only if it was among the requested names, since only those
        // were granted.
        assertEquals(PackageManager.PERMISSION_GRANTED,
                ContextCompat.checkSelfPermission(splash, "android.permission.CAMERA"));
    }

    @Test
    public void oneRefusedClosesTheApp() {
        answer(false);
        // Refusing even one permission opens no screen, yet the splash still finishes.
        assertTrue(opened().isEmpty());
        assertTrue(splash.isFinishing());
    }
}
