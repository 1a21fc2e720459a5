/*
 * Checks the list of campaigns a participant took part in, built from two Campaigns fixtures,
 * together with the certificate screen it opens and the read-only lists a profile opens for
 * another user. From the Me tab, only a checked-in campaign is listed. Its row opens the campaign,
 * and its certificate link opens a screen that draws a picture, saves it under
 * VolunteerCertifyActivity.PATH and shares it through the social service. Lists opened with a
 * USER_ID hide the certificate and check-in controls.
 */
package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

/** Campaigns taken part in, with the volunteer service certificate; those another user took part in or organised. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyParticipateCampaignTest {

    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void takenPartFromTheMeTabWithTheCertificateSavedAndShared() throws Exception {
        Campaigns attended = new Campaigns(-2);
        // The second campaign's single sign-up is approved but not checked in; it is then pointed
        // at the first campaign's participant, so one person holds one checked-in sign-up and one
        // sign-up that is only approved.
        Campaigns missed = new Campaigns(2);
        // the same participant signed up for the second campaign too, but was not checked in
        Screens.put("CampaignUser", missed.signUps[0], new org.json.JSONObject()
                .put("user", Screens.pointer("_User", attended.people[0].getObjectId())));
        // Each Campaigns constructor ends with its organiser signed in, so the participant must
        // sign in again to see their own list.
        Screens.signIn(attended.people[0]);

        MainActivity main = Screens.launch();
        Screens.meTab(main);
        Screens.click(main.findViewById(R.id.layout_participate));
        AppCompatActivity list = (AppCompatActivity) Screens.follow();
        assertEquals(list.getString(R.string.my_participate_campaign), list.getSupportActionBar().getTitle().toString());
        View row = Screens.row(list, attended.title);
        assertFalse("only campaigns checked in at count", Screens.shows(list.getWindow().getDecorView(), missed.title));
        TextView date = row.findViewById(R.id.tv_campaign_time);
        // The row's date reads as a four-digit year and a one- or two-digit month and day, each
        // followed by its Chinese unit character.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d{4}年\\d{1,2}月\\d{1,2}日"));

        Screens.click(row);
        assertEquals(attended.id, App.started(CampaignRegisterActivity.class).getStringExtra("CAMPAIGN_ID"));

        // the certificate
        Screens.click(row.findViewById(R.id.tv_certification));
        Activity certificate = Screens.follow();
        assertTrue(certificate instanceof VolunteerCertifyActivity);
        assertEquals(attended.title, certificate.getIntent().getStringExtra("CAMPAIGN_TITLE"));
        // The certificate gets the date text exactly as the row shows it.
        assertEquals(date.getText().toString(), certificate.getIntent().getStringExtra("CAMPAIGN_TIME"));
        String name = attended.nick(0);
        assertEquals(name, certificate.getIntent().getStringExtra("NAME"));
        assertEquals(name + ":", ((TextView) certificate.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(((TextView) certificate.findViewById(R.id.tv_campaign)).getText().toString().contains(attended.title));
        ImageView image = certificate.findViewById(R.id.iv_imageview);
        assertTrue("the certificate is drawn as a picture", image.getDrawable() instanceof BitmapDrawable);

        File folder = new File(VolunteerCertifyActivity.PATH);
        // Files already in the folder are counted first, or zero if the folder does not exist yet,
        // so one saved picture shows as exactly one more file.
        int before = folder.exists() ? folder.list().length : 0;
        Screens.click(certificate.findViewById(R.id.tv_saveview));
        App.waitFor("the picture to be saved", () -> folder.exists() && folder.list().length == before + 1);
        // The toast names the folder the picture went to.
        App.waitFor("the saved message", () -> certificate.getString(R.string.picture_save_success,
                VolunteerCertifyActivity.PATH).equals(Screens.toast()));

        // Only the entry this click adds, at the index equal to the old size, is inspected.
        int shares = UMSocialService.SHARES.size();
        Screens.click(certificate.findViewById(R.id.title_bar_right));
        assertEquals(shares + 1, UMSocialService.SHARES.size());
        // The share offers these three platforms in this order, with media attached.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ),
                UMSocialService.SHARES.get(shares).platforms);
        assertNotNull(UMSocialService.SHARES.get(shares).medias);
    }

    @Test
    public void anotherUsersCampaignsFromTheirProfileHaveNoCertificateOrManaging() throws Exception {
        // One checked-in participant; the visitor signed up next is the user who views both lists.
        Campaigns c = new Campaigns(-2);
        App.signUp(App.unique("visitor"));

        // the intents a person's profile sends
        AppCompatActivity taken = (AppCompatActivity) Screens.start(MyParticipateCampaignActivity.class,
                new Intent().putExtra("USER_ID", c.people[0].getObjectId()));
        assertEquals(taken.getString(R.string.mine_friend_detail_participated_campaign),
                taken.getSupportActionBar().getTitle().toString());
        View row = Screens.row(taken, c.title);
        // Another user's taken-part row hides the certificate link.
        assertFalse(row.findViewById(R.id.tv_certification).isShown());

        AppCompatActivity published = (AppCompatActivity) Screens.start(MyPublishCampaignActivity.class,
                new Intent().putExtra("USER_ID", c.organiser.getObjectId()));
        assertEquals(published.getString(R.string.mine_friend_detail_publish_campaign),
                published.getSupportActionBar().getTitle().toString());
        View campaign = Screens.row(published, c.title);
        // Another organiser's campaign row hides its check-in entry.
        assertFalse(campaign.findViewById(R.id.layout_check).isShown());
    }
}
