package android.os;

/**
 * Stand-in for android.os.Build on the system class loader only: RxJava 1 looks the Android
 * version up there, where the real class cannot initialise outside Robolectric's sandbox.
 * Robolectric's sandbox still loads the real class for the app and the tests.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 0;
    }
}
