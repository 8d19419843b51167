/*
 * Robolectric tests of the personal info screen, reached from the My tab of a logged-in session.
 * openInfo runs before each test: it calls TestApp.freshServer() and then TestApp.logIn(), taps
 * the info row on the My tab, and builds the started screen into info. Each test opens the
 * single-field edit screen by tapping a row and MyScreens.open, sets the text, and picks the 保存
 * menu item. It then checks the server's volunteer 12 record through MyScreens.me() and the text
 * the info screen shows.
 */
package com.calbetor.volunteer.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 22: the personal info page and the edit page of one field. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * The info screen built in openInfo; text() and both tests read their views from it.
     */
    private Activity info;

    @Before
    public void openInfo() {
        TestApp.freshServer();
        TestApp.logIn();
        Activity my = MyScreens.myTab().get();
        my.findViewById(R.id.ll_my_info).performClick();
        info = MyScreens.open(my);
        TextView qq = info.findViewById(R.id.tv_volunteer_qq);
        // The tests read several fields right after setup and the screen fills them
        // asynchronously, so setup blocks until the QQ field has text.
        TestApp.waitFor(() -> qq.getText().length() > 0);
    }

    /**
     * Returns a view's text as a String; the id must belong to a TextView on the info screen or
     * the cast fails.
     */
    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedFieldReachesTheServerAndShowsOnReturn() {
        assertEquals("张伟", text(R.id.tv_volunteer_name));
        assertEquals("李芳", text(R.id.tv_emergency_name));
        assertEquals("PDZY2018012", text(R.id.tv_sh_volunteer_id));
        assertEquals("20180012", text(R.id.tv_volunteer_qq));

        info.findViewById(R.id.ll_volunteer_qq).performClick();
        Activity edit = MyScreens.open(info);
        EditText field = edit.findViewById(R.id.et_info);
        assertEquals("20180012", field.getText().toString());
        field.setText("99887766");
        edit.onBackPressed();                               // leaving unsaved asks first
        assertNotNull(ShadowDialog.getLatestDialog());
        // Answering the leave prompt with the negative button must leave the edit screen running,
        // so the typed value is still there to save.
        MyScreens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.isFinishing());

        MyScreens.menu(edit, "保存");
        // Saving finishes the edit screen, and only after that is the server record checked for
        // the new QQ in its tencent field.
        TestApp.waitFor(edit::isFinishing);
        assertEquals("99887766", MyScreens.me().tencent);
        // The info screen shows the new value only after it reloads, so the test waits for the
        // text instead of asserting at once.
        TestApp.waitFor(() -> text(R.id.tv_volunteer_qq).equals("99887766"));
    }

    @Test
    public void aPhoneOfAnotherVolunteerIsRefused() {
        info.findViewById(R.id.ll_volunteer_phone).performClick();
        Activity edit = MyScreens.open(info);
        ((EditText) edit.findViewById(R.id.et_info)).setText("13800000013");
        // The toast count is taken before saving so that any later increase can only come from the
        // save's refusal, whatever was shown earlier.
        int toasts = ShadowToast.shownToastCount();
        MyScreens.menu(edit, "保存");
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts);   // the refusal
        assertFalse(edit.isFinishing());
        // A refused save leaves the phone at 13800000012 both in the server record of volunteer 12
        // and on the info screen.
        assertEquals("13800000012", MyScreens.me().mobile_phone);
        assertEquals("13800000012", text(R.id.tv_volunteer_phone));
    }
}
