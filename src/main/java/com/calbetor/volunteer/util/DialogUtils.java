/*
 * Shows modal AlertDialogs with fixed Chinese button labels and hands the caller's listener
 * straight to the buttons.
 */
package com.calbetor.volunteer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * 确定、取消两个按钮都交给 listener，用 which 区分
     */
    public static void showCommonDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The listener gets BUTTON_POSITIVE or BUTTON_NEGATIVE as which. The dialog dismisses
        // itself after either click.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", listener)
                .show();
    }

    /**
     * 只有一个确定按钮
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // The dialog stays cancelable, so Back or a tap outside closes it without calling
        // listener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .show();
    }
}
