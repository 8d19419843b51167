/*
 * Shows content as a toast through the app's Toastor helper, using its single-toast call.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

import com.calbetor.volunteer.helper.Toastor;

public class ZHToastUtil {

    public static void showToast(Context context, String content) {
        Toastor toastor = new Toastor(context);
        toastor.showSingletonToast(content);
    }

}
