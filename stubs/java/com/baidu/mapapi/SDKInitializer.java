// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi); not the library's code.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        // The stand-in has no native part and no key check, so there is nothing to load.
    }
}
