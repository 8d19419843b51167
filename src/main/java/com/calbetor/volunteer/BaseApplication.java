/*
 * Saves the application Context in a static field during onCreate so code without a Context can
 * get it from getContext; the field is null before that.
 */
package com.calbetor.volunteer;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 的地方使用。
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
