/*
 * Opens the online class and settings pages directly with Pages.open, taps their entries, and
 * checks what each tap starts. Pages.follow asserts that the next started intent names the
 * expected page and then builds it, while Pages.opened only reads its arguments. A web page's
 * address is checked through Pages.webUrl, and videos through the intent handed to the system.
 */
package com.calbetor.volunteer.home;

import android.content.Intent;

import com.calbetor.volunteer.R;
import com.calbetor.volunteer.TestApp;
import com.calbetor.volunteer.constant.ConstantUrl;
import com.calbetor.volunteer.router.SimpleBackPage;
import com.calbetor.volunteer.ui.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 43 and 44: the online class's pages and videos; help, about us and the agreement from the settings. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void start() {
        TestApp.freshServer();
    }

    @Test
    public void onlineClassButtonsOpenCoursewareAndPlayVideos() {
        // Opened on its own, with no home screen before it.
        SimpleBackActivity page = Pages.open(SimpleBackPage.ONLINECLASS);
        assertEquals("在线课堂", page.getSupportActionBar().getTitle());
        page.findViewById(R.id.ll_service_ear).performClick();
        SimpleBackActivity course = Pages.follow(SimpleBackPage.ONLINECLASSDETAIL);
        assertEquals("助聋服务课件", course.getSupportActionBar().getTitle());
        // startsWith, because further query parameters follow the "&".
        assertTrue(Pages.webUrl(course).startsWith("http://courses.example/agedservice/modules/admin/news/View.html?artId=12&"));
        page.findViewById(R.id.ll_app_manual).performClick();
        assertEquals("http://courses.example/agedservice/modules/admin/volunteer/UserManual.html",
                Pages.opened(SimpleBackPage.ONLINECLASSDETAIL).getString("url"));

        page.findViewById(R.id.ll_video_2).performClick();
        Intent video = Pages.next();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals("http://media.example/pudongVideo/2.mp4", video.getDataString());
    }

    @Test
    public void settingsOpenHelpAboutUsAndTheAgreement() {
        SimpleBackActivity settings = Pages.open(SimpleBackPage.SETTING);
        settings.findViewById(R.id.tv_setting_help).performClick();
        SimpleBackActivity help = Pages.follow(SimpleBackPage.HELP);
        assertEquals("使用帮助", help.getSupportActionBar().getTitle());
        assertEquals(ConstantUrl.ONLINE_CLASS_APP_MANUAL, Pages.webUrl(help));

        settings.findViewById(R.id.tv_setting_about_us).performClick();
        SimpleBackActivity about = Pages.follow(SimpleBackPage.ABOUTUS);
        assertEquals("关于我们", about.getSupportActionBar().getTitle());
        // Only the path and artId are checked, so the host and the trailing parameters can vary.
        assertTrue(Pages.webUrl(about).contains("/agedservice/modules/admin/news/View.html?artId=17&"));

        settings.findViewById(R.id.tv_setting_service_agreement).performClick();
        SimpleBackActivity agreement = Pages.follow(SimpleBackPage.SERVICE_AGREEMENT);
        assertEquals("志愿服务协议", agreement.getSupportActionBar().getTitle());
        assertTrue(Pages.webUrl(agreement).contains("/agedservice/modules/admin/news/View.html?artId=16&"));
    }
}
