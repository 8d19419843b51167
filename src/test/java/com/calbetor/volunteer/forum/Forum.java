package com.calbetor.volunteer.forum;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.SimpleBackActivity;
import com.calbetor.volunteer.ui.forum.activity.CommentDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Drives the forum screens as a user does: tabs, rows, menus, dialogs, the comment popup. */
final class Forum {

    private Forum() {
    }

    /** The main screen on the Forum tab, its grid loaded. */
    static ActivityController<MainActivity> tab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestApp.waitFor(() -> main.getSupportFragmentManager().getFragments().get(1).getView() != null);
        RecyclerView grid = grid(main);
        TestApp.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 4);
        return controller;
    }

    static RecyclerView grid(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleView);
    }

    /** A tile or entry of the forum grid, tapped: the page it opens. */
    static Activity tile(MainActivity main, int position) {
        row(grid(main), position).performClick();
        return open(main, SimpleBackActivity.class).get();
    }

    /** A post of a section list, tapped: its page. */
    static ActivityController<SimpleBackActivity> post(Activity section, int position) {
        row(list(section, R.id.recycleView), position).performClick();
        return open(section, SimpleBackActivity.class);
    }

    /** A comment of a post page, tapped: its page, once the comment has loaded. */
    static CommentDetailActivity comment(Activity post, int position) {
        row(list(post, R.id.rv_post_comment), position).performClick();
        CommentDetailActivity comment = open(post, CommentDetailActivity.class).get();
        TextView name = comment.findViewById(R.id.tv_name);
        TestApp.waitFor(() -> name.length() > 0);
        return comment;
    }

    /** The forum's toolbar item "发帖": the post editor. */
    static Activity editor(MainActivity main) {
        tapMenu(main, "发帖");
        return open(main, SimpleBackActivity.class).get();
    }

    /** Chooses the editor's section: 0 志愿互助, 1 志愿秀. */
    static void pickSection(Activity editor, int index) {
        editor.findViewById(R.id.nice_spinner_select).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(index);
    }

    /** The screen that from opened last of class cls, built and started. */
    static <A extends Activity> ActivityController<A> open(Activity from, Class<A> cls) {
        TestApp.waitFor(() -> true);
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
                TestApp.waitFor(() -> true);
                return controller;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " opened");
    }

    /** The page's list once its first answer has landed. */
    static RecyclerView list(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Row pos of a list, scrolled into view; a later answer may have replaced the adapter meanwhile. */
    static View row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder holder;
        while ((holder = list.findViewHolderForAdapterPosition(pos)) == null) {
            list.scrollToPosition(pos);
            // a new adapter is laid out at the next frame
            TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null || after(16));
        }
        return holder.itemView;
    }

    /** Each row's visible texts joined by "|", as laid out on the screen. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows;
    }

    /** The visible texts of a view tree joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static MenuItem menu(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** Taps the toolbar item with this title. */
    static void tapMenu(Activity activity, String title) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(activity, title));
        TestApp.waitFor(() -> true);
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE "确定", ...) of the dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestApp.waitFor(() -> true);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types text into the comment popup and taps send. */
    static void send(String text) {
        View content = popup().getContentView();
        ((EditText) content.findViewById(R.id.dialog_comment_content)).setText(text);
        content.findViewById(R.id.dialog_comment_send).performClick();
    }

    /** Lets the clock run on by ms. */
    static boolean after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return false;
    }

    /** A finger pulls the list down by 400 px. */
    static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 410, 410};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
