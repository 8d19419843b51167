/*
 * Converts sp to pixels with the user's font scale, rounding to nearest: 14 sp at scaledDensity 3
 * gives 42.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

public class ScreenUtils {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
