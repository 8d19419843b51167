package com.calbetor.volunteer.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.model.Entity.VolunteerOrderResBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** Steps the My-area tests share: the My tab, the screens it opens, their dialogs, menus and lists. */
final class MyScreens {

    private MyScreens() {
    }

    /** The main screen on the My tab (logged in), once its summary has come from the server. */
    static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(3).select();
        TextView name = main.get().findViewById(R.id.tv_my_name);
        TestApp.waitFor(() -> !name.getText().toString().equals("未登录"));
        return main;
    }

    /** The screen that the given one started last, built as the system would. */
    static ActivityController<Activity> opened(Activity from) {
        return build(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> build(Intent intent) {
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity open(Activity from) {
        return opened(from).get();
    }

    /** Taps a button of the dialog on top. */
    static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        View button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        button.performClick();
        TestApp.waitFor(() -> true);
    }

    static void confirm() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the toolbar menu item with this title. */
    static void menu(Activity a, String title) {
        Menu m = shadowOf(a).getOptionsMenu();
        for (int i = 0; i < m.size(); i++) {
            if (title.equals(m.getItem(i).getTitle())) {
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Picks row i of a list in the dialog on top. */
    static void pickInDialog(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((android.support.v7.app.AlertDialog) d).getListView();
        TestApp.waitFor(() -> list.getChildCount() > i);
        list.performItemClick(list.getChildAt(i), i, i);
        TestApp.waitFor(() -> true);
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of this type on the screen, or nested in one of its pages. */
    static <F> F page(Activity a, Class<F> type) {
        F found = page(((FragmentActivity) a).getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no page " + type);
        }
        return found;
    }

    private static <F> F page(FragmentManager manager, Class<F> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F nested = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The list of an order tab (a pull-to-refresh list whose row 0 is its header). */
    static ListView orderList(Fragment tab) {
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_order_list_view)).getRefreshableView();
    }

    /** The ids of the orders an order tab lists, once it has some. */
    static List<String> listed(Fragment tab) {
        ListView list = orderList(tab);
        TestApp.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((VolunteerOrderResBean) rows.getItem(i)).id);
        }
        return ids;
    }

    static State.Order order(String id) {
        return TestApp.server().state().order(id);
    }

    static State.Volunteer me() {
        return TestApp.server().state().volunteer(12);
    }

    /** A stand-in's private field (the map and the rating bar show what they hold, nothing more). */
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(o);
                }
            }
        }
    }
}
