/*
 * Checks under Robolectric that an administrator can take a campaign offline from
 * CampaignOfflineActivity, and that the campaign's detail page then shows it as taken down. The
 * test sets up the users and the campaign on the server and signs in as the administrator. It then
 * works the screen's 下架 button and its confirmation dialog. Finally it checks the Campaign row's
 * softDeleted field before opening the detail.
 */
package com.ralrerel.welfare.main.app.campaignregister;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignOfflineActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignOfflineTest {

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * An administrator opens the review notice of a newly published campaign (Messages tab →
     * 活动发布审核, as MessageTest follows it) and takes the campaign offline; its detail then shows
     * it as taken down.
     */
    @Test
    public void takeANewCampaignOffline() throws Exception {
        ParseUser admin = App.signUp("admin");
        // isAdmin is set and saved, so this user acts as an administrator on the screen.
        admin.put("isAdmin", true);
        admin.save();
        App.signUp("leader", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("dubious"), top(0), null);
        // Switches the session to the administrator before the screen opens, using the password
        // App.signUp gave this account.
        ParseUser.logIn(admin.getUsername(), "secret1");

        // the review notice opens the screen with the campaign (MessageTest)
        CampaignOfflineActivity offline = App.start(CampaignOfflineActivity.class,
                new Intent().putExtra("CAMPAIGN_ID", c.getObjectId()));
        waitText(offline, c.getString("title"));
        Button takeDown = (Button) offline.findViewById(R.id.btn_delete);
        // The button reads 下架 only once the campaign has loaded, so the test waits for that text
        // before tapping.
        App.waitFor("下架", () -> "下架".contentEquals(takeDown.getText()));
        CampaignTestKit.assertInWindow(takeDown);
        takeDown.performClick();
        AlertDialog confirm = CampaignTestKit.waitAlert();
        assertEquals("是否下架此活动?", CampaignTestKit.message(confirm));
        // Confirming turns the button to 已下架 and disables it, so the campaign cannot be taken down
        // a second time.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("已下架", () -> "已下架".contentEquals(takeDown.getText()));
        assertFalse(takeDown.isEnabled());
        // The Campaign row can still be fetched, with softDeleted set to 1.
        assertEquals(1, get("Campaign", c.getObjectId()).get("softDeleted").getAsInt());

        // the campaign's own page shows it taken down, without sign-up or comments
        CampaignRegisterActivity detail = CampaignTestKit.open(c);
        // The detail shows layout_delete and hides the bottom bar that holds sign-up and comments.
        App.waitFor("taken down", () -> detail.findViewById(R.id.layout_delete).getVisibility() == View.VISIBLE);
        assertNotNull(text(detail, "已下架"));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_campaign_register_bottom).getVisibility());
    }
}
