/*
 * Exercises the organiser's review of sign-ups for a campaign, under a fixed phone-sized
 * configuration. Campaigns seeds a campaign with one sign-up per constructor argument, each
 * argument being that sign-up's starting status; the checks show 1 awaiting review, 2 approved and
 * 3 refused. Its nick(i), phones, signUp(i) and messagesTo(i) read back what was seeded and what
 * the backend now holds. Tests reach CampaignReviewActivity either through the Me tab's
 * published-campaigns list or directly with CAMPAIGN_ID, then tick, search, approve, refuse and
 * add walk-ins. Results are checked through the "(approved/total)" title mark, toasts, sign-up
 * records and messages.
 */
package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The organiser's campaigns and the review of their sign-ups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampaignReviewTest {

    @After
    public void leaveTheScreens() {
        // Closes whatever screens the test opened, so none leaks into the next test.
        Screens.closeAll();
    }

    /** The review screen as the organiser's campaign list opens it. */
    private static Activity review(Campaigns c) {
        // Passes CAMPAIGN_ID the same way the campaign list does.
        Activity a = Screens.start(CampaignReviewActivity.class, new Intent().putExtra("CAMPAIGN_ID", c.id));
        // The title mark stays empty until the sign-ups have loaded; the decor view is laid out on
        // every poll so the rows exist once it fills.
        App.waitFor("the sign-ups", () -> {
            Screens.layout(a.getWindow().getDecorView());
            return !((TextView) a.findViewById(R.id.tv_title_mark)).getText().toString().isEmpty();
        });
        return a;
    }

    /**
     * Reads the mark as "(approved/total)"; for example, two of three approved gives "(2/3)".
     */
    private static String mark(Activity review) {
        return ((TextView) review.findViewById(R.id.tv_title_mark)).getText().toString();
    }

    private static CheckBox tick(Activity review, String nick) {
        return Screens.row(review, nick).findViewById(R.id.cb_status_choose);
    }

    private static CheckBox selectAll(Activity review) {
        return review.findViewById(R.id.cb_choose);
    }

    /**
     * Counts the laid-out rows of the list, which search narrows down.
     */
    private static int shownRows(Activity review) {
        return Screens.rows((RecyclerView) review.findViewById(R.id.recycle_campaign_sign_person)).size();
    }

    /** Taps "refuse" on the person's row; returns the reason dialog. */
    private static Dialog refuseDialog(Activity review, String nick) {
        // The row's refuse button opens a dialog asking for the reason.
        Screens.click(Screens.row(review, nick).findViewById(R.id.btn_status_choose_btn));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static Dialog addDialog(Activity review) {
        Screens.click(review.findViewById(R.id.iv_title_bar_add));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void typeIn(Dialog d, String name, String phone) {
        ((EditText) d.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) d.findViewById(R.id.et_phone)).setText(phone);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void publishedCampaignsLeadToTheReviewWhereSignUpsAreApprovedAndRefused() throws Exception {
        // Three sign-ups, all awaiting review.
        Campaigns c = new Campaigns(1, 1, 1);
        MainActivity main = Screens.launch();
        Screens.meTab(main);
        // The published-campaigns entry is only awaited, not assumed; the wait is on its being
        // shown.
        App.waitFor("the entry of a leader's campaigns", () -> main.findViewById(R.id.layout_public).isShown());
        Screens.click(main.findViewById(R.id.layout_public));
        Activity published = Screens.follow();
        View row = Screens.row(published, c.title);
        // The sign and show-sign entries of the row each pass the campaign's id on.
        Screens.click(row.findViewById(R.id.tv_campaign_sign));
        assertEquals(c.id, App.started(CampaignSignActivity.class).getStringExtra("CAMPAIGN_ID"));
        Screens.click(row.findViewById(R.id.tv_campaign_show_sign));
        assertEquals(c.id, App.started(CampaignShowActivity.class).getStringExtra("CAMPAIGN_ID"));
        Screens.click(row.findViewById(R.id.tv_campaign_check));
        Activity review = Screens.follow();
        assertTrue(review instanceof CampaignReviewActivity);
        // Waiting for the last nick means all three rows have loaded.
        Screens.waitText(review, c.nick(2));
        assertEquals("(0/3)", mark(review));
        assertTrue(Screens.shows(review.getWindow().getDecorView(), c.phones[0]));

        // search by name, then by phone
        Screens.click(review.findViewById(R.id.iv_title_bar_search));
        EditText search = review.findViewById(R.id.et_search_content);
        // A nick narrows the list to that one row; a phone number does the same.
        search.setText(c.nick(1));
        assertEquals(1, shownRows(review));
        assertTrue(Screens.shows(review.getWindow().getDecorView(), c.nick(1)));
        search.setText(c.phones[2]);
        assertEquals(1, shownRows(review));
        assertTrue(Screens.shows(review.getWindow().getDecorView(), c.nick(2)));
        // Cancelling the search brings all three rows back.
        Screens.click(review.findViewById(R.id.btn_search_cancel));
        assertEquals(3, shownRows(review));

        // approve two
        Screens.click(tick(review, c.nick(0)));
        Screens.click(tick(review, c.nick(1)));
        // Approves the ticked rows; the mark moves from "(0/3)" to "(2/3)".
        Screens.click(review.findViewById(R.id.btn_campaign_sign_by));
        App.waitFor("the approval", () -> "(2/3)".equals(mark(review)));
        assertEquals("审核通过!", Screens.toast());
        for (int i = 0; i < 2; i++) {
            // Each approved sign-up gets status 2 and exactly one type 1 message from the
            // organiser naming the campaign.
            assertEquals(2, c.signUp(i).getInt("status"));
            JSONArray messages = c.messagesTo(i);
            assertEquals(1, messages.length());
            assertEquals(1, messages.getJSONObject(0).getInt("type"));
            assertTrue(messages.getJSONObject(0).getString("content").contains(c.title));
            assertEquals(c.organiser.getObjectId(), messages.getJSONObject(0).getJSONObject("from").getString("objectId"));
        }
        assertFalse("approved rows are unticked", tick(review, c.nick(0)).isChecked());

        // refuse the third with a reason
        Dialog refuse = refuseDialog(review, c.nick(2));
        ((EditText) refuse.findViewById(R.id.et_refuse)).setText("名额已满");
        // Confirming with a reason closes the dialog at once; the refusal reaches the server
        // afterwards.
        Screens.click(refuse.findViewById(R.id.btn_sure));
        assertFalse(refuse.isShowing());
        // A refusal sets status 3 and keeps the reason as the remark.
        App.waitFor("the refusal", () -> c.signUp(2).optInt("status") == 3);
        assertEquals("名额已满", c.signUp(2).getString("remark"));
        // Relays out until the row shows the refused label; a refused row can no longer be ticked.
        App.waitFor("the refused row", () -> {
            Screens.layout(review.getWindow().getDecorView());
            return Screens.shows(Screens.row(review, c.nick(2)), review.getString(R.string.campaign_status_refuse));
        });
        assertFalse(tick(review, c.nick(2)).isEnabled());
        JSONArray toRefused = c.messagesTo(2);
        assertEquals(1, toRefused.length());
        assertTrue(toRefused.getJSONObject(0).getString("content").contains("名额已满"));
        // Refusing changes neither count, since the total includes refused sign-ups.
        assertEquals("(2/3)", mark(review));
    }

    @Test
    public void walkInsFoundByPhoneJoinTheSignUps() throws Exception {
        com.parse.ParseUser first = App.signUp(App.unique("walkin"));
        com.parse.ParseUser second = App.signUp(App.unique("walkin"));
        String firstPhone = AuthTests.uniquePhone();
        String secondPhone = AuthTests.uniquePhone();
        // Gives the two accounts phone numbers, the only key the add dialog looks people up by.
        Screens.put("_User", first.getObjectId(), new JSONObject().put("phone", firstPhone));
        Screens.put("_User", second.getObjectId(), new JSONObject().put("phone", secondPhone));
        Campaigns c = new Campaigns(1);
        Activity review = review(c);
        assertEquals("(0/1)", mark(review));

        // "continue" adds and clears the form for the next person
        Dialog add = addDialog(review);
        // The typed name differs from the account's nick; the row shows the nick of the account
        // found by phone.
        typeIn(add, "王小明", firstPhone);
        Screens.click(add.findViewById(R.id.tv_continue_add));
        // "Continue" keeps the dialog open and empties the phone field for the next person.
        assertTrue(add.isShowing());
        assertEquals("", ((EditText) add.findViewById(R.id.et_phone)).getText().toString());
        Screens.waitText(review, first.getString("nick"));
        // Each walk-in raises the total but not the approved count.
        assertEquals("(0/2)", mark(review));

        // "confirm" adds and closes, also after a "continue"
        typeIn(add, "李小红", secondPhone);
        Screens.click(add.findViewById(R.id.tv_confirm));
        assertFalse(add.isShowing());
        Screens.waitText(review, second.getString("nick"));
        assertEquals("(0/3)", mark(review));

        // The registration list holds the seeded sign-up plus the two walk-ins.
        JSONArray registrations = Screens.object("Campaign", c.id).getJSONArray("registrationList");
        assertEquals(3, registrations.length());
        for (com.parse.ParseUser walkIn : new com.parse.ParseUser[]{first, second}) {
            // Each walk-in must have exactly one CampaignUser for this campaign, awaiting review
            // with status 1.
            JSONArray signUps = Rest.find("CampaignUser", "{\"user\":" + Screens.pointer("_User", walkIn.getObjectId())
                    + ",\"campaign\":" + Screens.pointer("Campaign", c.id) + "}", null);
            assertEquals(1, signUps.length());
            assertEquals("to be reviewed like any sign-up", 1, signUps.getJSONObject(0).getInt("status"));
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void selectAllFollowsTheRowsThatCanBeTicked() throws Exception {
        // Two sign-ups awaiting review and one already refused.
        Campaigns c = new Campaigns(1, 1, 3);
        Activity review = review(c);
        CheckBox all = selectAll(review);
        assertTrue(all.isEnabled());
        assertFalse(all.isChecked());
        assertFalse("a refused sign-up cannot be ticked", tick(review, c.nick(2)).isEnabled());

        // Select-all ticks only the enabled rows, so the refused one stays unticked.
        Screens.click(all);
        assertTrue(tick(review, c.nick(0)).isChecked());
        assertTrue(tick(review, c.nick(1)).isChecked());
        assertFalse(tick(review, c.nick(2)).isChecked());

        // Select-all mirrors the rows: unticking one clears it, and ticking that row again sets it
        // back.
        Screens.click(tick(review, c.nick(1)));
        assertFalse("one row unticked unticks select-all", all.isChecked());
        assertTrue(tick(review, c.nick(0)).isChecked());
        Screens.click(tick(review, c.nick(1)));
        assertTrue("every row ticked ticks select-all", all.isChecked());

        // Clicking select-all again unticks every row; approving then only raises a toast asking
        // for at least one selection.
        Screens.click(all);
        assertFalse(tick(review, c.nick(0)).isChecked());
        assertFalse(tick(review, c.nick(1)).isChecked());
        Screens.click(review.findViewById(R.id.btn_campaign_sign_by));
        assertEquals("请至少选择一位报名人员!", Screens.toast());

        // a search leaving only the refused sign-up leaves nothing to select
        Screens.click(review.findViewById(R.id.iv_title_bar_search));
        ((EditText) review.findViewById(R.id.et_search_content)).setText(c.nick(2));
        // With the refused row as the only one shown, there is nothing to select, so select-all is
        // disabled.
        assertFalse(all.isEnabled());
        Screens.click(review.findViewById(R.id.btn_search_cancel));
        assertTrue(all.isEnabled());

        // select-all then approve approves exactly the two that can be
        Screens.click(all);
        // Select-all then approve touches only the two pending rows; the refused one keeps status
        // 3 and gets no message.
        Screens.click(review.findViewById(R.id.btn_campaign_sign_by));
        App.waitFor("the approval", () -> "(2/3)".equals(mark(review)));
        assertEquals(2, c.signUp(0).getInt("status"));
        assertEquals(2, c.signUp(1).getInt("status"));
        assertEquals(3, c.signUp(2).getInt("status"));
        assertEquals(0, c.messagesTo(2).length());

        // a campaign nobody signed up for shows its empty state
        Campaigns none = new Campaigns();
        // A campaign with no sign-ups shows the empty layout and a disabled select-all.
        Activity empty = Screens.start(CampaignReviewActivity.class, new Intent().putExtra("CAMPAIGN_ID", none.id));
        App.waitFor("the empty state", () -> empty.findViewById(R.id.layout_empty).isShown());
        assertFalse(selectAll(empty).isEnabled());
    }

    @Test
    public void aRefusalNeedsAReasonOfAtMostTwentyCharacters() throws Exception {
        Campaigns c = new Campaigns(1);
        Activity review = review(c);

        Dialog refuse = refuseDialog(review, c.nick(0));
        // Confirming without a reason keeps the dialog open and shows the minimum-length toast for
        // 1.
        Screens.click(refuse.findViewById(R.id.btn_sure));
        assertTrue("no reason, no refusal", refuse.isShowing());
        assertEquals(review.getString(R.string.min_input_length, 1), Screens.toast());
        Screens.click(refuse.findViewById(R.id.btn_cancel));
        assertFalse(refuse.isShowing());
        // Lets pending work run, so an unchanged status 1 shows that cancel sent nothing.
        Screens.idle();
        assertEquals(1, c.signUp(0).getInt("status"));

        refuse = refuseDialog(review, c.nick(0));
        EditText reason = refuse.findViewById(R.id.et_refuse);
        // Twenty-four characters; the field keeps the first 20, shows the maximum-length toast,
        // and the remark stored is the truncated text.
        String tooLong = "一二三四五六七八九十一二三四五六七八九十多余的字";
        reason.setText(tooLong);
        assertEquals(tooLong.substring(0, 20), reason.getText().toString());
        assertEquals(review.getString(R.string.input_max_length, 20), Screens.toast());
        Screens.click(refuse.findViewById(R.id.btn_sure));
        App.waitFor("the refusal", () -> c.signUp(0).optInt("status") == 3);
        assertEquals(tooLong.substring(0, 20), c.signUp(0).getString("remark"));
    }

    @Test
    public void aWalkInWithABadPhoneAddsNobody() throws Exception {
        Campaigns c = new Campaigns(1);
        Activity review = review(c);
        Dialog add = addDialog(review);

        // Two spaces count as no phone: the phone-required toast appears and the dialog stays
        // open.
        typeIn(add, "王小明", "  ");
        Screens.click(add.findViewById(R.id.tv_confirm));
        assertEquals(review.getString(R.string.phone_is_not_null), Screens.toast());
        assertTrue(add.isShowing());
        // An empty name is rejected the same way, on "continue" as well as on "confirm".
        typeIn(add, "", AuthTests.uniquePhone());
        Screens.click(add.findViewById(R.id.tv_continue_add));
        assertEquals(review.getString(R.string.name_is_not_null), Screens.toast());

        // A fresh number that no account holds makes the app toast that the phone is not
        // registered.
        String nobodys = AuthTests.uniquePhone();
        typeIn(add, "王小明", nobodys);
        Screens.click(add.findViewById(R.id.tv_confirm));
        App.waitFor("the answer", () -> ("手机号" + nobodys + "尚未注册").equals(Screens.toast()));

        Dialog again = addDialog(review);
        // The phone of someone already signed up is rejected with an already-listed toast.
        typeIn(again, "已报名", c.phones[0]);
        Screens.click(again.findViewById(R.id.tv_confirm));
        assertEquals("该用户已在报名名单中", Screens.toast());

        // After pending work has run, the mark and the registration list still hold only the
        // seeded sign-up.
        Screens.idle();
        assertEquals("(0/1)", mark(review));
        assertEquals(1, Screens.object("Campaign", c.id).getJSONArray("registrationList").length());
    }
}
