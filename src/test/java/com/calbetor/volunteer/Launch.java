/*
 * Runs a full app start under Robolectric with native drawing. The splash's permission request is
 * granted, the intent it starts is used to build MainActivity, and the test waits until the home
 * list holds more than one item. It then prints the tab titles and every visible non-empty text
 * and draws the window to a file. It asserts nothing itself and fails only by throwing, for
 * example when a wait runs past its 15-second limit.
 */
package com.calbetor.volunteer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README: mvn -B test -Dtest=Launch): the replacement server on a free port,
 * SplashActivity under Robolectric, its permissions granted as a user grants them, then
 * MainActivity with the home tab loaded from the server. Prints what the screen shows and writes
 * target/launch/main.png. Not one of the tests: Maven runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws IOException {
        // The first server() call starts the stub server and sets the volunteer.server property,
        // and this happens before any activity is built.
        System.out.println("server: " + TestApp.server().origin());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // The splash asks only after its timer, so the main looper runs until a request has been
        // recorded.
        TestApp.waitFor(() -> shadow.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        System.out.println("permissions asked: " + String.join(", ", request.requestedPermissions));
        // Granting in the shadow application makes later checkSelfPermission calls agree with the
        // result passed to the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED for each requested name, in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next;
        // Started intents without a component, such as the system permission screen, are skipped
        // until one names an activity. If the queue empties first, next is null and the following
        // line throws.
        do {
            TestApp.waitFor(() -> true);
            next = shadow.getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        System.out.println("opened: " + next.getComponent().getClassName());
        // The started intent is passed on, so MainActivity gets the same extras the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // More than one item in the list is the sign that the home tab's data has arrived from the
        // server.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab has a custom view whose tabtext child holds the title. Titles are joined
            // with " | ".
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tabtext);
            titles.append(i == 0 ? "" : " | ").append(text.getText());
        }
        System.out.println("tabs: " + titles);
        View root = main.getWindow().getDecorView();
        System.out.println("screen texts:");
        printTexts(root);

        File dir = new File("target/launch");
        dir.mkdirs();
        // The bitmap takes the decor view's laid-out size. In NATIVE graphics mode, draw renders
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, "main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Hidden views, and views with no visible area on screen, are skipped together with all
        // their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Texts print depth first: a parent before its children, and children in order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
