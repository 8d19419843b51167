/*
 * Wraps Snackbar.make on the given view and shows the message at once, with either a long or a
 * short duration.
 */
package com.calbetor.volunteer.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    /**
     * 较长时间显示
     */
    public static void show(View view, String msg){
        Snackbar.make(view,msg,Snackbar.LENGTH_LONG).show();
    }

    public static void showShort(View view, String msg){
        Snackbar.make(view,msg,Snackbar.LENGTH_SHORT).show();
    }
}
