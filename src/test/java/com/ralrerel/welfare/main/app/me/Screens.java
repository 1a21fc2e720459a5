package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the tests of the me and diary screens: start the app as the launcher does, find
 * and click views, and read or prepare backend data with the master key.
 */
public final class Screens {
    private Screens() {
    }

    /** The screens started by these helpers, so that closeAll can end them. */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> STARTED =
            new ArrayList<>();

    /** Creates, starts and resumes the activity that the intent names (as App.start does). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The class is set here, so the intent names the activity whatever the caller put in it.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        org.robolectric.android.controller.ActivityController<T> c =
                org.robolectric.Robolectric.buildActivity(cls, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /** Waits until the app starts another screen, then opens it (App.followController); closeAll ends it. */
    public static Activity follow() {
        org.robolectric.android.controller.ActivityController<? extends Activity> c = App.followController();
        STARTED.add(c);
        return c.get();
    }

    /**
     * Ends every screen these helpers started, as leaving them does (call after each test): their
     * view models let go of the app-wide event bus, which outlives a test.
     */
    public static void closeAll() {
        // Newest first, so a screen ends before the one under it.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished already
            }
        }
        // Cleared so the next test starts with no screens of its own.
        STARTED.clear();
    }

    /** Starts the launcher for the signed-in user and returns the main screen it routes to. */
    public static MainActivity launch() {
        // The launcher activity only routes, so the screen it starts is followed to get the main
        // screen.
        STARTED.add(App.openController(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())));
        Activity main = follow();
        assertTrue("the launcher routes a signed-in user to the main screen", main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** The first view under root that shows exactly this text. */
    public static TextView text(View root, String text) {
        // Only an exact match of the whole text counts, not a substring.
        List<View> found = Rig.views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    public static boolean shows(View root, String text) {
        TextView v = text(root, text);
        // A view that exists but is hidden or off-window does not count as shown.
        return v != null && v.isShown();
    }

    /** Waits until a view showing the text is on screen and returns it. */
    public static TextView waitText(Activity a, String text) {
        App.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> {
            // Rows appear as data arrives, so the window is laid out anew on each poll.
            layout(a.getWindow().getDecorView());
            return shows(a.getWindow().getDecorView(), text);
        });
        return text(a.getWindow().getDecorView(), text);
    }

    /** Lays out a list so that its rows exist as views. */
    public static void layout(View v) {
        View root = v.getRootView();
        // 720 px is the 360 dp width of the configured screen at xhdpi (2 px per dp); the height
        // may grow to 4000 px so long lists lay out more rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** The row views of a RecyclerView by adapter position, laid out (rows still animating out left aside). */
    public static List<View> rows(RecyclerView list) {
        layout(list);
        List<View> out = new ArrayList<>();
        // Positions with no holder, off screen or animating out, are left out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                out.add(holder.itemView);
            }
        }
        return out;
    }

    /** Opens the Me tab of the main screen and waits for its extras (counts and entries). */
    public static void meTab(MainActivity main) {
        click(main.findViewById(com.ralrerel.welfare.R.id.tab_me));
        App.waitFor("the Me tab", () -> {
            layout(main.getWindow().getDecorView());
            View v = main.findViewById(com.ralrerel.welfare.R.id.layout_diary);
            return v != null && v.isShown();
        });
    }

    /** The row of a list (the child of the RecyclerView) that holds the view. */
    public static View rowOf(View v) {
        // It walks up until the parent is the RecyclerView; if none is found, v ends null and the
        // assertion fails.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertNotNull("a list row", v);
        return v;
    }

    /** The row of the list that shows the text, once it is on screen. */
    public static View row(Activity a, String text) {
        return rowOf(waitText(a, text));
    }

    /**
     * The row of the diary feed that shows this diary. Others' tests add diaries to the same
     * backend all the time, so the feed is scrolled on (loading more) until the diary shows.
     */
    public static View feedRow(Activity feed, String title) {
        RecyclerView list = feed.findViewById(com.ralrerel.welfare.R.id.recycle_diary_list);
        // Kept in an array so the lambda can update it between polls.
        int[] loaded = {0};
        App.waitFor("the diary " + title + " in the feed", () -> {
            layout(list);
            if (shows(list, title)) {
                return true;
            }
            int count = list.getAdapter().getItemCount();
            // It scrolls only when the count has grown, so each page asks for one more, and it
            // waits while a page is loading.
            if (count > loaded[0]) {
                // a page arrived without the diary: on to the next
                loaded[0] = count;
                scrollToEnd(list);
            }
            return false;
        });
        return rowOf(text(list, title));
    }

    /** Ends a drag of the list at its bottom: the scroll state goes to dragging and back to idle. */
    public static void scrollToEnd(RecyclerView list) {
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(list);
            // setScrollState is private; going to dragging and then idle lets listeners that act
            // on the return to idle see a finished drag.
            java.lang.reflect.Method m = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            m.setAccessible(true);
            m.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            m.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        // The latest toast may be left over from earlier in the test, so callers wait for the text
        // they expect.
        CharSequence t = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    public static void click(View v) {
        assertNotNull("view to click", v);
        // A hidden, disabled or non-clickable view fails, as a user could not tap it.
        assertTrue("clickable " + v, v.isShown() && v.isEnabled() && v.isClickable());
        v.performClick();
    }

    // ------------------------------------------------------------------ backend (master key)

    public static JSONObject date(long offsetMs) {
        try {
            // The backend's date type: an ISO-8601 UTC instant, so an offset of -HOUR gives an
            // hour before now.
            return new JSONObject().put("__type", "Date")
                    .put("iso", java.time.Instant.ofEpochMilli(System.currentTimeMillis() + offsetMs).toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets fields of an object (of any user too) with the master key. */
    public static void put(String className, String id, JSONObject fields) {
        Rest.json("PUT", "classes/" + className + "/" + id, fields);
    }

    /** A new object made with the master key; returns its id. */
    public static String post(String className, JSONObject fields) {
        try {
            return Rest.json("POST", "classes/" + className, fields).getString("objectId");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static JSONObject object(String className, String id) {
        return Rest.json("GET", "classes/" + className + "/" + id, null);
    }

    /**
     * A diary as the app publishes it (cover, picture blocks with captions, author), made with the
     * master key; returns its id.
     */
    public static String diary(String authorId, String title, String... captions) {
        try {
            JSONObject d = new JSONObject().put("title", title)
                    .put("author", pointer("_User", authorId))
                    .put("cover", new JSONObject().put("coverUrl", Rest.SERVER + "files/welfareApp/cover.jpg")
                            .put("width", 400).put("height", 300))
                    .put("publishdatetime", date(0));
            org.json.JSONArray pics = new org.json.JSONArray();
            for (String caption : captions) {
                // Each caption names its own picture, so caption "a" gives files/welfareApp/a.jpg,
                // titled "a".
                pics.put(new JSONObject().put("url", Rest.SERVER + "files/welfareApp/" + caption + ".jpg")
                        .put("title", caption).put("width", 400).put("height", 300));
            }
            d.put("contentPics", pics);
            return post("Diary", d);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static JSONObject pointer(String className, String id) {
        try {
            // The kit's pointer string is parsed into an object so it can be nested in request
            // bodies.
            return new JSONObject(com.ralrerel.welfare.main.app.campaign.CampaignTestKit.pointer(className, id));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The user comes back to a screen (it is paused and resumed, as when the screen on top closes). */
    public static void comeBackTo(Activity a) {
        try {
            // mInstrumentation is a private field of Activity, hence the reflection.
            java.lang.reflect.Field f = Activity.class.getDeclaredField("mInstrumentation");
            f.setAccessible(true);
            android.app.Instrumentation instrumentation = (android.app.Instrumentation) f.get(a);
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnResume(a);
            // Runs what the resume posted before the caller checks the screen.
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as this user (signed up before with the password "secret1"). */
    public static void signIn(com.parse.ParseUser user) {
        try {
            // Logging out first ends whichever user was signed in last.
            com.parse.ParseUser.logOut();
            com.parse.ParseUser.logIn(user.getUsername(), "secret1");
        } catch (com.parse.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the dialog on top with one of its buttons. */
    public static void answer(int button) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog asks", d);
        assertTrue("a dialog asks", d.isShowing());
        // The app shows either the support or the framework AlertDialog; any other dialog fails
        // the cast.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(button).performClick();
        }
        // Runs the button's handler and what it posts before the caller checks.
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
