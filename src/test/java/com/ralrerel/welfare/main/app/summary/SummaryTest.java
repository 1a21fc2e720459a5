/*
 * Seeds users, campaigns and summaries on the backend through CampaignTestKit and App, then drives
 * the summary list and detail screens and checks both what they show and what the backend stored.
 * The tests depend on the order of sign-ups: summaries created after a sign-up are expected under
 * that user, and a later sign-up makes the next user the one who acts. A summary's place in the
 * list follows the top(i) value it was given, with top(0) expected first. Helpers open a summary
 * by id and read the titles a list has laid out.
 */
package com.ralrerel.welfare.main.app.summary;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.organization;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.pointer;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.summary;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitFind;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.talletia.volunteer.tools.App;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * Runs after every test so the objects seeded here do not show up in later tests' lists.
     */
    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * Home's 活动总结 shortcut → all summaries, newest first → one summary: its campaign's
     * time and place, its text; the reader likes it (the author is told), shares it.
     */
    @Test
    public void readLikeAndShareASummaryFromHome() throws Exception {
        ParseUser author = App.signUp(App.unique("author"));
        // The campaign is made while the author is signed in; it has no organization.
        ParseObject c = campaign(App.unique("camp"), top(0), null);
        ParseObject older = summary(App.unique("older"), c, top(1));
        // The newer summary gets top(0) and the older top(1), so the list assertions below expect
        // newer at position 0 and older at 1.
        ParseObject newer = summary(App.unique("newer"), c, top(0));
        // with these, the first page (ten) holds only summaries of this test
        for (int i = 2; i < 10; i++) {
            // Indexes 2 through 9 add eight summaries, ten in all with older and newer.
            summary(App.unique("s" + i), c, top(i));
        }
        // Signing up the reader last makes the reader the current user, so the like below is the
        // reader's and the notice goes to the author.
        ParseUser reader = App.signUp(App.unique("reader"));

        MainActivity main = CampaignTestKit.launch();
        // The shortcut row is found by its ShortEntity id of 4, not by its label, and clicked once
        // the row is bound.
        CampaignTestKit.waitRow((RecyclerView) main.findViewById(R.id.recycle_shortcut), "the 活动总结 shortcut",
                t -> t instanceof ShortEntity && ((ShortEntity) t).getId() == 4).performClick();
        // follow returns the activity that the click started.
        CampaignSummaryListActivity list = (CampaignSummaryListActivity) App.follow();
        RecyclerView summaries = (RecyclerView) list.findViewById(R.id.list);
        View first = CampaignTestKit.item(summaries, newer.getString("title"));
        assertEquals("newest first", 0, summaries.getChildAdapterPosition(first));
        assertEquals(1, summaries.getChildAdapterPosition(CampaignTestKit.item(summaries, older.getString("title"))));
        CampaignTestKit.item(summaries, newer.getString("title")).performClick();

        SummaryDetailActivity detail = (SummaryDetailActivity) App.follow();
        waitText(detail, newer.getString("title"));
        waitText(detail, author.getString("nick"));
        waitText(detail, c.getString("title") + " place");
        TextView likes = (TextView) detail.findViewById(R.id.tv_bottom_bar_praise);
        // Likes load asynchronously, so the count is polled rather than read once.
        App.waitFor("赞 0", () -> "赞 0".contentEquals(likes.getText()));
        detail.findViewById(R.id.layout_praise).performClick();
        // A like must raise the count and also mark the praise label selected.
        App.waitFor("赞 1", () -> "赞 1".contentEquals(likes.getText()) && likes.isSelected());
        // The like is looked up on the backend by its owner, a pointer to the reader.
        List<JsonObject> praise = waitFind("SummaryPraise", "{\"owner\":" + pointer("_User", reader.getObjectId()) + "}");
        // The summary's praiseList must hold the new like's objectId.
        assertTrue(get("CampaignSummary", newer.getObjectId()).get("praiseList").toString()
                .contains(praise.get(0).getAsJsonObject().get("objectId").getAsString()));
        JsonObject told = waitFind("Message", "{\"to\":" + pointer("_User", author.getObjectId()) + ",\"type\":3}")
                .get(0).getAsJsonObject();
        // The message sent to the author must point at the liked summary and carry text built from
        // the reader's nick.
        assertEquals(newer.getObjectId(), told.getAsJsonObject("summary").get("objectId").getAsString());
        assertEquals(reader.getString("nick") + "对你的总结点了赞,请查看!", told.get("content").getAsString());

        // Shares are counted first, so shares recorded earlier in the run do not affect the check.
        int shares = UMSocialService.SHARES.size();
        assertTrue(shadowOf(detail).clickMenuItem(1));
        assertEquals(shares + 1, UMSocialService.SHARES.size());
        // The shared content must end with the summary's objectId, which ties the share to this
        // summary.
        assertTrue(UMSocialService.SHARES.get(shares).content.endsWith(newer.getObjectId()));
    }

    /** The summaries of one volunteer (their page), and of one organization's campaigns (its page). */
    @Test
    public void summariesByAuthorAndByOrganization() throws Exception {
        ParseUser author = App.signUp(App.unique("author"));
        // An organization is created to own one of the campaigns; the second argument is passed as
        // the kit expects.
        ParseObject org = organization(App.unique("团体"), 2);
        ParseObject ofOrg = campaign(App.unique("orgcamp"), top(0), org);
        ParseObject mineOfOrg = summary(App.unique("mineOfOrg"), ofOrg, top(0));
        // This summary's campaign has no organization, so it appears on the author's page but not
        // on the organization's.
        ParseObject mineElsewhere = summary(App.unique("mineElsewhere"), campaign(App.unique("solo"), top(0), null), top(1));
        App.signUp(App.unique("other"));
        // Made after "other" signed up, this summary belongs to that user, not to the author.
        ParseObject othersOfOrg = summary(App.unique("othersOfOrg"), ofOrg, top(2));
        CampaignTestKit.launch();

        // as a volunteer's page opens it
        Intent byAuthor = new Intent();
        // USER_ID is the extra that makes the list show a single user's summaries.
        byAuthor.putExtra("USER_ID", author.getObjectId());
        CampaignSummaryListActivity list = App.start(CampaignSummaryListActivity.class, byAuthor);
        assertEquals(list.getString(R.string.volunteer_summary), list.getSupportActionBar().getTitle().toString());
        // shown waits for two rows; the exact list proves that othersOfOrg is left out and that
        // top(0) comes before top(1).
        assertEquals(titles(mineOfOrg, mineElsewhere), shown((RecyclerView) list.findViewById(R.id.list), 2));

        // as an organization's page opens it
        Intent byOrg = new Intent();
        byOrg.putExtra("ORGANIZATION_ID", org.getObjectId());
        // On this route the title comes from the TITLE extra rather than from a string resource.
        byOrg.putExtra("TITLE", org.getString("name") + "的总结");
        list = App.start(CampaignSummaryListActivity.class, byOrg);
        assertEquals(org.getString("name") + "的总结", list.getSupportActionBar().getTitle().toString());
        // Both summaries of the organization's campaign are listed whoever wrote them, and
        // mineElsewhere is left out.
        assertEquals(titles(mineOfOrg, othersOfOrg), shown((RecyclerView) list.findViewById(R.id.list), 2));
    }

    /** Liking twice: a summary opened again shows it liked; a second like is refused and adds nothing. */
    @Test
    public void aSummaryIsLikedOnce() throws Exception {
        App.signUp(App.unique("author"));
        ParseObject s = summary(App.unique("s"), null, top(0));
        ParseUser reader = App.signUp(App.unique("reader"));
        CampaignTestKit.launch();
        // The kit opens the summary through open each time, so every open waits for the title to
        // load.
        CampaignTestKit.likedOnce(() -> open(s), reader, "SummaryPraise", "CampaignSummary", s.getObjectId());
    }

    // ---- helpers ----

    private static SummaryDetailActivity open(ParseObject s) {
        Intent intent = new Intent();
        intent.putExtra("SUMMARY_ID", s.getObjectId());
        SummaryDetailActivity a = App.start(SummaryDetailActivity.class, intent);
        // Waiting for the title makes sure the summary has loaded before the caller acts on the
        // screen.
        waitText(a, s.getString("title"));
        return a;
    }

    private static List<String> titles(ParseObject... summaries) {
        List<String> titles = new ArrayList<>();
        for (ParseObject s : summaries) {
            titles.add(s.getString("title"));
        }
        return titles;
    }

    /** The titles of the list, once it holds this many rows. */
    private static List<String> shown(RecyclerView list, int rows) {
        // The adapter may hold more than the rows asked for, so the wait accepts any count at or
        // above it.
        App.waitFor(rows + " summaries", () -> list.getAdapter().getItemCount() >= rows);
        // Without a layout pass the RecyclerView has no child views to read.
        CampaignTestKit.layOut(list);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so only rows on screen contribute titles, in their
        // display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without a tv_title view are skipped rather than failing the cast.
            if (title != null) {
                titles.add(((TextView) title).getText().toString());
            }
        }
        return titles;
    }
}
