package com.calbetor.volunteer.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the home-area tests: pages as the Router opens them, taps, and what they opened. */
final class Pages {

    private Pages() {
    }

    /** Logs in through the login screen and forgets the main screen it opened. */
    static void logIn() {
        TestApp.logIn();
        while (next() != null) {
            settle();
        }
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the next screen opened is this page, and returns its arguments. */
    static Bundle opened(SimpleBackPage page) {
        return opening(page).getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
    }

    /** Checks that the next screen opened is this page, and starts it as the system does. */
    static SimpleBackActivity follow(SimpleBackPage page) {
        return start(opening(page));
    }

    private static Intent opening(SimpleBackPage page) {
        settle();
        Intent intent = next();
        assertNotNull("nothing opened", intent);
        assertEquals(page.getId(), intent.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
        return intent;
    }

    /** Opens a page by its id, as Router.showSimpleBack does. */
    static SimpleBackActivity open(SimpleBackPage page) {
        return start(new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getId()));
    }

    private static SimpleBackActivity start(Intent intent) {
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the toolbar menu entry with this title. */
    static void menu(Activity activity, String title) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.actionBar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirm() {
        settle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, each followed by "|". */
    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** A link of the server's starting data, on this server. */
    static String link(String url) {
        return url.replace("{origin}", TestApp.server().origin());
    }

    /** The address the page's WebView loaded. */
    static String webUrl(Activity page) {
        return ((WebView) page.findViewById(R.id.webview)).getUrl();
    }

    /** A finger drag of dy pixels down (up when negative) from the view's middle. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
