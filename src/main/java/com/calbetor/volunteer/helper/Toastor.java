/*
 * Shows short toasts through one shared Toast object, so a new message replaces the visible text
 * right away instead of waiting in a queue behind earlier toasts.
 */
package com.calbetor.volunteer.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 共用一个 Toast，新的提示直接替换旧的文字，不排队。
 */
public class Toastor {

    /**
     * The toast is static, so all Toastor instances, including the new one made on each
     * AppContext.toastShort call, reuse it.
     */
    private static Toast mToast;

    private Context context;

    public Toastor(Context context) {
        // The application context is kept because the static Toast can outlive any activity that
        // created a Toastor.
        this.context = context.getApplicationContext();
    }

    public void showSingletonToast(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    public void showSingletonToast(int resId) {
        showSingletonToast(context.getString(resId));
    }
}
