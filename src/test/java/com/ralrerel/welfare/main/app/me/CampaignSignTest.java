/*
 * Checks the organiser's check-in screen for a campaign built by the Campaigns fixture, driving it
 * through the Screens helpers and reading each sign-up's checkIn flag back from the backend. A
 * participant is checked in either by ticking rows and pressing the shared button or by the row's
 * own button. Once a row is checked in, that same button takes the check-in back after a
 * confirming dialog. Only approved sign-ups, checked in or not, are listed.
 */
package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrerel.welfare.R;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checking in the approved participants on the day (a checked-in campaign in MyParticipateCampaignTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampaignSignTest {

    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    private static Button checkInButton(Activity sign, String nick) {
        return Screens.row(sign, nick).findViewById(R.id.btn_status_choose_btn);
    }

    /**
     * Fetches the sign-up from the backend on each call; a sign-up with no checkIn field counts as
     * not checked in, which is how the fixture leaves every non-negative status.
     */
    private static boolean checkedIn(Campaigns c, int i) {
        return c.signUp(i).optBoolean("checkIn", false);
    }

    @Test
    public void checkInFromThePublishedCampaignsShowsInTheParticipantsList() throws Exception {
        // Persons 0 and 1 are approved and person 2 has only applied, so person 2 must never end
        // up checked in.
        Campaigns c = new Campaigns(2, 2, 1);
        // the published campaign's button opens it (CampaignReviewTest)
        Activity sign = Screens.start(CampaignSignActivity.class, new Intent().putExtra("CAMPAIGN_ID", c.id));
        Screens.waitText(sign, c.nick(0) + "(0)");
        assertTrue(Screens.shows(sign.getWindow().getDecorView(), c.nick(1) + "(0)"));

        // tick one and check the ticked in
        Screens.click(Screens.row(sign, c.nick(0) + "(0)").findViewById(R.id.cb_status_choose_check));
        Screens.click(sign.findViewById(R.id.btn_campaign_sign));
        App.waitFor("the check-in", () -> "签到成功!".equals(Screens.toast()));
        assertTrue(checkedIn(c, 0));
        // The row refreshes after the toast, so the test keeps laying out until the row's button
        // has turned into the cancel label.
        App.waitFor("the row to show it", () -> {
            Screens.layout(sign.getWindow().getDecorView());
            return sign.getString(R.string.cancel).contentEquals(checkInButton(sign, c.nick(0) + "(0)").getText());
        });
        assertFalse(((CheckBox) Screens.row(sign, c.nick(0) + "(0)").findViewById(R.id.cb_status_choose_check)).isEnabled());

        // or check one in with its own button
        Screens.click(checkInButton(sign, c.nick(1) + "(0)"));
        App.waitFor("the second check-in", () -> checkedIn(c, 1));
        assertFalse(checkedIn(c, 2));
    }

    @Test
    public void onlyApprovedSignUpsCheckInAndACheckInCanBeTakenBack() throws Exception {
        // Person 0 applied, 1 was refused, 2 is approved, and 3 is approved and already checked
        // in.
        Campaigns c = new Campaigns(1, 3, 2, -2);
        Activity sign = Screens.start(CampaignSignActivity.class, new Intent().putExtra("CAMPAIGN_ID", c.id));
        Screens.waitText(sign, c.nick(2) + "(0)");
        assertTrue(Screens.shows(sign.getWindow().getDecorView(), c.nick(3) + "(0)"));
        assertFalse("an applicant not approved is not on the list", Screens.shows(sign.getWindow().getDecorView(), c.nick(0) + "(0)"));
        assertFalse("nor a refused one", Screens.shows(sign.getWindow().getDecorView(), c.nick(1) + "(0)"));
        // A row that is already checked in starts with the cancel label on its button.
        assertEquals(sign.getString(R.string.cancel), checkInButton(sign, c.nick(3) + "(0)").getText().toString());

        // searching for the applicant finds nobody to check in
        Screens.click(sign.findViewById(R.id.iv_title_bar_search));
        ((EditText) sign.findViewById(R.id.et_search_content)).setText(c.phones[0]);
        // Searching by the phone of an applicant who is not listed leaves the empty layout
        // showing.
        assertTrue(sign.findViewById(R.id.layout_empty).isShown());
        Screens.click(sign.findViewById(R.id.btn_search_cancel));

        Screens.click(sign.findViewById(R.id.btn_campaign_sign));
        // With no row ticked, the shared button only warns with a toast.
        assertEquals("请至少选择一位未签到的人员!", Screens.toast());

        // taking a check-in back asks first
        Screens.click(checkInButton(sign, c.nick(3) + "(0)"));
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        // Running the main looper lets any work started by the negative answer finish before the
        // flag is read, so the flag is not read too early.
        Screens.idle();
        assertTrue(checkedIn(c, 3));
        Screens.click(checkInButton(sign, c.nick(3) + "(0)"));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        App.waitFor("the check-in taken back", () -> "已取消签到!".equals(Screens.toast()));
        assertFalse(checkedIn(c, 3));

        assertFalse(checkedIn(c, 0));
        assertFalse(checkedIn(c, 1));
        // Person 0's sign-up keeps status 1, applied.
        assertEquals(1, c.signUp(0).getInt("status"));
    }
}
