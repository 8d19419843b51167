/*
 * Checks the version check that a screen starts as CheckVersionService. runService takes the
 * started service intent and runs the service as the system would. check first raises the server's
 * version code and name so an update is due, then runs the service and opens the update dialog it
 * started. The tests cover a download that ends in an install intent for the APK, and a failed
 * download that closes the progress dialog. They also cover no offer when the versions match, and
 * a pending update that keeps a successful login from opening the main screen.
 */
package com.calbetor.volunteer.account;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calbetor.volunteer.MainActivity;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.http.ZHHttpHelper;
import com.calbetor.volunteer.service.CheckVersionService;
import com.calbetor.volunteer.ui.account.activity.LoginActivity;
import com.calbetor.volunteer.ui.update.DownloadingHintDialog;
import com.calbetor.volunteer.util.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.State;

import static com.calbetor.volunteer.account.AccountSteps.opened;
import static com.calbetor.volunteer.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: a higher version on the server is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        TestApp.freshServer();
    }

    /** Runs the check the screen started, as the system runs the service. */
    private void runService() {
        // Takes only the next started service, and the test fails at once if it is not
        // CheckVersionService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CheckVersionService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService calls, so the service is created and its start
        // command run here, with flags 0 and start id 1.
        Robolectric.buildService(CheckVersionService.class, service).create().startCommand(0, 1);
    }

    /** Raises the server's version and runs the check; returns the update dialog. */
    private Dialog check() {
        State.Version version = TestApp.server().state().version;
        // Raising the code by one puts the server's version above the installed one.
        version.versionCode++;
        version.versionName = "1.1.0";
        runService();
        // The service opens DownloadingHintDialog as an activity. Building it shows the dialog,
        // which is then the latest dialog.
        Robolectric.buildActivity(DownloadingHintDialog.class, opened(DownloadingHintDialog.class)).setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aHigherVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog hint = check();
        assertEquals("发现新版本(1.1.0)", ((TextView) hint.findViewById(R.id.id_title_tv)).getText().toString());
        // The update dialog cannot be dismissed without choosing a button.
        assertFalse(shadowOf(hint).isCancelable());

        hint.findViewById(R.id.id_confirm_btn).performClick();
        // Confirming downloads the file and starts an ACTION_VIEW intent with the APK MIME type.
        // The saved file must be canlian.apk and contain the new version name, the progress must
        // reach 100 and the download notification must be posted under id -12345.
        Intent install = opened(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("canlian.apk", apk.getName());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("1.1.0"));
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("正在下载新版本", shadowOf(shadowOf(notes).getNotification(-12345)).getContentTitle());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        State.Version version = TestApp.server().state().version;
        // Points the download at a file name other than canlian.apk, while the version check still
        // offers the update.
        version.downloadUrl = version.downloadUrl.replace("canlian.apk", "gone.apk");
        check().findViewById(R.id.id_confirm_btn).performClick();
        TestApp.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theInstalledVersionIsNotOffered() {
        // The HTTP pool's completed-task count is read before the check, so the wait can tell when
        // the version request has finished. With equal versions, no activity is started
        // afterwards.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) ZHHttpHelper.getInstance().getAsyncHttpClient().getThreadPool();
        long done = requests.getCompletedTaskCount();
        Robolectric.buildActivity(LoginActivity.class).setup();
        runService();
        TestApp.waitFor(() -> requests.getCompletedTaskCount() > done);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPendingUpgradeStopsTheLogin() {
        // The update dialog is opened first, then a correct login is made. The server answers and
        // an authMark is stored, yet the login screen stays open and no main screen is started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        check();
        type(login, R.id.et_phone, TestApp.PHONE);
        type(login, R.id.et_password, TestApp.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(() -> !AccountUtil.getAuthMark(login).isEmpty());
        assertFalse(login.isFinishing());
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
