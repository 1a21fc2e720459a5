package com.talletia.volunteer.tools;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the home screen's icon does. */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Starts the package's launch activity with the launch intent and opens the screen it routes
     * to (the sign-in screen on a fresh install, the main screen for a signed-in user).
     */
    public static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Robolectric.buildActivity(cls, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return App.follow();
    }
}
