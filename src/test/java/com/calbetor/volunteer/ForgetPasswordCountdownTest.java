package com.calbetor.volunteer;

import android.app.Activity;
import android.widget.TextView;

import com.calbetor.volunteer.util.TimeCountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordCountdownTest {
    @Test
    public void codeButtonCountsDownThenOffersAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        new TimeCountUtil(activity, 60000, 1000, button).start();
        ShadowLooper.idleMainLooper();
        assertFalse(button.isClickable());
        assertTrue(button.getText().toString().matches("\\(\\d+S\\)"));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
