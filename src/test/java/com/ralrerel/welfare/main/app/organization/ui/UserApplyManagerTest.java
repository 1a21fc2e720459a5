/*
 * Checks an organization admin's review of join requests, and which Me tab entries appear for
 * whom. The first test seeds an organization and points the admin's team at it. It then seeds two
 * pending UserApply rows, signs in as the admin, and passes one and refuses the other from "我的团体".
 * It then reads the organization's userList, the requests' status and the Message rows over REST.
 * The second test signs up a user who leads nothing and checks that the leader and review entries
 * stay hidden.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.launch;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The admin of an organization approves and refuses the users who asked to join it, from the
 * Me tab's "我的团体"; the review entries are shown to those who may use them only.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApplyManagerTest {

    @After
    public void removeCreated() {
        // Deletes the organizations tracked by OrganizationListTest.organization during the test.
        CampaignTestKit.removeCreated();
    }

    private static String applyOf(String user, String org) {
        // Status 0 puts the request on the admin's pending list; desc holds the school text the
        // join dialog would have stored.
        return create("UserApply", object("user", pointer("_User", user), "organization", pointer("Organization", org),
                "status", 0, "desc", "某某大学"));
    }

    private static boolean hasMember(String org, String user) {
        // userList is absent until someone joins, in which case the method returns false instead
        // of failing.
        JsonArray members = get("Organization", org).getAsJsonArray("userList");
        if (members != null) {
            for (JsonElement m : members) {
                // Each member is stored as a pointer object, so its objectId is compared.
                if (user.equals(m.getAsJsonObject().get("objectId").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theAdminApprovesOneApplicantAndRefusesAnotherWithAReason() throws Exception {
        String adminNick = App.unique("admin");
        String admin = Rest.user("nick", adminNick, "times", 3);
        String orgName = App.unique("org");
        String org = OrganizationListTest.organization(orgName, admin, 1, App.unique("tag"));
        // the admin's team: what the server sets when the organization is made (the afterSave of Organization in stubs/backend/cloud/main.js)
        update("users/" + admin, object("team", pointer("Organization", org)));
        String passedNick = App.unique("p");
        String passed = Rest.user("nick", passedNick);
        String refusedNick = App.unique("r");
        String refused = Rest.user("nick", refusedNick);
        String passedApply = applyOf(passed, org);
        String refusedApply = applyOf(refused, org);
        signIn(admin);

        MainActivity main = launch();
        openMeTab(main);
        // The admin leads an organization but is not an app administrator, so the registration
        // review entry must be missing.
        assertNull(text(root(main), "团体注册审核"));
        // With a team set, this entry opens the join review, where OrganizationApplyTest's user
        // with no organization gets the apply screen.
        tapText(main, "我的团体");
        UserApplyManagerActivity manager = follow(UserApplyManagerActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.list);
        // Waiting for the second row first ensures the list has loaded before any row is selected.
        waitRowWithText(rows, refusedNick);

        // approve the first: it joins the organization and is told
        tap(waitRowWithText(rows, passedNick).findViewById(R.id.cb_select));
        tap(manager.findViewById(R.id.btn_pass));
        App.waitFor("the approved row to go", () -> rowWithText(rows, passedNick) == null);
        // Passing adds only the selected applicant to userList.
        assertTrue(hasMember(org, passed));
        assertFalse(hasMember(org, refused));
        // The passed request moves to status 1; the refused one below moves to 2.
        assertEquals(1, get("UserApply", passedApply).get("status").getAsInt());
        List<JsonObject> toPassed = findGson("Message", object("to", pointer("_User", passed)), null);
        assertEquals(1, toPassed.size());
        // The approval message must have type 1 and the fixed text below.
        assertEquals(1, toPassed.get(0).get("type").getAsInt());
        assertEquals("你的加入团体申请已经审核通过!", toPassed.get(0).get("content").getAsString());

        // refuse the second with a reason: it stays out and is told why
        tap(rowWithText(rows, refusedNick).findViewById(R.id.btn_refuse));
        Dialog dialog = waitDialog();
        ((EditText) dialog.findViewById(R.id.et_refuse)).setText("人数已满");
        tap(dialog.findViewById(R.id.btn_sure));
        App.waitFor("the refused row to go", () -> rowWithText(rows, refusedNick) == null);
        assertEquals(2, get("UserApply", refusedApply).get("status").getAsInt());
        assertFalse(hasMember(org, refused));
        List<JsonObject> toRefused = findGson("Message", object("to", pointer("_User", refused)), null);
        assertEquals(1, toRefused.size());
        // The refusal text is built from the admin's nick, the organization's name and the reason
        // typed in the dialog.
        assertEquals(adminNick + "拒绝了你加入" + orgName + "的申请,拒绝理由为人数已满",
                toRefused.get(0).get("content").getAsString());
    }

    /**
     * A plain volunteer sees neither the leader's entries nor the review ones (an app administrator's
     * "团体注册审核": OrganizationApplyTest).
     */
    @Test
    public void aUserWhoAdministersNothingSeesNoManageEntries() throws Exception {
        ParseUser me = App.signUp(App.unique("me"));
        // times is set as for the other Me-tab users, but with no isAdmin flag and no team.
        update("users/" + me.getObjectId(), object("times", 3));
        MainActivity main = launch();
        openMeTab(main);
        // isShown is false when a view or any parent is hidden, so these entries must be hidden
        // for this user.
        assertFalse("a leader's campaigns", main.findViewById(R.id.layout_public).isShown());
        assertFalse("a leader's summaries", main.findViewById(R.id.layout_summary).isShown());
        assertNull(text(root(main), "团体注册审核"));
    }
}
