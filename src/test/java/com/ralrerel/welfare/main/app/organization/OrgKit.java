package com.ralrerel.welfare.main.app.organization;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.me.MineExtraFragment;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import rx.Subscription;

/**
 * What the organization and people tests share: a signed-in start through the launcher, finding
 * and clicking views as a user would, and set-up / checks over REST with the master key (for what
 * other users or an operator would have done).
 */
public final class OrgKit {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private OrgKit() {
    }

    // ---- start -------------------------------------------------------------------------------

    /** Follows the next screen the app starts and checks which one it is. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Activity next = App.follow();
        assertEquals(expected, next.getClass());
        // The cast holds because the class was just asserted equal to expected.
        return (T) next;
    }

    /**
     * Opens the Me tab and waits until its extra part has loaded the user (its participation count,
     * which the test sets to 3 so that the load shows) and the organization.
     */
    public static MineExtraFragment openMeTab(MainActivity main) {
        tapText(main, "我的");
        // A one-element array, so the lambda can hand the fragment out.
        MineExtraFragment[] extra = {null};
        App.waitFor("the Me tab's entries", () -> {
            // The Me tab is found by its fragment tag. It has no view until it has been created,
            // so the first polls return false.
            Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab_me");
            if (me == null || me.getView() == null) {
                return false;
            }
            // The extra part is a child fragment. It only counts once its own view exists.
            for (Fragment f : me.getChildFragmentManager().getFragments()) {
                if (f instanceof MineExtraFragment && f.getView() != null) {
                    extra[0] = (MineExtraFragment) f;
                }
            }
            // Both the organization load must have finished and the participation count shown. The
            // data can arrive before the text is bound.
            return extra[0] != null && done(extra[0], "mOrgSub")
                    && "3".contentEquals(((TextView) extra[0].getView()
                            .findViewById(R.id.tv_participate_count)).getText());
        });
        // One more layout binds rows that came in with the last load.
        layout(root(main));
        return extra[0];
    }

    /** Whether the screen's load held in this field has finished. */
    private static boolean done(Object target, String field) {
        try {
            // getDeclaredField looks only at the runtime class. A field declared in a superclass
            // fails here.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            Subscription s = (Subscription) f.get(target);
            // A null subscription means the load has not started yet. An unsubscribed one means it
            // finished.
            return s != null && s.isUnsubscribed();
        } catch (ReflectiveOperationException e) {
            // Reflection failures fail the test instead of returning false, which would make
            // waitFor time out on a renamed field.
            throw new AssertionError(e);
        }
    }

    // ---- views -------------------------------------------------------------------------------

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits for a shown text view with exactly this text. */
    public static TextView waitText(View root, String text) {
        TextView[] tv = {null};
        App.waitFor("\"" + text + "\"", () -> {
            // Lays out on every poll, so text that arrived since the last check is bound before it
            // is searched.
            layout(root);
            return (tv[0] = CampaignTestKit.text(root, text)) != null;
        });
        return tv[0];
    }

    public static TextView waitText(Activity a, String text) {
        return waitText(root(a), text);
    }

    /** Clicks the first clickable view at or above v, as a finger on v would (nothing if none). */
    public static void tap(View v) {
        View target = v;
        // Climbs the parents as a touch would. The window root's parent is not a View, which ends
        // the walk.
        while (target != null && !target.isClickable()) {
            ViewParent p = target.getParent();
            target = p instanceof View ? (View) p : null;
        }
        if (target != null) {
            target.performClick();
        }
    }

    /** Waits for the text on the screen and taps it. */
    public static void tapText(Activity a, String text) {
        tap(waitText(a, text));
    }

    /** Lays the window out again, so lists bind the rows that came in. */
    public static void layout(View root) {
        View top = root.getRootView();
        // A window that has not been sized yet reports 0. A fixed 720x1280 is used instead, so the
        // measure still lays out the rows.
        int w = top.getWidth() > 0 ? top.getWidth() : 720;
        int h = top.getHeight() > 0 ? top.getHeight() : 1280;
        top.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, w, h);
    }

    /** The row view of a list whose tag (the adapters put their row entity there) matches. */
    public static View row(RecyclerView list, Predicate<Object> tag) {
        layout(list);
        return CampaignTestKit.shownRow(list, tag);
    }

    /** The row (a child of the list) that shows this text, scrolling to it; null if none. */
    public static View rowWithText(RecyclerView list, String text) {
        layout(list);
        return CampaignTestKit.itemNow(list, text);
    }

    /** Waits for the row that shows this text. */
    public static View waitRowWithText(RecyclerView list, String text) {
        View[] row = {null};
        App.waitFor("a row with \"" + text + "\"", () -> (row[0] = rowWithText(list, text)) != null);
        return row[0];
    }

    /** The dialog on top, once one is shown. */
    public static Dialog waitDialog() {
        Dialog[] d = {null};
        // The latest dialog may already be dismissed, so it must also be showing.
        App.waitFor("a dialog", () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing());
        return d[0];
    }

    // ---- backend -----------------------------------------------------------------------------

    /** Signs this user in on the device (the other user of a two-user story). */
    public static ParseUser signIn(String objectId) throws ParseException {
        String username = Rest.gson("GET", "users/" + objectId, null).get("username").getAsString();
        // Assumes the user was created with the tests' shared password. Only the username is
        // looked up.
        return ParseUser.logIn(username, "secret1");
    }

    public static JsonObject pointer(String className, String objectId) {
        return new Gson().fromJson(CampaignTestKit.pointer(className, objectId), JsonObject.class);
    }

    public static JsonObject date(Date d) {
        // Parse's REST Date form is {"__type":"Date","iso":...} in UTC with milliseconds.
        // Locale.US keeps the digits ASCII.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("__type", "Date");
        o.addProperty("iso", f.format(d));
        return o;
    }

    public static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonArray strings(String... items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /**
     * Takes alternating key and value arguments, so object("n", 3, "s", "x") gives
     * {"n":3,"s":"x"}. An odd count throws on the missing value. A value that is not a
     * JsonElement, Number, Boolean or String throws ClassCastException.
     */
    public static JsonObject object(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) keyValues[i], (Boolean) v);
            } else {
                o.addProperty((String) keyValues[i], (String) v);
            }
        }
        return o;
    }

    /** Creates an object of the class; returns its objectId. */
    public static String create(String className, JsonObject fields) {
        // Returns the objectId from Parse's create response.
        return Rest.gson("POST", "classes/" + className, fields).get("objectId").getAsString();
    }

    public static void update(String path, JsonObject fields) {
        Rest.gson("PUT", path, fields);
    }

}
