/*
 * Gives Toastor a showToast(String) method that forwards to showSingletonToast. Each instance is
 * built around a Context.
 */
package com.calbetor.volunteer.util;

import android.content.Context;

import com.calbetor.volunteer.helper.Toastor;

/**
 * 与 Toastor 相同，新的提示替换前一条
 */
public class ToastUtils extends Toastor {

    public ToastUtils(Context context) {
        super(context);
    }

    public void showToast(String text) {
        showSingletonToast(text);
    }
}
