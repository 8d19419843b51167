/*
 * Reports connectivity through ZHNetWorkUtil, converts dp to pixels, and reads the action bar and
 * status bar heights in pixels.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.calbetor.volunteer.AppContext;

public class OSUtil {

    /**
     * 当前是否联网
     */
    public static boolean hasInternet() {
        // Uses the application-wide context from AppContext, so callers need no context.
        return ZHNetWorkUtil.isNetworkAvailable(AppContext.getContext());
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 标题栏高度加上状态栏高度
     */
    public static int getAppBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        int actionBarHeight = 0;
        // If the theme lacks actionBarSize, the bar counts as 0 and only the status bar height is
        // returned.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight + getStatusBarHeight();
    }

    /**
     * 系统状态栏高度
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework dimension by name. An id of 0 means it was not found, and 0 px is
        // returned.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
