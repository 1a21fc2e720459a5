package com.talletia.volunteer.tools;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the home screen's icon does. */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Starts the package's launch activity with the launch intent and opens the screen it routes
     * to (the sign-in screen on a fresh install, the main screen for a signed-in user).
     */
    public static Activity launch() {
        return launchController().get();
    }

    /** As launch; returns the controller of the screen the launcher routes to. */
    public static ActivityController<? extends Activity> launchController() {
        // Only opens the launch activity. The screen it routes to is the next one it starts, which
        // followController waits for. A package with no launch activity gives a null intent here.
        App.open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return App.followController();
    }
}
