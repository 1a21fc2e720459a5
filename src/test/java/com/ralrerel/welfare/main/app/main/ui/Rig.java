package com.ralrerel.welfare.main.app.main.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;
import com.talletia.volunteer.tools.Rest;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Helpers of the home, discovery and messages tests: the main screen reached as the launcher
 * reaches it, views by text, rows of lists, and set-up or checks over REST with the master key.
 */
public final class Rig {
    private Rig() {
    }

    /** The main screen of the signed-in user, reached through the launcher. */
    public static MainActivity main() {
        return mainController().get();
    }

    /** The controller of the main screen of the signed-in user, reached through the launcher. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> mainController() {
        ActivityController<? extends Activity> c = Launcher.launchController();
        // Guards the unchecked cast below.
        assertTrue("the launcher opened " + c.get().getClass().getName(), c.get() instanceof MainActivity);
        return (ActivityController<MainActivity>) c;
    }

    /** Signs up a user with these fields set (values as the app stores them) and leaves it signed in. */
    public static ParseUser user(String nick, Object... fields) throws ParseException {
        return made(App.signUp(nick, fields));
    }

    /** Creates a user over REST (Rest.user), removed by cleanUp; returns its id. */
    public static String restUser(Object... fields) {
        // The user is kept as a reference by id only, which is enough for cleanUp to delete it.
        return made(ParseObject.createWithoutData(ParseUser.class, Rest.user(fields))).getObjectId();
    }

    /**
     * Static, so it outlives a single test: each test must call cleanUp, or its objects stay
     * listed for the next one.
     */
    private static final List<ParseObject> CREATED = new ArrayList<>();

    /** Records an object of the test, removed by cleanUp. */
    public static <T extends ParseObject> T made(T object) {
        CREATED.add(object);
        return object;
    }

    /** The users the test made. */
    public static List<ParseUser> users() {
        List<ParseUser> out = new ArrayList<>();
        for (ParseObject o : CREATED) {
            if (o instanceof ParseUser) {
                out.add((ParseUser) o);
            }
        }
        return out;
    }

    /** Deletes the objects and users the test made (master key), newest first. */
    public static void cleanUp() {
        for (int i = CREATED.size() - 1; i >= 0; i--) {
            ParseObject o = CREATED.get(i);
            // Never saved, so there is nothing on the server to delete.
            if (o.getObjectId() == null) {
                continue;
            }
            // Users live under users/, every other class under classes/<name>/.
            String path = o instanceof ParseUser ? "users/" + o.getObjectId()
                    : "classes/" + o.getClassName() + "/" + o.getObjectId();
            try {
                // Rest.json fails with an AssertionError, and a missing object must not stop the
                // remaining deletes.
                Rest.json("DELETE", path, null);
            } catch (AssertionError e) {
                // already gone
            }
        }
        CREATED.clear();
    }

    /** The fragment shown in the main screen's tab container. */
    public static Fragment tab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several fragments are shown, the last one wins; the result is null when every one
            // is hidden.
            if (f.getId() == com.ralrerel.welfare.R.id.main_container && !f.isHidden()) {
                shown = f;
            }
        }
        return shown;
    }

    /** Every view under root (itself included) that matches. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        return out;
    }

    private static void collect(View v, Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), match, out);
            }
        }
    }

    /** The shown TextView whose text is exactly this, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares the String with any CharSequence, spanned text included, and
        // needs an exact match. The first hit in depth-first order is returned.
        for (View v : views(root, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()))) {
            return (TextView) v;
        }
        return null;
    }

    /** The child of a list (one of its laid-out rows) that holds a TextView with this text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Matches part of the text and ignores visibility; rows that are not laid out are
            // never looked at.
            if (!views(child, v -> v instanceof TextView
                    && ((TextView) v).getText().toString().contains(text)).isEmpty()) {
                return child;
            }
        }
        return null;
    }

    /** Pulls the list down: what the refresh gesture ends in (the layout's listener is called). */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // The refresh listener is private, so it is read by reflection; if none was set, the
            // call below throws a NullPointerException.
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // The spinner state is set first, as the gesture leaves it, and then the listener is
            // called.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its last row and lays it out, as a user reaching the end does. */
    public static void scrollToEnd(RecyclerView list) {
        // On an empty adapter the position is -1, and no row is ever found.
        rowAt(list, list.getAdapter().getItemCount() - 1);
    }

    /** Flings the list to its end and lets it come to rest there. */
    public static void fling(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // && binds tighter than ||, so the first 100 ms step always runs. After that the loop
        // stops once the list is at rest, or after 50 steps (5 s of looper time).
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || i == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The row of the list at this adapter position, scrolled into view. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        App.waitFor("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A date after the dates other data use, later on each run (so this run's objects come first in
     * a newest-first list): 9990-01-01 plus the seconds since 2023-11-14, plus the offset in seconds.
     */
    public static Date future(int offsetSeconds) {
        // Each offset second adds 1000 ms: future(5) lies 5 s after future(0) within the same
        // second.
        return new Date(253086768000000L + (System.currentTimeMillis() / 1000 - 1700000000L + offsetSeconds) * 1000L);
    }

    /** A number larger than the same number of any earlier run (seconds since 1970). */
    public static int rising() {
        // Seconds, not milliseconds, so the value fits an int.
        return (int) (System.currentTimeMillis() / 1000);
    }
}
