package com.talletia.volunteer.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: boots the Application and the launcher under Robolectric against the
 * backend on this machine, follows the screens the launcher routes to, prints the screen it lands
 * on (activity and view tree with texts) and writes a PNG of it to target/run-app/. With
 * -DrunApp.user=E-MAIL -DrunApp.password=PASSWORD that user is signed in before the start
 * (signed up first if new), as on a phone where the user signed in before.
 * Run: mvn -q -B test-compile exec:exec@run-app [-DrunApp.user=... -DrunApp.password=...]
 */
public final class RunApp {

    public static void main(String[] args) {
        // JUnitCore runs Session, so RobolectricTestRunner builds the Android environment that
        // main itself lacks.
        Result r = new JUnitCore().run(Session.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exits with 0 only on success. exit also ends threads the app left running.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The session: one Robolectric "test" that drives the app. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        @Test
        public void run() throws IOException, ParseException {
            String user = System.getProperty("runApp.user");
            // An empty property counts as no user.
            if (user != null && !user.isEmpty()) {
                // Signs in before the launcher starts, so the launcher routes as for a returning
                // user. A missing password is the empty string.
                signIn(user, System.getProperty("runApp.password", ""));
            }
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity a = App.open(launch);
            System.out.println("Application: " + a.getApplication().getClass().getName());
            System.out.println("Launcher:    " + a.getClass().getName());
            // the launcher routes on to the screen for this user
            a = App.follow();
            settle();
            System.out.println("Screen:      " + a.getClass().getName());
            View root = a.getWindow().getDecorView();
            dump(root, "  ");
            // Needs the decor view laid out; a width or height of 0 makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named after the screen's class, so a later run landing on the same screen overwrites
            // the file. runApp.out changes the folder.
            File out = new File(System.getProperty("runApp.out", "target/run-app"), a.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Screenshot:  " + out.getAbsolutePath());
        }

        /** Lets the screen's first loads from the backend arrive (about two seconds). */
        private static void settle() {
            long end = System.currentTimeMillis() + 2000;
            // The condition is only the clock, so the looper keeps idling for 2 s and never
            // reaches the 30 s timeout.
            App.waitFor("the screen's first loads", () -> System.currentTimeMillis() > end);
        }

        private static void signIn(String user, String password) throws ParseException {
            try {
                ParseUser.logIn(user, password);
            } catch (ParseException e) {
                // Parse answers OBJECT_NOT_FOUND both for an unknown user and for a wrong
                // password. With a wrong password for an existing user, the signUp below then
                // fails because the name is taken.
                if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    throw e;
                }
                ParseUser u = new ParseUser();
                u.setUsername(user);
                u.setEmail(user);
                u.setPassword(password);
                u.signUp();
            }
            System.out.println("Signed in:   " + ParseUser.getCurrentUser().getUsername());
        }

        static void dump(View v, String indent) {
            // Views that are invisible or gone are skipped, and so are their children.
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    // An id with no resource entry name is printed in hex.
                    id = " id/" + v.getResources().getResourceEntryName(v.getId());
                } catch (Resources.NotFoundException e) {
                    id = " id=0x" + Integer.toHexString(v.getId());
                }
            }
            // Texts are printed as they are; a line break in a text also breaks the dump's line.
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " " + v.getWidth() + "x" + v.getHeight());
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
