/*
 * Drives the service settings screen under Robolectric for a logged-in volunteer and checks the
 * service area and the service times. Before each test the server state is reset, the volunteer
 * logs in, and the settings activity is opened from the My tab. Each test taps from there into the
 * address list and street picker, or into the time dialog. It then compares what the screens show
 * with the srv_region or srv_time JSON that MyScreens.me() returns after the save. The expected
 * strings rely on the starting data the first asserts show: streets 陆家嘴街道 and 花木街道, and three
 * saved time slots.
 */
package com.calbetor.volunteer.my;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 23 and 24: the service area and the service times, from the service settings page. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingTest {

    /**
     * Rebuilt before every test; each test starts its taps from this activity, so no screen
     * carries over between tests.
     */
    private Activity settings;

    @Before
    public void openSettings() {
        TestApp.freshServer();
        TestApp.logIn();
        Activity my = MyScreens.myTab().get();
        // Under Robolectric a click that starts an activity only records the intent, so the
        // settings screen does not exist until MyScreens.open(my) builds it.
        my.findViewById(R.id.ll_my_servicesetting).performClick();
        settings = MyScreens.open(my);
    }

    /**
     * Reads only row 0, after waiting for the list to have at least one child, so the shown
     * service area is taken to be a single row.
     */
    private static String areaRow(RecyclerView list) {
        // Without this wait, getChildAt(0) gives null while the list is still loading, and the
        // findViewById below throws.
        TestApp.waitFor(() -> list.getChildCount() > 0);
        // The text puts a space before each street, e.g. " 陆家嘴街道 花木街道", which is why every
        // expected value here starts with a space.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString();
    }

    @Test
    public void theAreaShowsTheSavedStreetsAndSavesTheChosenOnes() {
        settings.findViewById(R.id.tv_service_area).performClick();
        // A controller is kept instead of the activity, so the address list can be paused while
        // the street screen is in front and resumed at the end.
        ActivityController<Activity> address = MyScreens.opened(settings);
        RecyclerView list = address.get().findViewById(R.id.id_item_remove_recyclerview);
        assertEquals(" 陆家嘴街道 花木街道", areaRow(list));

        list.getChildAt(0).performClick();
        Activity streets = MyScreens.open(address.get());
        // The row is checked again only after the resume below, so the test requires the list to
        // reload on resume rather than while paused.
        address.pause();
        streets.findViewById(R.id.ll_setting_address).performClick();
        MyScreens.pickInDialog(0);          // 沪东新村街道 on
        MyScreens.pickInDialog(1);          // 陆家嘴街道 (saved) off
        MyScreens.confirm();
        // The label uses the same leading-space form as the list row, with the newly picked 沪东新村街道
        // ahead of the kept 花木街道.
        assertEquals(" 沪东新村街道 花木街道", ((TextView) streets.findViewById(R.id.tv_setting_address)).getText().toString());
        streets.findViewById(R.id.btn_add_address).performClick();
        // srv_region is read only after the street screen has finished, which the save button
        // leads to.
        TestApp.waitFor(streets::isFinishing);
        // One {"address": …} object per street, in the same order as the label shows them.
        assertEquals("[{\"address\":\"沪东新村街道\"},{\"address\":\"花木街道\"}]", MyScreens.me().srv_region);

        address.resume();
        TestApp.waitFor(() -> areaRow(list).equals(" 沪东新村街道 花木街道"));
    }

    /**
     * Confirms the picker without changing anything and leaves by back. It then reopens the street
     * screen and saves at once, expecting the original two streets back.
     */
    @Test
    public void unchangedStreetsLeaveByBackAndSaveAsTheyWere() {
        settings.findViewById(R.id.tv_service_area).performClick();
        ActivityController<Activity> address = MyScreens.opened(settings);
        RecyclerView list = address.get().findViewById(R.id.id_item_remove_recyclerview);
        // Called only to wait for the first row before tapping it; the returned text is ignored.
        areaRow(list);
        list.getChildAt(0).performClick();
        Activity streets = MyScreens.open(address.get());
        streets.findViewById(R.id.ll_setting_address).performClick();
        MyScreens.confirm();                                // the saved streets, as they were
        streets.onBackPressed();
        assertTrue(streets.isFinishing());

        list.getChildAt(0).performClick();
        // A new street screen, built from the intent of the second tap; the one closed by back is
        // not reused.
        Activity again = MyScreens.open(address.get());
        again.findViewById(R.id.btn_add_address).performClick();      // saved without the dialog
        TestApp.waitFor(again::isFinishing);
        // The same two streets in their saved order: a save without opening the dialog keeps the
        // stored area.
        assertEquals("[{\"address\":\"陆家嘴街道\"},{\"address\":\"花木街道\"}]", MyScreens.me().srv_region);
    }

    @Test
    public void theTimesDialogPrechecksTheSavedSlotsAndSavesTheToggledOnes() {
        settings.findViewById(R.id.tv_service_time).performClick();
        // The condition is already true; the call is only a pause after the tap, before the latest
        // dialog is taken.
        TestApp.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fourteen toggles, two per day from Monday to Sunday. The first digit is the day; an id
        // ending in 8 is time 0 and one ending in 10 is time 1.
        int[] slots = {R.id.toggleButton18, R.id.toggleButton110, R.id.toggleButton28, R.id.toggleButton210,
                R.id.toggleButton38, R.id.toggleButton310, R.id.toggleButton48, R.id.toggleButton410,
                R.id.toggleButton58, R.id.toggleButton510, R.id.toggleButton68, R.id.toggleButton610,
                R.id.toggleButton78, R.id.toggleButton710};
        // The saved slots are checked after the dialog appears, so reading at once could find
        // every toggle off.
        TestApp.waitFor(() -> ((ToggleButton) dialog.findViewById(R.id.toggleButton18)).isChecked());
        // Character i stands for day i/2+1 and time i%2. For example, index 5 is day 3, time 1,
        // matching {"day":3,"time":1} in the JSON below.
        StringBuilder checked = new StringBuilder();
        for (int id : slots) {
            checked.append(((ToggleButton) dialog.findViewById(id)).isChecked() ? 1 : 0);
        }
        assertEquals("10000100001000", checked.toString());   // Monday 0, Wednesday 1, Saturday 0

        // Turns Monday time 0 off and Friday time 1 on, then presses OK.
        for (int id : new int[]{R.id.toggleButton18, R.id.toggleButton510, R.id.btn_choice_time_ok}) {
            dialog.findViewById(id).performClick();
            TestApp.waitFor(() -> true);                      // a tap at a time, as a user taps
        }
        TestApp.waitFor(() -> !dialog.isShowing());
        // Sorted by day: Wednesday 1 and Saturday 0 are kept, Friday 1 is added and Monday 0 is
        // gone.
        assertEquals("[{\"day\":3,\"time\":1},{\"day\":5,\"time\":1},{\"day\":6,\"time\":0}]", MyScreens.me().srv_time);
    }
}
