/*
 * Drives the Me tab of the main screen against the test backend. Each test signs up a fresh user,
 * optionally seeds profile fields or relation objects, launches through CampaignTestKit, opens the
 * tab and waits for server data to reach the views. Clicks on header and extras entries are then
 * checked by the activity App.started reports and by its extras. The cover test runs the real
 * photo picker and crop over a fake gallery and compares the uploaded bytes with the cropped file.
 * The last test revokes the session on the server and expects the tab to send the user to
 * AccountActivity.
 */
package com.ralrerel.welfare.main.app.main.ui;

import static com.ralrerel.welfare.main.app.me.Screens.pointer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.grade.entity.GradeEntity;
import com.ralrerel.welfare.main.app.grade.ui.UserGradeActivity;
import com.ralrerel.welfare.main.app.me.MineExtraFragment;
import com.ralrerel.welfare.main.app.me.MyDiaryListActivity;
import com.ralrerel.welfare.main.app.me.MyParticipateCampaignActivity;
import com.ralrerel.welfare.main.app.me.MyPublishCampaignActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationApplyManagerActivity;
import com.ralrerel.welfare.main.app.relation.ui.UserListActivity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.app.me.ui.UserInfoSettingsActivity;
import com.talletia.settings.app.me.ui.UserInfoSettingsActivityTest;
import com.talletia.settings.app.settings.ui.SettingsActivity;
import com.talletia.settings.tools.Backend;
import com.talletia.settings.tools.Gallery;
import com.talletia.settings.tools.Screens;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab and its extras, reached from the launcher by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {


    @Test
    public void meTabShowsTheProfileAndLeadsToSettingsProfileAndGrade() throws Exception {
        String nick = App.unique("nick");
        ParseUser user = App.signUp(nick);
        // Fields are saved on the server before launch, so the tab has to load them rather than
        // read local state.
        user.put("bio", "bio of " + nick);
        // Gender 2 is expected to show the female icon.
        user.put("gender", 2);
        // Twelve campaigns is expected to yield the silver grade image and is passed on as
        // CAMPAIGN_TIMES.
        user.put("times", 12);
        user.save();

        MainActivity main = CampaignTestKit.launch();
        Fragment me = Screens.openMeTab(main);
        View view = me.getView();
        TextView nickView = view.findViewById(R.id.nick);
        // The profile loads asynchronously; once the nick appears, the other header views are read
        // without further waiting.
        App.waitFor("the nick", () -> nick.equals(nickView.getText().toString()));
        assertEquals("bio of " + nick, ((TextView) view.findViewById(R.id.description)).getText().toString());
        ImageView gender = view.findViewById(R.id.iv_gender);
        assertEquals(View.VISIBLE, gender.getVisibility());
        assertEquals(R.drawable.ic_female, shadowOf(gender.getDrawable()).getCreatedFromResId());
        ImageView grade = view.findViewById(R.id.iv_grade_img);
        assertEquals(View.VISIBLE, grade.getVisibility());
        assertEquals(GradeEntity.gradeImageRes[GradeEntity.LEVEL_SILVER],
                shadowOf(grade.getDrawable()).getCreatedFromResId());
        // No isLeader was set, so the leader mark stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.iv_leader).getVisibility());
        // the extras of the settings config sit below the header
        Fragment extra = me.getChildFragmentManager().findFragmentById(R.id.container);
        // The extras fragment must be the one placed in the header's child container.
        assertEquals(MineExtraFragment.class, extra.getClass());

        Screens.click(view, R.id.settings);
        App.started(SettingsActivity.class);
        // Each of these four header views must open the profile settings screen.
        for (int id : new int[] {R.id.icon, R.id.nick, R.id.description, R.id.iv_edit}) {
            Screens.click(view, id);
            App.started(UserInfoSettingsActivity.class);
        }
        Screens.click(view, R.id.iv_grade_img);
        Intent gradeIntent = App.started(UserGradeActivity.class);
        // The default of true means a missing extra would fail the check, so this proves the extra
        // is present and false.
        assertFalse(gradeIntent.getBooleanExtra("IS_LEADER", true));
        // Likewise, the default of 0 cannot pass by accident, since 12 is expected.
        assertEquals(12, gradeIntent.getIntExtra("CAMPAIGN_TIMES", 0));
        // The user has no icon, so no icon URL is passed.
        assertNull(gradeIntent.getStringExtra("USER_ICON_URL"));
    }

    @Test
    public void coverPickedAndCroppedFromTheGalleryIsUploadedAndShown() throws Exception {
        // Installs the fake media store and adds a single JPEG, so the picker grid holds the
        // camera tile plus one photo.
        Gallery.install();
        Gallery.addPhoto("IMG_1.jpg", "image/jpeg", 1000);
        ParseUser user = App.signUp(App.unique("nick"));
        MainActivity main = CampaignTestKit.launch();
        Fragment me = Screens.openMeTab(main);

        Screens.click(me.getView(), R.id.cover);
        Intent pick = App.started(PhotoSelectActivity.class);
        Point screen = new Point();
        main.getWindowManager().getDefaultDisplay().getSize(screen);
        // The cover is cropped at 4:3 to the screen's width; for example, a screen 480 px wide
        // asks for a 480×360 output.
        assertEquals(4, pick.getIntExtra("ASPECT_X", 0));
        assertEquals(3, pick.getIntExtra("ASPECT_Y", 0));
        assertEquals(screen.x, pick.getIntExtra("OUTPUT_X", 0));
        assertEquals(screen.x * 3 / 4, pick.getIntExtra("OUTPUT_Y", 0));

        PhotoSelectActivity picker = App.open(pick);
        RecyclerView grid = picker.findViewById(com.talletia.settings.R.id.photo_list);
        // the camera tile and the one photo
        App.waitFor("the photos", () -> grid.getChildCount() == 2);
        // Index 0 is the camera tile, so index 1 is the photo.
        grid.getChildAt(1).performClick();
        // Plays the crop screen to its end and returns the file it wrote.
        File cropped = Screens.cropped(Screens.playCrop(picker));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not route a finished activity's result back, so it is handed to main by
        // hand, together with the original pick intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The upload is asynchronous; poll the user record on the server until it has a cover
        // file.
        App.waitFor("the cover on the server", () -> Backend.user(user.getObjectId()).has("cover"));
        String coverUrl = Backend.user(user.getObjectId()).getJSONObject("cover").getString("url");
        // Downloads the stored cover and compares it byte for byte with the cropped file.
        try (InputStream in = new URL(coverUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), UserInfoSettingsActivityTest.readAll(in));
        }
        // The local current user must also end up with the same cover URL, not just the server
        // record.
        App.waitFor("the cover of the signed-in user", () -> ParseUser.getCurrentUser().getParseFile("cover") != null
                && coverUrl.equals(ParseUser.getCurrentUser().getParseFile("cover").getUrl()));
        // A controller on the drawee view shows that an image was set on the cover.
        assertTrue(((com.facebook.drawee.view.SimpleDraweeView) me.getView().findViewById(R.id.cover)).hasController());
    }

    @Test
    public void extrasCountFriendsFollowedAndFansAndOpenTheirLists() throws Exception {
        // Three other users made over REST, to act as friend, followed user and fan.
        String friend = Rest.user("nick", App.unique("u"));
        String followed = Rest.user("nick", App.unique("u"));
        String fan = Rest.user("nick", App.unique("u"));
        ParseUser user = App.signUp(App.unique("nick"));
        String me = user.getObjectId();
        // A mutual pair, a one-way follow recorded twice, and one incoming follow; the expected
        // count of 1 for each list means a mutual pair counts only as a friend and a duplicate
        // follow counts once.
        JSONArray relations = new JSONArray()
                .put(relation(me, friend)).put(relation(friend, me))
                .put(relation(me, followed)).put(relation(me, followed))
                .put(relation(fan, me));
        // Writes relations, role flags and counters straight onto the user over REST, so the tab
        // shows them without the app producing them.
        Rest.json("PUT", "users/" + me, new JSONObject()
                .put("relations", relations)
                .put("isLeader", true)
                .put("isAdmin", true)
                .put("times", 4).put("publishtimes", 2).put("diaryNumber", 5).put("summaryNumber", 1));

        MainActivity main = CampaignTestKit.launch();
        View view = Screens.openMeTab(main).getView();
        TextView friends = view.findViewById(R.id.tv_friends_count);
        // All counts arrive together, so waiting on the friends count is enough before reading the
        // rest.
        App.waitFor("the counts", () -> "1".equals(friends.getText().toString()));
        assertEquals("1", text(view, R.id.tv_attention_count));
        assertEquals("1", text(view, R.id.tv_fans_count));
        // The leader mark appears because isLeader was set true.
        App.waitFor("the leader mark", () -> view.findViewById(R.id.iv_leader).isShown());
        assertEquals("4", text(view, R.id.tv_participate_count));
        assertEquals("2", text(view, R.id.tv_public_count));
        assertEquals("5", text(view, R.id.tv_diary_count));
        assertEquals("1", text(view, R.id.tv_summary_count));

        // Pairs of list entry and expected TYPE extra: friends 3, followed 1, fans 2.
        int[][] lists = {{R.id.layout_friends, 3}, {R.id.layout_attention, 1}, {R.id.layout_fans, 2}};
        for (int[] list : lists) {
            Screens.click(view, list[0]);
            Intent intent = App.started(UserListActivity.class);
            assertEquals(list[1], intent.getIntExtra("TYPE", 0));
            assertEquals(me, intent.getStringExtra("USER_ID"));
        }
        Screens.click(view, R.id.layout_participate);
        App.started(MyParticipateCampaignActivity.class);
        Screens.click(view, R.id.layout_public);
        App.started(MyPublishCampaignActivity.class);
        Screens.click(view, R.id.layout_diary);
        App.started(MyDiaryListActivity.class);
        Screens.click(view, R.id.layout_summary);
        assertEquals(me, App.started(CampaignSummaryListActivity.class).getStringExtra("USER_ID"));
        Screens.click(view, R.id.layout_organization_apply_manage);
        App.started(OrganizationApplyManagerActivity.class);
    }

    @Test
    public void sessionEndedOnTheServerSendsTheUserToSignIn() throws Exception {
        App.signUp(App.unique("nick"));
        MainActivity main = CampaignTestKit.launch();
        // the launcher resumed the session into a new current user
        Backend.revokeSession(ParseUser.getCurrentUser().getSessionToken());
        // Opening the tab after the revocation is what the test expects to trigger the redirect to
        // sign-in.
        Screens.openMeTab(main);
        App.waitFor("the sign-in screen", () -> {
            // Takes started intents one at a time until the sign-in screen shows up.
            Intent next = App.nextStarted();
            return next != null && AccountActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Creates a UserRelation object over REST and returns a pointer to it, the form the user's
     * relations array holds.
     */
    private static JSONObject relation(String from, String to) throws Exception {
        String id = Rest.json("POST", "classes/UserRelation", new JSONObject()
                .put("from", pointer("_User", from)).put("to", pointer("_User", to))).getString("objectId");
        return pointer("UserRelation", id);
    }
}
