package com.ralrerel.welfare.main.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;
import com.talletia.volunteer.tools.Rest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the campaign, comment, featured and summary tests share: a signed-in start through the
 * launcher, finding and clicking views as a user would, and set-up/checks over REST with the
 * master key (as an operator would, for what the app itself cannot do).
 */
public final class CampaignTestKit {
    /**
     * The number of milliseconds in a day.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private CampaignTestKit() {
    }

    /** Signs up a new user and starts the app from its launcher: lands on the main screen. */
    public static MainActivity startSignedIn(String nick) throws ParseException {
        App.signUp(nick);
        return launch();
    }

    /** Starts the app from its launcher for the user signed in now: lands on the main screen. */
    public static MainActivity launch() {
        // Anything other than the main screen, such as a sign-in screen, fails here.
        Activity next = Launcher.launch();
        assertTrue("main screen, not " + next, next instanceof MainActivity);
        return (MainActivity) next;
    }

    /** The views under root (the root included) that are shown and match. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        return found;
    }

    private static void collect(View v, Predicate<View> match, List<View> found) {
        // A hidden view is skipped along with its whole subtree, so only what a user could see is
        // matched.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), match, found);
            }
        }
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView text(View root, String text) {
        // contentEquals is used because getText() may return a Spanned, which a String's equals
        // would never match.
        List<View> found = views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    public static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Waits for a shown text view with exactly this text. */
    public static TextView waitText(Activity a, String text) {
        // A one-slot array lets the lambda hand back the view, since captured locals must be
        // effectively final.
        TextView[] tv = {null};
        App.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> (tv[0] = text(a, text)) != null);
        return tv[0];
    }

    /**
     * The item view of a list whose tag matches (the adapters put their row entity there); the
     * list is scrolled to it as a user would, when it is not on screen.
     */
    public static View row(RecyclerView list, Predicate<Object> tag) {
        View found = shownRow(list, tag);
        // The item count is read again on every pass because the adapter may fill while scrolling.
        // The loop scrolls one position at a time and returns null if nothing matches.
        for (int p = 0; found == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            found = shownRow(list, tag);
        }
        return found;
    }

    /** The item view whose tag matches among the rows the list shows now (no scrolling), or null. */
    public static View shownRow(RecyclerView list, Predicate<Object> tag) {
        // Without a layout pass, the children would still show the rows from before the last data
        // change or scroll.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // The tag may sit on a view nested inside the row, and that tagged view is what gets
            // returned.
            List<View> tagged = views(child, v -> v.getTag() != null && tag.test(v.getTag()));
            if (!tagged.isEmpty()) {
                return tagged.get(0);
            }
        }
        return null;
    }

    /** Lays a list out now, as the next frame would. */
    public static void layOut(RecyclerView list) {
        // Measuring at the list's current size with EXACTLY keeps its bounds and applies any
        // pending scroll or data change.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** After layout the view lies inside its window (within the decor view's height), where a user sees it. */
    public static void assertInWindow(View v) {
        View decor = v.getRootView();
        // Until the pending layout has run, the location and heights read below would be stale.
        App.waitFor("the window laid out", () -> !decor.isLayoutRequested());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // at[1] is the view's top within the window. For example, a top of 1800 plus a height of
        // 200 in a 1920-high decor gives 2000, which is past the bottom and fails.
        assertTrue(v + " at " + at[1] + "+" + v.getHeight() + " in a window of " + decor.getHeight(),
                v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= decor.getHeight());
    }

    /** Waits for the row whose tag matches. */
    public static View waitRow(RecyclerView list, String what, Predicate<Object> tag) {
        View[] row = {null};
        App.waitFor(what, () -> (row[0] = row(list, tag)) != null);
        return row[0];
    }


    /** A date this many days from now (negative: in the past). */
    public static Date days(double n) {
        // Fractions are allowed: 0.5 gives 12 hours ahead, and the cast drops any sub-millisecond
        // part.
        return new Date(System.currentTimeMillis() + (long) (n * DAY));
    }

    /**
     * A sign-up end far beyond any real campaign's (about the year 9000), minus the given minutes:
     * campaigns made with it come first in the app's lists ordered by sign-up end, whatever else
     * the shared database holds.
     */
    public static Date top(int minutesBefore) {
        // The 60_000L literal makes the product long, so large minute counts do not overflow int.
        // For example, top(5) is 300,000 ms earlier than top(0).
        return new Date(FAR - minutesBefore * 60_000L);
    }

    private static final long FAR = 221_000_000_000_000L;

    // ---- objects a test made, removed after it ----

    private static final List<String[]> CREATED = new ArrayList<>();

    /** Saves objects and keeps them to be removed by removeCreated(). */
    public static void saveAll(List<? extends ParseObject> objects) throws ParseException {
        // Saving comes first so each object has an objectId to track.
        ParseObject.saveAll(objects);
        for (ParseObject o : objects) {
            track(o);
        }
    }

    public static <T extends ParseObject> T track(T o) {
        // The list is static and shared by every test in the JVM until removeCreated() clears it.
        CREATED.add(new String[]{o.getClassName(), o.getObjectId()});
        return o;
    }

    /**
     * Removes what the test made: campaigns ending in the year 9000 would otherwise stay on top of
     * every list of the shared database.
     */
    public static void removeCreated() {
        // A failed delete is caught so the remaining objects are still removed.
        for (String[] o : CREATED) {
            try {
                Rest.gson("DELETE", "classes/" + o[0] + "/" + o[1], null);
            } catch (AssertionError e) {
                // already gone
            }
        }
        // Cleared so the next test does not try these deletes again.
        CREATED.clear();
    }

    /** A campaign tag as an operator adds it (the publish screen offers the saved tags). */
    public static void saveTag(String name) throws ParseException {
        ParseObject t = ParseObject.create("Tag");
        t.put("name", name);
        t.save();
        track(t);
    }

    /** A campaign as the app publishes it, contact = the current user. */
    public static ParseObject campaign(String title, Date signUpEnd, ParseObject organization, String... tags)
            throws ParseException {
        ParseObject c = campaignObject(title, signUpEnd, organization, tags);
        c.save();
        return track(c);
    }

    /** The campaign of campaign(...), not saved yet (to be saved with others at once). */
    public static ParseObject campaignObject(String title, Date signUpEnd, ParseObject organization, String... tags) {
        ParseObject c = ParseObject.create("Campaign");
        c.put("title", title);
        c.put("content", "<p>" + title + " content</p>");
        c.put("cover", new java.util.HashMap<String, Object>());
        c.put("address", java.util.Collections.singletonMap("address", title + " place"));
        c.put("gatheraddress", java.util.Collections.singletonMap("address", title + " gathering"));
        c.put("signupendtime", signUpEnd);
        c.put("endtime", signUpEnd);
        c.put("collectionDateTime", signUpEnd);
        c.put("begintime", signUpEnd);
        c.put("contact", ParseUser.getCurrentUser());
        // as the app's data hold them (PostgreSQL answers a query on a column no row has set yet
        // with no rows at all)
        c.put("softDeleted", 0);
        c.put("readnumber", 0);
        if (organization != null) {
            c.put("organization", organization);
        }
        if (tags.length > 0) {
            c.put("tagList", java.util.Arrays.asList(tags));
        }
        return c;
    }

    /** A sign-up of a user for a campaign with a status (1 applied, 2 approved, 3 refused), as the app keeps it. */
    public static ParseObject registration(ParseObject campaign, ParseUser user, int status) throws ParseException {
        // Saved first so it has an id before it is added to the campaign's registrationList, which
        // is then saved as well.
        ParseObject r = ParseObject.create("CampaignUser");
        r.put("campaign", campaign);
        r.put("user", user);
        r.put("status", status);
        r.save();
        track(r);
        campaign.add("registrationList", r);
        campaign.save();
        return r;
    }

    /** A comment of a user on a campaign, as the app writes it. */
    public static ParseObject comment(ParseObject campaign, ParseUser owner, String content, int stars) throws ParseException {
        // Saved before being added to the campaign's commentList, like a registration.
        ParseObject c = ParseObject.create("CampaignComment");
        c.put("content", content);
        c.put("starnumber", stars);
        c.put("owner", owner);
        c.save();
        track(c);
        campaign.add("commentList", c);
        campaign.save();
        return c;
    }

    /** A diary of the current user, as the app publishes one. */
    public static ParseObject diary(String title) throws ParseException {
        ParseObject d = ParseObject.create("Diary");
        d.put("title", title);
        d.put("author", ParseUser.getCurrentUser());
        d.put("cover", new java.util.HashMap<String, Object>());
        d.put("publishdatetime", new Date());
        d.put("readnumber", 0);
        d.put("contentPics", new ArrayList<Object>());
        d.save();
        return track(d);
    }

    /** A summary of a campaign by the current user. */
    public static ParseObject summary(String title, ParseObject campaign, Date created) throws ParseException {
        ParseObject s = ParseObject.create("CampaignSummary");
        s.put("title", title);
        s.put("content", "<p>" + title + " text</p>");
        java.util.Map<String, Object> cover = new java.util.HashMap<>();
        cover.put("coverUrl", "http://127.0.0.1:1337/cover/" + title + ".jpg");
        s.put("cover", cover);
        s.put("createtime", created);
        s.put("readnumber", 0);
        s.put("author", ParseUser.getCurrentUser());
        if (campaign != null) {
            s.put("campaign", campaign);
        }
        s.save();
        return track(s);
    }

    /** A featured article by the current user; a higher betop comes first in the list. */
    public static ParseObject featured(String title, double betop) throws ParseException {
        ParseObject f = ParseObject.create("Featured");
        f.put("title", title);
        f.put("content", "<p>" + title + " text</p>");
        f.put("betop", betop);
        f.put("readNumber", 0);
        f.put("author", ParseUser.getCurrentUser());
        f.save();
        return track(f);
    }

    /** The item of a list showing this text (scrolled to, as a user would). */
    public static View item(RecyclerView list, String text) {
        View[] found = {null};
        App.waitFor("\"" + text + "\" in the list", () -> (found[0] = itemNow(list, text)) != null);
        return found[0];
    }

    /** The item of a list showing this text, scrolling through the list to it; null if none. */
    public static View itemNow(RecyclerView list, String text) {
        View found = shownItem(list, text);
        for (int p = 0; found == null && list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            found = shownItem(list, text);
        }
        return found;
    }

    private static View shownItem(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** An organization of a type (1 = official). */
    public static ParseObject organization(String name, int type) throws ParseException {
        ParseObject o = ParseObject.create("Organization");
        o.put("name", name);
        o.put("type", type);
        o.put("readnumber", 0);
        o.put("admin", ParseUser.getCurrentUser());
        o.save();
        return track(o);
    }

    // ---- REST with the master key ----

    /** One object as the server holds it (master key: no ACL in the way). */
    public static JsonObject get(String className, String id) {
        return Rest.gson("GET", "classes/" + className + "/" + id, null);
    }

    // ---- screens and checks the tests share ----

    public static String pointer(String cls, String id) {
        // This is the pointer form that the REST "where" JSON uses to match a relation field.
        return "{\"__type\":\"Pointer\",\"className\":\"" + cls + "\",\"objectId\":\"" + id + "\"}";
    }

    /** Waits for rows the app saves in the background. */
    public static List<JsonObject> waitFind(String cls, String where) {
        List<JsonObject> found = new ArrayList<>();
        // addAll returns true only when the query found rows, so the wait retries until at least
        // one row exists; an empty try adds nothing.
        App.waitFor(cls + " " + where, () -> found.addAll(Rest.findGson(cls, where, null)));
        for (JsonObject row : found) {
            // Class and id are all track() needs to delete the row later.
            track(ParseObject.createWithoutData(cls, row.get("objectId").getAsString()));
        }
        return found;
    }

    /**
     * Liking twice: the reader likes the page that open() shows and a second like is refused; the
     * page opened again shows it liked and refuses another like, and the backend holds one like.
     */
    public static void likedOnce(java.util.function.Supplier<Activity> open, ParseUser reader,
            String praiseClass, String likedClass, String likedId) {
        Activity detail = open.get();
        TextView likes = detail.findViewById(R.id.tv_bottom_bar_praise);
        // The page must start with no likes, so it has to be a fresh one.
        App.waitFor("赞 0", () -> "赞 0".contentEquals(likes.getText()));
        detail.findViewById(R.id.layout_praise).performClick();
        App.waitFor("赞 1", () -> "赞 1".contentEquals(likes.getText()));
        detail.findViewById(R.id.layout_praise).performClick();
        // The refusal is a toast checked right after the click, so it is shown without waiting on
        // the backend.
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());

        Activity again = open.get();
        TextView likesAgain = again.findViewById(R.id.tv_bottom_bar_praise);
        App.waitFor("赞 1, liked", () -> "赞 1".contentEquals(likesAgain.getText()) && likesAgain.isSelected());
        again.findViewById(R.id.layout_praise).performClick();
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());
        // waitFind also tracks the like rows for removal.
        assertEquals(1, waitFind(praiseClass, "{\"owner\":" + pointer("_User", reader.getObjectId()) + "}").size());
        assertEquals(1, get(likedClass, likedId).getAsJsonArray("praiseList").size());
    }

    public static AlertDialog waitAlert() {
        AlertDialog[] d = {null};
        // The latest dialog must be an AlertDialog and still showing, so an earlier, dismissed
        // dialog does not count.
        App.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (d[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        return d[0];
    }

    public static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens a campaign's detail as the lists do. */
    public static CampaignRegisterActivity open(ParseObject c) {
        Intent intent = new Intent();
        intent.putExtra("CAMPAIGN_ID", c.getObjectId());
        CampaignRegisterActivity a = App.start(CampaignRegisterActivity.class, intent);
        // Waiting for the title makes sure the campaign has loaded before the caller uses the
        // screen.
        waitText(a, c.getString("title"));
        return a;
    }
}
