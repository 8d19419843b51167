/*
 * Shows a modal spinner dialog with an optional message line. A static cache holds one shared
 * instance tied to the context that created it. show(context) reuses the cached dialog when the
 * same context asks again and builds a new one otherwise. hide(context) acts only for that same
 * context and then empties the cache.
 */
package com.calbetor.volunteer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbetor.volunteer.R;

/**
 * 加载中等待框：转圈加一行提示文字，样式与 loading_dlg_bg 一致。
 * 静态的 show/hide 为同一个 Context 共用一个等待框。
 */
public class WaitDialog extends Dialog {

    /**
     * Holds its owner context until hide is called with that same context.
     */
    private static WaitDialog sWaitDialog;

    private Context mOwner;
    private TextView mMessageView;

    public WaitDialog(Context context) {
        super(context, R.style.loading_dlg_bg);
        mOwner = context;
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        mMessageView = (TextView) findViewById(R.id.tv_wait_message);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
        // An empty or null message hides the text line, so only the spinner shows.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public static WaitDialog show(Context context) {
        // Owners are compared by identity, so a different Context object gets a new dialog; the
        // one cached before is not dismissed here.
        if (sWaitDialog == null || sWaitDialog.mOwner != context) {
            sWaitDialog = new WaitDialog(context);
            sWaitDialog.setMessage("加载中...");
        }
        // Calling show twice with the same context displays the dialog only once.
        if (!sWaitDialog.isShowing()) {
            sWaitDialog.show();
        }
        return sWaitDialog;
    }

    public static void hide(Context context) {
        if (sWaitDialog != null && sWaitDialog.mOwner == context) {
            if (sWaitDialog.isShowing()) {
                sWaitDialog.dismiss();
            }
            // Emptying the cache means the next show builds a fresh dialog with the default
            // message.
            sWaitDialog = null;
        }
    }
}
