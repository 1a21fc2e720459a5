/*
 * Robolectric tests drive the campaign detail screen end to end against the backend. Each test
 * creates users, campaigns, registrations and comments through CampaignTestKit and App, then opens
 * the detail from Home or directly. It waits for the asynchronously loaded text, then checks both
 * the screen and the rows the app wrote, reading them back with findGson or waitFind. The user
 * signed up last is the one acting in the app, which is why each test signs up that user after the
 * organiser and helpers. The @After hook has the kit remove what it created.
 */
package com.ralrerel.welfare.main.app.campaignregister;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.comment;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.registration;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitRow;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.domain.CampaignEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpListItemEntity;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignRegisterTest {

    /**
     * Runs after every test so campaigns and related objects made through CampaignTestKit do not
     * linger into later tests that search by title or pointer.
     */
    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * A campaign on Home → its detail (info, who signed up, comments, recommended) → 我要报名,
     * confirmed: the user has applied, and the organiser is told.
     */
    @Test
    public void signUpForACampaignFromHome() throws Exception {
        String organiserPhone = AuthTests.uniquePhone();
        ParseUser organiser = App.signUp("organiser", "phone", organiserPhone);
        // The organiser signed up just before owns this campaign, so the organiser's phone is
        // expected on the detail; the trailing 环保 is later asserted as visible text.
        ParseObject c = campaign(App.unique("beach"), top(0), null, "环保");
        // A second campaign exists so that, besides the one opened, there is another candidate for
        // the recommended list awaited below.
        campaign(App.unique("park"), top(1), null);
        ParseUser helper = App.signUp("helper");
        // Status 2 is an accepted sign-up, and the detail counts it, giving 1人报名; a status-1 row
        // is not counted, as peopleWhoSignedUp shows.
        registration(c, helper, 2);
        comment(c, helper, "great day", 4);
        ParseUser me = App.signUp("volunteer", "phone", AuthTests.uniquePhone());

        MainActivity main = CampaignTestKit.launch();
        // The Home list loads asynchronously, so the row is found by waiting for an item whose
        // bound CampaignEntity has this campaign's id, not by position.
        View item = waitRow((RecyclerView) main.findViewById(R.id.recycle_campaign), "the campaign on Home",
                t -> t instanceof CampaignEntity && c.getObjectId().equals(((CampaignEntity) t).getId()));
        item.performClick();
        CampaignRegisterActivity detail = (CampaignRegisterActivity) App.follow();

        // Waiting on the title first means the detail has loaded, so the lookups that follow need
        // no wait of their own.
        waitText(detail, c.getString("title"));
        assertNotNull(text(detail, c.getString("title") + " place"));
        assertNotNull(text(detail, c.getString("title") + " gathering"));
        assertNotNull(text(detail, organiserPhone));
        assertNotNull(text(detail, "环保"));
        assertNotNull(text(detail, "1人报名"));
        assertNotNull(text(detail, "1条评论"));
        assertNotNull(text(detail, "great day"));
        RecyclerView recommended = (RecyclerView) detail.findViewById(R.id.recycle_campaign_recommend);
        // The recommended list gets its own wait, because the title appearing does not show that
        // this list has filled.
        App.waitFor("recommended campaigns", () -> recommended.getAdapter().getItemCount() > 0);

        TextView signUp = (TextView) detail.findViewById(R.id.tv_bottom_bar_signup);
        assertEquals("我要报名", signUp.getText().toString());
        CampaignTestKit.assertInWindow(signUp);
        CampaignTestKit.assertInWindow(detail.findViewById(R.id.tv_bottom_bar_comment));
        signUp.performClick();
        AlertDialog confirm = CampaignTestKit.waitAlert();
        // Before signing up, the user sees the bind-phone tip and must accept it with the positive
        // button; the sign-up only goes ahead after that.
        assertEquals(detail.getString(R.string.campaign_signup_bindphone_tip), CampaignTestKit.message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm, the label becomes 审核中 once the save returns, and the button is
        // disabled so the same volunteer cannot apply again.
        App.waitFor("审核中", () -> "审核中".contentEquals(signUp.getText()));
        assertFalse(signUp.isEnabled());

        // Reads the CampaignUser rows that point at me straight from the backend: there must be
        // exactly one, with status 1 (waiting), for this campaign.
        List<JsonObject> mine = findGson("CampaignUser", "{\"user\":" + CampaignTestKit.pointer("_User", me.getObjectId()) + "}", null);
        assertEquals(1, mine.size());
        JsonObject registration = mine.get(0).getAsJsonObject();
        assertEquals(1, registration.get("status").getAsInt());
        assertEquals(c.getObjectId(), registration.getAsJsonObject("campaign").get("objectId").getAsString());
        CampaignTestKit.track(ParseObject.createWithoutData("CampaignUser", registration.get("objectId").getAsString()));
        // The campaign's registrationList must also reference the new row; the check is a
        // substring test on its JSON text.
        assertTrue(get("Campaign", c.getObjectId()).get("registrationList").toString().contains(registration.get("objectId").getAsString()));
        // waitFind is used because the organiser's type-5 notice may be written after the screen
        // has already updated.
        List<JsonObject> told = CampaignTestKit.waitFind("Message", "{\"to\":" + CampaignTestKit.pointer("_User", organiser.getObjectId()) + ",\"type\":5}");
        JsonObject notice = told.get(0).getAsJsonObject();
        assertEquals(c.getObjectId(), notice.getAsJsonObject("campaign").get("objectId").getAsString());
        assertEquals(me.getObjectId(), notice.getAsJsonObject("from").get("objectId").getAsString());
        // The notice text begins with the applicant's nick, which is volunteer here.
        assertEquals("volunteer报名了你发布的活动，请尽快审核", notice.get("content").getAsString());
    }

    /**
     * From the detail the user calls the contact and shares the campaign (a leader's edit from
     * it: CampaignPublishTest).
     */
    @Test
    public void callAndShareFromTheDetail() throws Exception {
        String phone = AuthTests.uniquePhone();
        App.signUp("organiser", "phone", phone);
        ParseObject c = campaign(App.unique("park"), top(0), null);
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        waitText(detail, phone);

        // Drains any intent started earlier, so the next call returns the one that the phone row
        // starts.
        App.nextStarted();
        detail.findViewById(R.id.layout_phone).performClick();
        Intent call = App.nextStarted();
        // The contact is dialled through ACTION_VIEW on a tel: URI built from the organiser's
        // phone.
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());

        // SHARES is a static list that outlives single tests, so the count taken before the click
        // locates the new entry at index shares instead of assuming the list was empty.
        int shares = UMSocialService.SHARES.size();
        ((View) detail.findViewById(R.id.layout_campaign_title)).findViewById(R.id.title_bar_right).performClick();
        assertEquals(shares + 1, UMSocialService.SHARES.size());
        UMSocialService.Share share = UMSocialService.SHARES.get(shares);
        // The share text ends with the campaign id, and the WeiXin media among the share's medias
        // carries the campaign title.
        assertTrue(share.content, share.content.endsWith(c.getObjectId()));
        WeiXinShareContent weixin = (WeiXinShareContent) share.medias.stream()
                .filter(m -> m instanceof WeiXinShareContent).findFirst().get();
        assertEquals(c.getString("title"), weixin.getTitle());
    }

    /** 报名 section → who signed up: the approved volunteers (with phone, for a leader), not those still waiting. */
    @Test
    public void peopleWhoSignedUp() throws Exception {
        App.signUp("organiser", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("river"), top(0), null);
        ParseUser approved = App.signUp(App.unique("approved"), "phone", AuthTests.uniquePhone());
        registration(c, approved, 2);
        ParseUser waiting = App.signUp(App.unique("waiting"), "phone", AuthTests.uniquePhone());
        registration(c, waiting, 1);
        // a leader sees the volunteers' phone numbers
        ParseUser leader = App.signUp("leader");
        // isLeader is saved on the leader before launch, so the app already sees a leader when it
        // builds the sign-up list with phone numbers.
        leader.put("isLeader", true);
        leader.save();
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        // Only 1人报名 with one approved and one waiting registration shows that the status-1 sign-up
        // is not counted.
        waitText(detail, "1人报名");
        ((View) detail.findViewById(R.id.layout_section_campaign_register)).findViewById(R.id.layout_section).performClick();

        Activity signUps = App.follow();
        RecyclerView list = (RecyclerView) signUps.findViewById(R.id.recycle_campaign_signup);
        waitRow(list, "the approved volunteer", t -> t instanceof CampaignSignUpListItemEntity
                && approved.getObjectId().equals(((CampaignSignUpListItemEntity) t).getUserid()));
        assertNotNull(text(signUps, approved.getString("nick")));
        assertNotNull(text(signUps, approved.getString("phone")));
        // The waiting volunteer is absent, so the list holds exactly the one approved row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Sign-up state: closed once the deadline has passed (whatever my own sign-up), waiting for
     * review or accepted when I signed up, open again when I was refused; only leaders may edit.
     */
    @Test
    public void signUpIsClosedAfterTheDeadlineAndOncePerVolunteer() throws Exception {
        App.signUp("organiser", "phone", AuthTests.uniquePhone());
        // The campaign built with days(-1) is the one the test expects to be past its deadline; my
        // status-1 sign-up on it must not change the closed label.
        ParseObject closed = campaign(App.unique("closed"), CampaignTestKit.days(-1), null);
        ParseObject applied = campaign(App.unique("applied"), top(0), null);
        ParseObject accepted = campaign(App.unique("accepted"), top(0), null);
        ParseObject refused = campaign(App.unique("refused"), top(0), null);
        ParseUser me = App.signUp("me", "phone", AuthTests.uniquePhone());
        // Statuses 1, 2 and 3 are expected to show 审核中, 报名成功 and, after a refusal, an enabled 我要报名
        // again.
        registration(closed, me, 1);
        registration(applied, me, 1);
        registration(accepted, me, 2);
        registration(refused, me, 3);
        CampaignTestKit.launch();

        assertSignUp(closed, "报名已截止", false);
        assertSignUp(applied, "审核中", false);
        assertSignUp(accepted, "报名成功", false);
        CampaignRegisterActivity again = assertSignUp(refused, "我要报名", true);
        // me is not a leader, so the edit icon stays GONE.
        assertEquals(View.GONE, again.findViewById(R.id.ic_editor).getVisibility());
    }

    /**
     * Opens the campaign's detail and waits until the sign-up button reads the expected text,
     * failing with a message naming the campaign and that text. It then checks whether the button
     * is clickable and returns the activity for further checks.
     */
    private static CampaignRegisterActivity assertSignUp(ParseObject c, String text, boolean enabled) {
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        TextView signUp = (TextView) detail.findViewById(R.id.tv_bottom_bar_signup);
        App.waitFor(c.getString("title") + ": " + text, () -> text.contentEquals(signUp.getText()));
        assertEquals(enabled, signUp.isEnabled());
        return detail;
    }
}
