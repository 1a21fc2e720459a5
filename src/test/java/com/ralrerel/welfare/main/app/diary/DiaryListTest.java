/*
 * Checks the diary feed opened from the home screen's shortcut: the rows shown, liking from a row,
 * and paging. openFeed is the common entry for all three tests, and praisesOf reads a diary's
 * likes straight from the server; DiaryDetailTest also uses praisesOf. Each test first creates the
 * author's diaries and then signs up the reader who acts, so likes and messages carry the reader's
 * id. Liking is checked on screen, on the server, in the Message sent to the author, and after
 * reloads, where one like per user must hold. The last test checks pages of eight diaries, loading
 * more at the end and a pull that reloads the first page.
 */
package com.ralrerel.welfare.main.app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryListActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.me.Screens;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The diary feed, opened from the home screen's shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DiaryListTest {

    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    private static Activity openFeed() {
        // The shortcut row is found through its volunteer_diary text and the row holding that text
        // is clicked; the feed is then expected to be the activity the click started.
        MainActivity main = Screens.launch();
        Screens.click(Screens.rowOf(Screens.waitText(main, main.getString(R.string.volunteer_diary))));
        Activity feed = Screens.follow();
        assertTrue(feed instanceof DiaryListActivity);
        return feed;
    }

    /** The praises of a diary as the server holds them (owners included). */
    static JSONArray praisesOf(String diaryId) throws Exception {
        // Queries the Diary class by objectId with include=praiseList, so each praise comes back
        // as a full object with its owner pointer instead of a bare pointer; the first result is
        // taken as the diary.
        JSONObject d = Rest.find("Diary", "{\"objectId\":\"" + diaryId + "\"}", "include=praiseList")
                .getJSONObject(0);
        // A diary that has never been liked has no praiseList field, so an empty array is returned
        // and callers can compare lengths directly.
        return d.optJSONArray("praiseList") == null ? new JSONArray() : d.getJSONArray("praiseList");
    }

    @Test
    public void feedFromHomeShowsDiariesAndLikesOne() throws Exception {
        ParseUser author = App.signUp(App.unique("author"));
        String title = App.unique("feed");
        String diaryId = Screens.diary(author.getObjectId(), title, "first");
        // The reader is signed up after the diary is written, making the reader the user whose
        // like is checked below.
        ParseUser me = App.signUp(App.unique("reader"));

        Activity feed = openFeed();
        View row = Screens.feedRow(feed, title);
        assertTrue(Screens.shows(row, author.getString("nick")));
        TextView count = row.findViewById(R.id.tv_prase_number);
        // A fresh diary starts at a count of "0" in its row.
        assertEquals("0", count.getText().toString());

        Screens.click(row.findViewById(R.id.layout_praise));
        // the changed row is bound again, maybe into another row view
        App.waitFor("the like to be shown", () -> {
            // Each poll lays the screen out again so the rebound row exists, and then looks the
            // row up again by title, since the earlier view may now hold another diary.
            Screens.layout(feed.getWindow().getDecorView());
            return "1".contentEquals(((TextView) Screens.row(feed, title).findViewById(R.id.tv_prase_number)).getText());
        });
        // Fetched again for the same reason: the view captured before the like may have been
        // reused.
        row = Screens.row(feed, title);
        assertTrue(row.findViewById(R.id.iv_praise).isSelected());

        // On the server there is exactly one praise, owned by the reader.
        JSONArray praises = praisesOf(diaryId);
        assertEquals(1, praises.length());
        assertEquals(me.getObjectId(), praises.getJSONObject(0).getJSONObject("owner").getString("objectId"));
        // A Message with type 3 for this diary is expected; it is polled for because it is written
        // after the like.
        App.waitFor("the like message", () -> Rest.find("Message",
                "{\"diary\":" + Screens.pointer("Diary", diaryId) + ",\"type\":3}", null).length() == 1);
        // The Message is taken without the type filter, relying on the like being this diary's
        // only message; it goes from the reader to the author.
        JSONObject message = Rest.find("Message", "{\"diary\":" + Screens.pointer("Diary", diaryId) + "}", null)
                .getJSONObject(0);
        assertEquals(author.getObjectId(), message.getJSONObject("to").getString("objectId"));
        assertEquals(me.getObjectId(), message.getJSONObject("from").getString("objectId"));

        // the cover opens the diary
        Screens.click(row.findViewById(R.id.drawee_diary_cover));
        assertEquals(diaryId, App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID"));
    }

    @Test
    public void likingTwiceKeepsOneLike() throws Exception {
        ParseUser author = App.signUp(App.unique("author"));
        String title = App.unique("twice");
        String diaryId = Screens.diary(author.getObjectId(), title, "first");
        App.signUp(App.unique("reader"));

        Activity feed = openFeed();
        // The first tap likes the diary; the wait ends when the row's heart is selected.
        Screens.click(Screens.feedRow(feed, title).findViewById(R.id.layout_praise));
        App.waitFor("the like to be shown", () -> {
            Screens.layout(feed.getWindow().getDecorView());
            return Screens.row(feed, title).findViewById(R.id.iv_praise).isSelected();
        });
        // A second tap on the already liked row; idle lets whatever it starts finish before the
        // feed is closed.
        Screens.click(Screens.row(feed, title).findViewById(R.id.layout_praise));
        Screens.idle();

        // a feed loaded afresh knows the like too
        feed.finish();
        // A new feed loads from the server, so the count of "1" and the selected heart show that
        // the like was stored once and the second tap added nothing.
        Activity again = openFeed();
        View row = Screens.feedRow(again, title);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_prase_number)).getText().toString());
        assertTrue(row.findViewById(R.id.iv_praise).isSelected());
        // A third tap, this time on the freshly loaded row.
        Screens.click(row.findViewById(R.id.layout_praise));

        // and so does the diary's page
        Screens.click(row.findViewById(R.id.drawee_diary_cover));
        Activity detail = Screens.follow();
        TextView praise = Screens.waitText(detail, detail.getString(R.string.write_diary_praise, 1));
        assertTrue(praise.isSelected());
        Screens.click(detail.findViewById(R.id.layout_praise));
        // On the detail page the like is already known, so tapping refuses with the
        // diary_has_praise toast.
        assertEquals(detail.getString(R.string.diary_has_praise), Screens.toast());

        // After four taps across two feeds and the detail page, the server holds one praise and
        // one Message for the diary.
        assertEquals(1, praisesOf(diaryId).length());
        App.waitFor("one like message", () -> Rest.find("Message",
                "{\"diary\":" + Screens.pointer("Diary", diaryId) + "}", null).length() == 1);
    }

    @Test
    public void pullShowsNewDiariesAndScrollingToTheEndLoadsMore() throws Exception {
        ParseUser author = App.signUp(App.unique("author"));
        // Nine diaries, one more than a page of eight, so the oldest, titles[0], falls onto the
        // second page.
        String[] titles = new String[9];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = App.unique("page" + i + "_");
            Screens.diary(author.getObjectId(), titles[i], "block");
        }
        App.signUp(App.unique("reader"));

        Activity feed = openFeed();
        RecyclerView list = feed.findViewById(R.id.recycle_diary_list);
        App.waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);
        // Nine items: eight diaries plus the loading row.
        assertEquals("a page is eight diaries and the loading row", 9, list.getAdapter().getItemCount());
        Screens.layout(list);
        // Newest come first, so the first diary written is not on the first page.
        assertFalse("the oldest is on a later page", Screens.shows(list, titles[0]));

        Screens.scrollToEnd(list);
        // Scrolling to the end appends the next page, so the count grows beyond 9 and the oldest
        // row becomes findable.
        App.waitFor("the next page", () -> list.getAdapter().getItemCount() > 9);
        Screens.feedRow(feed, titles[0]);

        String newest = App.unique("new");
        Screens.diary(author.getObjectId(), newest, "block");
        SwipeRefreshLayout swipe = feed.findViewById(R.id.swipe_diary_list);
        // A diary written after the feed opened shows only after the pull.
        Rig.pull(swipe);
        Screens.waitText(feed, newest);
        App.waitFor("the spinner to stop", () -> !swipe.isRefreshing());
        // After the pull the adapter is back to 9 items: the first page replaces the list instead
        // of being appended to it.
        assertEquals("a pull loads the first page again", 9, list.getAdapter().getItemCount());
    }
}
