// Stand-in for the com.github.phoenix library's BaseApplication; not the library's code.
// The library's widgets read the application context from the static field.
package com.github.phoenix.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    public static Context context;
}
