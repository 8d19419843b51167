/*
 * Builds, without showing, a two-button confirmation dialog. The shorter overload delegates to the
 * longer one with no cancel listener.
 */
package com.calbetor.volunteer.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：一条提示，"确定"和"取消"两个按钮，调用方自己 show()。
 */
public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOk) {
        // Null here gives the negative button no listener of its own.
        return getConfirmDialog(context, message, onOk, null);
    }

    /**
     * onCancel 为 null 时"取消"只关闭对话框。
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOk,
                                                       DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // 只能点按钮关闭：调用方在"取消"里恢复操作按钮，点外面关闭会让按钮一直不可用
        builder.setCancelable(false);
        // Both listeners receive the dialog and the button's which value, so a single listener
        // could tell the two buttons apart.
        builder.setPositiveButton("确定", onOk);
        builder.setNegativeButton("取消", onCancel);
        // Returning the builder rather than a created dialog lets callers change more settings
        // first.
        return builder;
    }
}
