package com.talletia.volunteer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app under Robolectric as a user would: starts screens from their intents, follows
 * the screens they start, and waits (idling the main looper) for work that goes to the backend.
 */
public final class App {
    private static final long WAIT_MS = 30000;

    private App() {
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Sets the component, so the intent names the class the way started() and openController
        // read it.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** The next activity that the app started (from any screen), or null. */
    public static Intent nextStarted() {
        // Each call takes the intent off the queue, so each started screen is returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts another screen, then opens it. */
    public static Activity follow() {
        return followController().get();
    }

    /** As follow; returns the screen's controller (to pause, resume, recreate or end it). */
    public static ActivityController<? extends Activity> followController() {
        final Intent[] next = {null};
        // The lambda keeps the intent it took; calling nextStarted again would take the next one.
        waitFor("a screen to be started", () -> (next[0] = nextStarted()) != null);
        return openController(next[0]);
    }

    /** Waits until the app starts a screen and checks that it is of this class; returns its intent. */
    public static Intent started(Class<? extends Activity> expected) {
        final Intent[] next = {null};
        waitFor(expected.getSimpleName() + " to be started", () -> (next[0] = nextStarted()) != null);
        // Compares full class names. An intent without a component throws NullPointerException
        // here.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Creates, starts and resumes the screen that an intent the app sent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) {
        return App.<T>openController(intent).get();
    }

    /** As open; returns the screen's controller. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> openController(Intent intent) {
        try {
            // The intent must name a component, and its class must be on this class path. A
            // missing class fails the test.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Hands the result of a screen started for a result back to the screen that started it, as the
     * system does when the screen closes: waits until it finishes, delivers its result code and data.
     */
    public static void returnResult(Activity from, Activity to) {
        waitFor(from.getClass().getSimpleName() + " to finish", from::isFinishing);
        // from's own intent is the one its caller started it with, which lets the shadow find the
        // request code.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Idles once more, so the work onActivityResult posts runs before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time, so the idling and sleeping both count toward the 30 s.
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked once more after the last idle, before the deadline can fail
            // the wait.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The pause leaves time for backend answers on other threads.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A name no other test run uses. */
    public static String unique(String prefix) {
        // Twelve hex digits, i.e. 48 random bits; e.g. "u" gives u plus 12 hex digits.
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * Signs up a new e-mail user on the backend and leaves it signed in, as the app would; fields:
     * more of the user's fields, name then value (as the app stores them).
     */
    public static ParseUser signUp(String nick, Object... fields) throws ParseException {
        String email = unique("u") + "@example.org";
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        user.put("nick", nick);
        // Fields come in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException, and
        // a name that is not a String throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        // Blocks on the backend; a ParseException such as a taken name passes to the caller.
        user.signUp();
        return user;
    }
}
