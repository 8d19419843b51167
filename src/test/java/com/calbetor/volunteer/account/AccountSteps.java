package com.calbetor.volunteer.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.volunteer.TestApp;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests do on a screen: type into a field, read one, wait for a screen to open. */
final class AccountSteps {

    private AccountSteps() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the app opens the screen of this class name or action; screens opened before it are passed over. */
    static Intent opened(String classOrAction) {
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (classOrAction.equals(i.getAction())
                        || i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Intent opened(Class<? extends Activity> screen) {
        return opened(screen.getName());
    }
}
