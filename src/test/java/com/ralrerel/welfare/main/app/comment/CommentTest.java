/*
 * Robolectric tests cover comments on campaigns, diaries, summaries and featured articles. Each
 * test creates data through CampaignTestKit and opens a detail screen. Robolectric only records
 * started activities, so the test starts WriteCommentActivity itself from the recorded intent,
 * taps stars by their Integer tags, types a text and publishes with the menu item of id 1. Saved
 * comments and the notices to authors are read back from the backend with waitFind. The writer's
 * result is handed back to the detail with receiveResult so that the refreshed view can be
 * checked. @After removes what the kit created.
 */
package com.ralrerel.welfare.main.app.comment;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.comment;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.pointer;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitFind;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.comment.ui.CommentListActivity;
import com.ralrerel.welfare.main.app.comment.ui.WriteCommentActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.views.CommentStars;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /** The campaign's comment section → all its comments, newest first; a head opens that person. */
    @Test
    public void allCommentsOfACampaign() throws Exception {
        // The organiser owns the campaign, and their own comment below makes a third distinct
        // author.
        ParseUser organiser = App.signUp("organiser", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("hill"), top(0), null);
        ParseUser first = App.signUp(App.unique("first"));
        comment(c, first, "first words", 3);
        ParseUser second = App.signUp(App.unique("second"));
        comment(c, second, "second words", 5);
        // Written last, so the newest-first order puts it at position 0.
        comment(c, organiser, "third words", 4);
        // reader is signed up last and is the one viewing; none of the comments are theirs.
        App.signUp("reader");
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        waitText(detail, "3条评论");
        ((View) detail.findViewById(R.id.layout_section_campaign_comment)).findViewById(R.id.layout_section).performClick();

        CommentListActivity list = (CommentListActivity) App.follow();
        RecyclerView comments = (RecyclerView) list.findViewById(R.id.list);
        // The list loads asynchronously; waiting for exactly three items also shows that no other
        // comments are listed.
        App.waitFor("the three comments", () -> comments.getAdapter().getItemCount() == 3);
        // Lays out the RecyclerView so that getChildAt returns rows; without a layout pass there
        // are no child views to inspect.
        CampaignTestKit.layOut(comments);
        assertEquals("third words", content(comments, 0));
        assertEquals("second words", content(comments, 1));
        assertEquals("first words", content(comments, 2));
        assertNotNull(text(comments.getChildAt(2), first.getString("nick")));
        // first wrote with 3 stars, so its row, last in the list, has three lit stars.
        assertEquals(3, stars(comments.getChildAt(2)));

        // Tapping a commenter's head starts the person screen with that user's id in USER_ID.
        comments.getChildAt(1).findViewById(R.id.drawee_head).performClick();
        Intent person = App.nextStarted();
        assertEquals(second.getObjectId(), person.getStringExtra("USER_ID"));
    }

    /**
     * 评论 on a campaign → three stars and a text → 发表: the comment is on the campaign, its
     * organiser is told, and the detail shows it.
     */
    @Test
    public void writeACommentOnACampaign() throws Exception {
        ParseUser organiser = App.signUp("organiser", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("lake"), top(0), null);
        ParseUser me = App.signUp("commenter");
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        waitText(detail, c.getString("title") + " place");

        detail.findViewById(R.id.tv_bottom_bar_comment).performClick();
        // The detail starts the writer for a result; the recorded intent is used to start it by
        // hand.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        WriteCommentActivity write = App.start(WriteCommentActivity.class, request.intent);
        star(write, 3);
        String words = App.unique("nice work ");
        ((EditText) write.findViewById(R.id.et_comment)).setText(words);
        // Menu item id 1 is the publish action; clickMenuItem returns true when the item was
        // handled.
        assertTrue(shadowOf(write).clickMenuItem(1));
        // Saving is asynchronous and the writer finishes only after it succeeds, so isFinishing
        // marks the save as done.
        App.waitFor("the comment to be saved", write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // The comment is found by its unique text, then checked for the 3 chosen stars, my
        // ownership, and a reference in the campaign's commentList.
        JsonObject saved = waitFind("CampaignComment", "{\"content\":\"" + words + "\"}").get(0).getAsJsonObject();
        assertEquals(3, saved.get("starnumber").getAsInt());
        assertEquals(me.getObjectId(), saved.getAsJsonObject("owner").get("objectId").getAsString());
        assertTrue(get("Campaign", c.getObjectId()).get("commentList").toString().contains(saved.get("objectId").getAsString()));
        // The organiser gets a type-4 message carrying the comment text, me as sender, and the
        // campaign.
        JsonObject told = waitFind("Message", "{\"to\":" + pointer("_User", organiser.getObjectId()) + ",\"type\":4}")
                .get(0).getAsJsonObject();
        assertEquals(words, told.get("content").getAsString());
        assertEquals(me.getObjectId(), told.getAsJsonObject("from").get("objectId").getAsString());
        assertEquals(c.getObjectId(), told.getAsJsonObject("campaign").get("objectId").getAsString());

        // Delivering RESULT_OK to the detail makes it reload, after which the new text and 1条评论
        // appear.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitText(detail, words);
        waitText(detail, "1条评论");
    }

    /** Writing: an empty comment is refused; the stars go from one to five, five to begin with. */
    @Test
    public void anEmptyCommentIsRefusedAndStarsAreOneToFive() throws Exception {
        App.signUp("organiser", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("dune"), top(0), null);
        App.signUp("commenter");
        CampaignTestKit.launch();
        // The writer is started directly with the extras the detail would pass: COMMENT_TYPE, the
        // campaign id as OBJECT_ID, and the current user.
        Intent intent = new Intent();
        intent.putExtra("COMMENT_TYPE", 1);
        intent.putExtra("OBJECT_ID", c.getObjectId());
        intent.putExtra("USER_ID", ParseUser.getCurrentUser().getObjectId());
        WriteCommentActivity write = App.start(WriteCommentActivity.class, intent);
        CommentStars stars = stars(write);
        // Before any tap, five stars are selected.
        assertEquals(5, stars.getStar());

        // Publishing with empty text shows a toast and keeps the screen open.
        assertTrue(shadowOf(write).clickMenuItem(1));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());

        star(write, 1);
        assertEquals(1, stars.getStar());
        star(write, 5);
        assertEquals(5, stars.getStar());
        // Counts the child views tagged with an Integer, which are the selectable stars.
        assertEquals("five stars to choose from", 5, CampaignTestKit.views(stars, v -> v.getTag() instanceof Integer).size());
    }

    /**
     * Each kind of parent (2 diary, 3 summary, 4 featured article): the comment written from its
     * detail goes onto that parent, its author is told (not for featured articles), and the
     * parent's comment list shows it.
     */
    @Test
    public void commentsGoToTheirParentAndOwner() throws Exception {
        ParseUser author = App.signUp("author");
        ParseObject diary = CampaignTestKit.diary(App.unique("diary"));
        ParseObject summary = CampaignTestKit.summary(App.unique("summary"), null, new java.util.Date());
        ParseObject featured = CampaignTestKit.featured(App.unique("featured"), 0);
        ParseUser me = App.signUp("commenter");
        CampaignTestKit.launch();

        Intent open = new Intent();
        open.putExtra("DIARY_ID", diary.getObjectId());
        Activity diaryDetail = App.start(DiaryDetailActivity.class, open);
        waitText(diaryDetail, diary.getString("title"));
        // The diary and featured details use tv_bottom_bar_comment while the summary detail uses
        // btn_comment. The comments land in DiaryComment, SummaryComment and FeaturedComment, and
        // their parents are the Diary, CampaignSummary and Featured classes.
        writeFrom(diaryDetail, diaryDetail.findViewById(R.id.tv_bottom_bar_comment), "DiaryComment", "diary words",
                "starnum", diary, "Diary");
        assertTold(author, me, "diary", diary, "diary words");

        open = new Intent();
        open.putExtra("SUMMARY_ID", summary.getObjectId());
        Activity summaryDetail = App.start(SummaryDetailActivity.class, open);
        waitText(summaryDetail, summary.getString("title"));
        writeFrom(summaryDetail, summaryDetail.findViewById(R.id.btn_comment), "SummaryComment", "summary words",
                "starnum", summary, "CampaignSummary");
        assertTold(author, me, "summary", summary, "summary words");

        open = new Intent();
        open.putExtra("FEATURED_ID", featured.getObjectId());
        Activity featuredDetail = App.start(FeaturedDetailActivity.class, open);
        waitText(featuredDetail, featured.getString("title"));
        writeFrom(featuredDetail, featuredDetail.findViewById(R.id.tv_bottom_bar_comment), "FeaturedComment",
                "featured words", "starnum", featured, "Featured");
        // Only the diary and summary notices exist for the author, so the type-4 count stays at 2
        // after the featured comment.
        assertEquals("no notice for a featured article", 2,
                findGson("Message", "{\"to\":" + pointer("_User", author.getObjectId()) + ",\"type\":4}", null).size());

        // each parent's comment list
        assertListed(diaryDetail, R.id.layout_section_diary_comment, 2, "diary words");
        assertListed(summaryDetail, R.id.layout_section_comment, 3, "summary words");
        assertListed(featuredDetail, R.id.layout_section_featured_comment, 4, "featured words");
    }

    // ---- helpers ----

    /** Writes a comment from a detail screen (two stars), returns to it, checks where it went. */
    private static void writeFrom(Activity detail, View button, String commentClass, String words, String starKey,
            ParseObject parent, String parentClass) {
        // The button starts the writer for a result; the writer is then started by hand from the
        // recorded intent, given two stars and the text, and published with menu item 1.
        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        WriteCommentActivity write = App.start(WriteCommentActivity.class, request.intent);
        star(write, 2);
        ((EditText) write.findViewById(R.id.et_comment)).setText(words);
        assertTrue(shadowOf(write).clickMenuItem(1));
        App.waitFor("the comment to be saved", write::isFinishing);
        // Passes back whatever result code the writer set, as a real return would.
        shadowOf(detail).receiveResult(request.intent, shadowOf(write).getResultCode(), null);
        // Filtering by owner as well as by content picks this user's comment even if someone else
        // used the same words.
        JsonObject saved = waitFind(commentClass, "{\"content\":\"" + words + "\",\"owner\":"
                + pointer("_User", ParseUser.getCurrentUser().getObjectId()) + "}").get(0).getAsJsonObject();
        assertEquals(2, saved.get(starKey).getAsInt());
        // The parent's commentList must reference the saved id; starKey names the star field,
        // which is starnum for all three parents here.
        assertTrue(parentClass + " holds the comment", get(parentClass, parent.getObjectId()).get("commentList")
                .toString().contains(saved.get("objectId").getAsString()));
    }

    /**
     * Waits for the author's type-4 message whose pointer under key (diary or summary) is the
     * parent, then checks its text and sender on the first match only.
     */
    private static void assertTold(ParseUser author, ParseUser me, String key, ParseObject parent, String words) {
        List<JsonObject> told = waitFind("Message", "{\"to\":" + pointer("_User", author.getObjectId()) + ",\"type\":4,\""
                + key + "\":" + pointer(parent.getClassName(), parent.getObjectId()) + "}");
        assertEquals(words, told.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(me.getObjectId(), told.get(0).getAsJsonObject().getAsJsonObject("from").get("objectId").getAsString());
    }

    /**
     * Taps the section header and checks the TYPE extra of the list intent (2 diary, 3 summary, 4
     * featured). It then starts the list from that intent and finds a row with the words through
     * CampaignTestKit.item.
     */
    private static void assertListed(Activity detail, int section, int type, String words) {
        ((View) detail.findViewById(section)).findViewById(R.id.layout_section).performClick();
        Intent intent = App.nextStarted();
        assertEquals(type, intent.getIntExtra("TYPE", 0));
        CommentListActivity list = App.start(CommentListActivity.class, intent);
        CampaignTestKit.item((RecyclerView) list.findViewById(R.id.list), words);
    }

    private static CommentStars stars(Activity a) {
        // Takes the first CommentStars found anywhere in the activity's window.
        return (CommentStars) CampaignTestKit.views(a.getWindow().getDecorView(), v -> v instanceof CommentStars).get(0);
    }

    /** Taps the n-th star. */
    private static void star(Activity a, int n) {
        // Stars carry their 1-based number as an Integer tag, so the view whose tag equals n is
        // the one clicked.
        CampaignTestKit.views(stars(a), v -> Integer.valueOf(n).equals(v.getTag())).get(0).performClick();
    }

    private static String content(RecyclerView list, int position) {
        return ((android.widget.TextView) list.getChildAt(position).findViewById(R.id.tv_comment_content)).getText().toString();
    }

    /** The lit stars of a comment row. */
    private static int stars(View row) {
        // Counts the tagged star views that are selected, so a 3-star comment gives 3.
        return CampaignTestKit.views(row, v -> v.getTag() instanceof Integer && v.isSelected()).size();
    }
}
