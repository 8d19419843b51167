/*
 * Wraps android.util.Log's five levels, plus a warning that carries a stack trace, behind one
 * isDebug flag, so all logging can be switched off in one place.
 */
package com.calbetor.volunteer.helper;

import android.util.Log;

public class ZHLogUtil {
    /**
     * Private and never reassigned, so every wrapper here currently forwards to Log.
     */
    private static boolean isDebug = true;

    public static void d(String TAG,String content){
        if(isDebug){
            Log.d(TAG,content);
        }
    }

    public static void e(String TAG,String content){
        if(isDebug){
            Log.e(TAG,content);
        }
    }

    public static void i(String TAG,String content){
        if(isDebug){
            Log.i(TAG,content);
        }
    }

    public static void v(String TAG,String content){
        if(isDebug){
            Log.v(TAG,content);
        }
    }

    public static void w(String TAG,String content){
        if(isDebug){
            Log.w(TAG,content);
        }
    }

    // Logs a warning together with the current stack trace
    public static void t(String TAG,String content){
        if(isDebug){
            // The Throwable is created only when logging is on.
            Log.w(TAG,content,new Throwable());
        }
    }
}
