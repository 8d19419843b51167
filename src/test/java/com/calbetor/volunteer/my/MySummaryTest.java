/*
 * Robolectric tests of the My tab's summary and of changing the avatar. The logIn setup runs
 * before each test, calling TestApp.freshServer() and then TestApp.logIn(). Each test first edits
 * the server's volunteer 12 record through MyScreens.me(), opens the My tab with
 * MyScreens.myTab(), and checks texts, drawables or started screens. The summary tests check the
 * shown figures and the reload on resume. The avatar test goes from a photo file through the
 * picker to the server's stored object and back to the displayed image.
 */
package com.calbetor.volunteer.my;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.util.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 and 21: the My tab's summary, and a new avatar picked, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class MySummaryTest {

    @Before
    public void logIn() {
        TestApp.freshServer();
        TestApp.logIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the ImageView's current drawable was created from, as
     * Robolectric's shadow recorded it.
     */
    private static int resourceOf(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void summaryShowsTheServerFiguresAndRefreshesOnResume() {
        ActivityController<MainActivity> main = MyScreens.myTab();
        MainActivity my = main.get();
        TextView points = my.findViewById(R.id.tv_my_points1);
        // The screen shows "0" points and "0%" until the server's figures arrive, so the test
        // waits until both have changed.
        TestApp.waitFor(() -> !points.getText().toString().equals("0") && !text(my, R.id.tv_my_rate1).equals("0%"));
        assertEquals("张伟", text(my, R.id.tv_my_name));
        assertEquals("13800000012", text(my, R.id.tv_my_phone));
        assertEquals("131", points.getText().toString());
        // The rate is the average as a percentage of 5: 4.5 / 5 × 100 = 90.0, shown with one
        // decimal and a % sign.
        assertEquals("90.0%", text(my, R.id.tv_my_rate1));     // average 4.5 of 5
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_authentication).getVisibility());
        assertEquals(R.drawable.level3, resourceOf(my, R.id.iv_my_level));
        assertEquals(R.drawable.male, resourceOf(my, R.id.iv_my_avatar));

        // The server name is changed after the first load; pausing and resuming must fetch it
        // again, or the wait never ends.
        MyScreens.me().volunteer_name = "张伟强";
        main.pause().resume();
        TestApp.waitFor(() -> text(my, R.id.tv_my_name).equals("张伟强"));
    }

    @Test
    public void unverifiedVolunteerGetsNoBadgeTheFemaleAvatarAndLevelOne() {
        // All three fields are changed before the My tab opens, so the first load already uses
        // them. Grade "0" must show level1, and authentication "0" must hide the badge.
        MyScreens.me().authentication = "0";
        MyScreens.me().sex = "女";
        MyScreens.me().grade = "0";
        MainActivity my = MyScreens.myTab().get();
        assertEquals(View.GONE, my.findViewById(R.id.iv_authentication).getVisibility());
        assertEquals(R.drawable.female, resourceOf(my, R.id.iv_my_avatar));
        assertEquals(R.drawable.level1, resourceOf(my, R.id.iv_my_level));
    }

    @Test
    public void aStaleLoginSendsTheUserBackToLogIn() {
        ActivityController<MainActivity> main = MyScreens.myTab();
        ShadowActivity shadow = shadowOf(main.get());
        // The test pauses first, invalidates the server's authMark and clears the queued started
        // screens. That way, the next started screen it sees can only come from the resume.
        main.pause();
        MyScreens.me().authMark = "signed-in-elsewhere";
        shadow.clearNextStartedActivities();
        main.resume();
        TestApp.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("账号已经失效，重新登录"));
        // A stale login must open the login screen, show the 账号已经失效，重新登录 toast and leave
        // AccountUtil reporting no login.
        assertFalse(AccountUtil.hasLogin(main.get()));
    }

    @Test
    public void aPickedPhotoIsCompressedUploadedSavedAndShown() throws Exception {
        // A 40×30 RGB JPEG is written into the public DCIM folder before the My tab opens. mkdirs
        // is needed first because ImageIO.write does not create the folder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "me.jpg"));
        MainActivity my = MyScreens.myTab().get();
        ImageView avatar = my.findViewById(R.id.iv_my_avatar);

        avatar.performClick();
        // The avatar tap starts the picker for a result. The test builds the picker from that same
        // intent, taps the first photo and the first Button found depth-first, and hands the
        // picker's result back through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(com.lidong.photopicker.PhotoPickerActivity.class, pick.intent).setup().get();
        ListView photos = MyScreens.find(picker.getWindow().getDecorView(), ListView.class);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        MyScreens.find(picker.getWindow().getDecorView(), Button.class).performClick();   // 完成
        shadowOf(my).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The server's icon field becomes non-empty only after the upload and save, so the test
        // waits on it before parsing it as a URI.
        TestApp.waitFor(() -> !MyScreens.me().icon.isEmpty());
        URI icon = URI.create(MyScreens.me().icon);
        assertEquals(URI.create(TestApp.server().origin()).getPort(), icon.getPort());
        // The stored object is keyed by the icon URL's path without its leading slash, and the
        // path must start with /pdzhiyuanzhe/head/.
        byte[] stored = TestApp.server().state().objects.get(icon.getPath().substring(1));
        assertTrue(icon.getPath().startsWith("/pdzhiyuanzhe/head/"));
        // The stored bytes must begin with 0xFF 0xD8, the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);                   // a JPEG
        TestApp.waitFor(() -> ShadowToast.showedToast("更换成功"));
        TestApp.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);   // loaded from the saved URL
    }
}
