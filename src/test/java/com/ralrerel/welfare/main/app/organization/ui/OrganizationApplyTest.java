/*
 * Drives the organization registration flow under Robolectric against a shared backend reached
 * through Rest. One test fills in and sends an application from the Me tab. The other seeds two
 * applications over REST, then has an app administrator read, pass and refuse them in the app.
 * Each test names its users and records with App.unique, so its rows can be told apart in a
 * database that other runs also write to. Results are checked by querying the stored applications,
 * organizations and Message rows directly. Screens opened for a result go through forResult, which
 * needs the parent activity still open so the returned data can reach it.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.launch;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.common.ui.EditInfoActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryDescriptionActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Applying to register an organization, the app administrator's review of those
 * applications (from the Me tab's "团体注册审核") and one application in detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationApplyTest {

    /** Opens the screen a tap started for a result, lets fill() use it, and hands its result back. */
    private static void forResult(Activity parent, Class<? extends Activity> expected, java.util.function.Consumer<Activity> fill) {
        // follow picks up the activity the preceding tap started, so forResult must come straight
        // after the tap that launches expected; fill then edits the child's fields and taps its
        // own save button.
        Activity child = follow(expected);
        fill.accept(child);
        // Hands the child's result back to the parent, which is how the typed name or description
        // shows up on the apply screen before waitText looks for it.
        App.returnResult(child, parent);
    }

    /**
     * Applications are matched on their admin pointer, which holds the applicant, so a fresh
     * App.unique user yields only the rows this test made.
     */
    private static List<JsonObject> appliesOf(String user) {
        return findGson("OrganizationApply", object("admin", pointer("_User", user)), null);
    }

    @Test
    public void aUserAppliesToRegisterAnOrganizationAndTheAdministratorsAreTold() throws Exception {
        // The tag must exist as a Tag row for the apply screen to offer it; the finally block
        // deletes it even when apply fails, so no tags pile up in the shared database.
        String tag = App.unique("tag");
        String tagId = create("Tag", object("name", tag));
        try {
            apply(tag);
        } finally {
            Rest.gson("DELETE", "classes/Tag/" + tagId, null);
        }
    }

    private static void apply(String tag) throws Exception {
        // A separate user flagged isAdmin exists so the test can check that sending an application
        // messages the administrators.
        String administrator = Rest.user("nick", App.unique("admin"), "isAdmin", true);
        ParseUser me = App.signUp(App.unique("me"));
        me.put("phone", "13900000002");
        me.put("times", 3);
        me.save();
        String orgName = App.unique("org");

        // the Me tab's organization entry, for a user who administers none
        MainActivity main = launch();
        openMeTab(main);
        tapText(main, "我的团体");
        ApplyOrganizationActivity apply = follow(ApplyOrganizationActivity.class);
        tap(apply.findViewById(R.id.layout_org_name));
        forResult(apply, EditInfoActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.content)).setText(orgName);
            tap(edit.findViewById(R.id.complete));
        });
        waitText(apply, orgName);
        // Choosing this category is what makes the stored category 2, as asserted below.
        tapText(apply, "学校团体");
        tapText(apply, tag);
        tap(apply.findViewById(R.id.layout_description));
        forResult(apply, WriteDiaryDescriptionActivity.class, write -> {
            ((EditText) write.findViewById(R.id.et_title)).setText("我们在周末去敬老院");
            tap(write.findViewById(R.id.btn_save));
        });
        waitText(apply, "我们在周末去敬老院");
        // Menu item 1 sends the application; the screen finishing is taken as the sign the save
        // ended, so the toast is read only after it.
        shadowOf(apply).clickMenuItem(1);
        App.waitFor("the application to be sent", apply::isFinishing);
        assertEquals("你已成功提交申请,请耐心等待审核!", ShadowToast.getTextOfLatestToast());

        List<JsonObject> applies = appliesOf(me.getObjectId());
        // Exactly one row also shows the send was not repeated.
        assertEquals(1, applies.size());
        JsonObject sent = applies.get(0);
        assertEquals(orgName, sent.get("name").getAsString());
        assertEquals(2, sent.get("category").getAsInt());
        assertEquals(0, sent.get("status").getAsInt());
        assertEquals("我们在周末去敬老院", sent.get("content").getAsString());
        assertEquals(tag, sent.getAsJsonArray("tagList").get(0).getAsString());
        // The notice is looked up by both its recipient and the application pointer, so it can
        // only come from this application; exactly one is expected, with type 5.
        List<JsonObject> told = findGson("Message", object("to", pointer("_User", administrator),
                "organizationApply", pointer("OrganizationApply", sent.get("objectId").getAsString())), null);
        assertEquals(1, told.size());
        assertEquals(5, told.get(0).get("type").getAsInt());
    }

    @Test
    public void theAdministratorReadsAnApplicationPassesItAndRefusesAnother() throws Exception {
        String tag = App.unique("tag");
        String applicantNick = App.unique("a");
        String applicant = Rest.user("nick", applicantNick, "phone", "13900000003");
        String otherApplicant = Rest.user("nick", App.unique("a"));
        String orgName = App.unique("org");
        // Both applications are seeded at status 0, the status a new one gets in the first test,
        // so both appear as pending; category 1 must show on its row as "类型：志愿者组织".
        String apply = create("OrganizationApply", object("name", orgName, "content", "<p>敬老助残</p>", "category", 1,
                "tagList", strings(tag), "status", 0, "admin", pointer("_User", applicant)));
        String otherName = App.unique("org");
        String otherApply = create("OrganizationApply", object("name", otherName, "content", "<p>x</p>", "category", 2,
                "status", 0, "admin", pointer("_User", otherApplicant)));
        ParseUser me = App.signUp(App.unique("reviewer"));
        // The reviewer is made an app administrator over REST, since that flag is what brings the
        // "团体注册审核" entry onto the Me tab.
        update("users/" + me.getObjectId(), object("isAdmin", true, "times", 3));

        MainActivity main = launch();
        openMeTab(main);
        tapText(main, "团体注册审核");
        OrganizationApplyManagerActivity manager = follow(OrganizationApplyManagerActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.list);
        // waitRowWithText polls until the asynchronously loaded list holds a row with the name,
        // and returns that row.
        View row = waitRowWithText(rows, orgName);
        assertNotNull(text(row, "申请人：" + applicantNick));
        assertNotNull(text(row, "类型：志愿者组织"));

        // the application in full, and on to its applicant
        tap(row.findViewById(R.id.iv_head));
        OrganizationApplyDetailActivity detail = follow(OrganizationApplyDetailActivity.class);
        // The detail screen is keyed by the ORGANIZATION_APPLY_ID extra alone, so the row must
        // pass the application's own id.
        assertEquals(apply, detail.getIntent().getStringExtra("ORGANIZATION_APPLY_ID"));
        waitText(detail, orgName);
        waitText(detail, applicantNick);
        waitText(detail, "13900000003");
        waitText(detail, tag);
        tap(detail.findViewById(R.id.layout_admin));
        // nextStarted only reads the intent the tap started, so the profile screen is checked by
        // its class and USER_ID without being opened.
        Intent person = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(applicant, person.getStringExtra("USER_ID"));
        // Finishing the detail returns to the manager, whose rows list is still the one used
        // below.
        detail.finish();

        // pass it: the organization is made with its applicant as admin
        tap(waitRowWithText(rows, orgName).findViewById(R.id.cb_select));
        tap(manager.findViewById(R.id.btn_pass));
        // The row leaving the list is the sign the pass has finished, so the stored records are
        // read only after it.
        App.waitFor("the passed row to go", () -> rowWithText(rows, orgName) == null);
        // A passed application is stored with status 1; the refused one below gets 2.
        assertEquals(1, get("OrganizationApply", apply).get("status").getAsInt());
        List<JsonObject> made = findGson("Organization", object("name", orgName), null);
        assertEquals(1, made.size());
        assertEquals(applicant, made.get(0).getAsJsonObject("admin").get("objectId").getAsString());
        assertEquals(1, made.get(0).get("category").getAsInt());
        assertEquals(tag, made.get(0).getAsJsonArray("tagList").get(0).getAsString());
        // its admin's team is the new organization (set by the server: the reviewer cannot write
        // another user), which the review of join requests and campaign publishing read
        JsonObject team = get("_User", applicant).getAsJsonObject("team");
        assertNotNull("the applicant's team", team);
        assertEquals(made.get(0).get("objectId").getAsString(), team.get("objectId").getAsString());
        // The applicant gets exactly one message, and its text embeds the organization's name.
        List<JsonObject> toApplicant = findGson("Message", object("to", pointer("_User", applicant)), null);
        assertEquals(1, toApplicant.size());
        assertEquals("你注册公益团体" + orgName + "的申请已经审核通过!", toApplicant.get(0).get("content").getAsString());

        // refuse the other with a reason
        tap(waitRowWithText(rows, otherName).findViewById(R.id.btn_refuse));
        // The refuse button opens a dialog whose et_refuse field takes the reason; btn_sure sends
        // the refusal.
        Dialog dialog = waitDialog();
        ((EditText) dialog.findViewById(R.id.et_refuse)).setText("资料不全");
        tap(dialog.findViewById(R.id.btn_sure));
        App.waitFor("the refused row to go", () -> rowWithText(rows, otherName) == null);
        assertEquals(2, get("OrganizationApply", otherApply).get("status").getAsInt());
        // A refused application must create no organization under its name.
        assertTrue(findGson("Organization", object("name", otherName), null).isEmpty());
        List<JsonObject> toOther = findGson("Message", object("to", pointer("_User", otherApplicant)), null);
        assertEquals(1, toOther.size());
        // Only the message's ending is checked, where the reason typed in the dialog is appended.
        assertTrue(toOther.get(0).get("content").getAsString().endsWith("拒绝理由为资料不全"));
    }
}
