/*
 * Opens an organization's detail screen directly by intent and checks what it loads, the join flow
 * and the member list. Organizations are seeded with OrganizationListTest.organization, which also
 * tracks them so the @After hook deletes them together with other tracked records. Joining has two
 * paths: a user with no company on the account is asked for one in a dialog, while a user with a
 * company sends the request at once. Either way a UserApply row with status 0 appears, and the
 * button then reads "审核中".
 */
package com.ralrerel.welfare.main.app.organization.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An organization's detail (recent campaigns and summaries, joining with a text, the admin's
 * type-5 message) and its member list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the long first factor makes the
     * whole product a long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void removeCreated() {
        // Deletes what the tests tracked through CampaignTestKit, including the organizations made
        // by OrganizationListTest.organization.
        CampaignTestKit.removeCreated();
    }

    private static OrganizationDetailActivity openDetail(String organizationId) {
        Intent intent = new Intent();
        intent.putExtra("ORGANIZATION_ID", organizationId);
        // The screen needs only the ORGANIZATION_ID extra, the same key the list screen sends in
        // OrganizationListTest.
        return App.start(OrganizationDetailActivity.class, intent);
    }

    private static List<JsonObject> appliesOf(String userId, String organizationId) {
        // Join requests are matched on both user and organization, so requests from other runs
        // never count.
        return findGson("UserApply", object("user", pointer("_User", userId),
                "organization", pointer("Organization", organizationId)), null);
    }

    @Test
    public void aUserOpensAnOrganizationFromTheListAndAppliesWithATextTheAdminIsTold() throws Exception {
        String tag = App.unique("tag");
        String adminNick = App.unique("admin");
        String admin = Rest.user("nick", adminNick, "phone", "13800000001");
        String name = App.unique("org");
        String org = OrganizationListTest.organization(name, admin, 1, tag);
        String campaignTitle = App.unique("campaign");
        // campaigns and summaries are published with a cover
        JsonObject cover = object("coverUrl", "http://127.0.0.1:1337/parse/files/cover.jpg", "width", 720, "height", 388);
        String campaign = create("Campaign", object("title", campaignTitle, "cover", cover,
                "organization", pointer("Organization", org),
                "signupendtime", date(new Date(System.currentTimeMillis() + DAY))));
        String summaryTitle = App.unique("summary");
        create("CampaignSummary", object("title", summaryTitle, "cover", cover, "campaign", pointer("Campaign", campaign),
                "createtime", date(new Date())));

        String me = App.signUp(App.unique("me")).getObjectId();
        OrganizationDetailActivity detail = openDetail(org);

        waitText(detail, name);
        waitText(detail, tag);
        waitText(detail, adminNick);
        waitText(detail, "13800000001");
        waitText(detail, campaignTitle);
        waitText(detail, summaryTitle);
        // No userList is set on this organization, so the member header shows its empty form.
        waitText(detail, "义工成员名单(暂无成员)");

        // no school or unit on the account yet: the application asks for one
        tap(detail.findViewById(R.id.tv_join));
        Dialog dialog = waitDialog();
        ((EditText) dialog.findViewById(R.id.et_refuse)).setText("某某大学");
        tap(dialog.findViewById(R.id.btn_sure));
        waitText(detail, "审核中");
        // Confirming must close the dialog once the request is sent.
        assertFalse(dialog.isShowing());

        List<JsonObject> applies = appliesOf(me, org);
        assertEquals(1, applies.size());
        JsonObject apply = applies.get(0);
        assertEquals(0, apply.get("status").getAsInt());
        // The text typed into the dialog is stored as the request's desc.
        assertEquals("某某大学", apply.get("desc").getAsString());

        // A one-element array lets the polling lambda keep the last query result, since a lambda
        // cannot assign a local; the admin's message is written after the join, so it is polled
        // for rather than read once.
        List<JsonObject>[] told = new List[1];
        App.waitFor("the admin's message", () -> !(told[0] = findGson("Message", object("to", pointer("_User", admin),
                "userApply", pointer("UserApply", apply.get("objectId").getAsString())), null)).isEmpty());
        JsonObject message = told[0].get(0);
        assertEquals(5, message.get("type").getAsInt());
        assertEquals(me, message.getAsJsonObject("from").get("objectId").getAsString());
        // The message text must name the organization the user asked to join.
        assertTrue(message.get("content").getAsString().contains(name));
    }

    @Test
    public void aUserWithACompanyJoinsAtOnceAndCannotApplyTwice() throws Exception {
        String admin = Rest.user("nick", App.unique("admin"));
        String name = App.unique("org");
        String org = OrganizationListTest.organization(name, admin, 2, App.unique("tag"));
        ParseUser user = App.signUp(App.unique("me"));
        // With company set, tapping join sends the request with no dialog, and the company becomes
        // its desc.
        user.put("company", "某某中学");
        user.save();

        OrganizationDetailActivity detail = openDetail(org);
        TextView join = (TextView) detail.findViewById(R.id.tv_join);
        waitText(detail, name);
        waitText(detail, "申请加入");
        tap(join);
        waitText(detail, "审核中");
        List<JsonObject>[] found = new List[1];
        App.waitFor("the application", () -> !(found[0] = appliesOf(user.getObjectId(), org)).isEmpty());
        List<JsonObject> applies = found[0];
        assertEquals(1, applies.size());
        assertEquals("某某中学", applies.get(0).get("desc").getAsString());

        // the next visit shows the waiting application, and the button takes no second one
        detail.finish();
        OrganizationDetailActivity again = openDetail(org);
        waitText(again, "审核中");
        // On the second visit the pending request turns the button off, and the count still being
        // 1 shows no second request was made.
        assertFalse(again.findViewById(R.id.tv_join).isClickable());
        assertEquals(1, appliesOf(user.getObjectId(), org).size());
    }

    @Test
    public void theMemberListShowsTheMembersAndOpensTheirProfile() throws Exception {
        String admin = Rest.user("nick", App.unique("admin"));
        String firstNick = App.unique("m");
        String first = Rest.user("nick", firstNick, "times", 5);
        String secondNick = App.unique("m");
        String second = Rest.user("nick", secondNick);
        String org = OrganizationListTest.organization(App.unique("org"), admin, 1, App.unique("tag"));
        // Members are added by writing pointers into userList; the header then counts them, here
        // two.
        update("classes/Organization/" + org, object("userList",
                array(pointer("_User", first), pointer("_User", second))));
        // A fresh signed-in user, not a member, opens the screen.
        App.signUp(App.unique("me"));

        OrganizationDetailActivity detail = openDetail(org);
        tapText(detail, "义工成员名单(2人)");
        MemberListActivity members = follow(MemberListActivity.class);
        RecyclerView rows = (RecyclerView) members.findViewById(R.id.list);
        // Both rows must load; the first member's row is the one checked, because only that user
        // has times set, 5, shown as the campaign count.
        waitRowWithText(rows, secondNick);
        android.view.View row = waitRowWithText(rows, firstNick);
        assertNotNull(text(row, "参加活动次数：5"));

        tap(row);
        Intent next = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a member row starts the profile screen with that member's USER_ID.
        assertEquals(first, next.getStringExtra("USER_ID"));
    }
}
