/*
 * Tests phone binding for a volunteer whose account has no phone. In the first test, signing up
 * for a campaign shows a dialog that sends the user to the binding screen for a result. There the
 * user sends an SMS code, enters it and finishes with RESULT_OK, and the test then hands that
 * result back to the campaign screen, which lets the sign-up go through. In the second test, a
 * malformed number gets no code sent, and a wrong code leaves the screen open with no phone saved.
 * Campaigns and rows made in either test are removed afterwards.
 */
package com.ralrerel.welfare.main.app.bindphone;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.bindphone.ui.BindPhoneActivity;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @After
    public void removeCreated() {
        // Deletes what CampaignTestKit tracked, including a campaign whose far-future sign-up end
        // would otherwise stay at the top of the lists.
        CampaignTestKit.removeCreated();
    }

    /** A volunteer without a phone is sent to bind one (SMS code), then signs up. */
    @Test
    public void bindAPhoneBeforeSigningUp() throws Exception {
        // The organiser signs up first, so the campaign's contact is the organiser and not the
        // volunteer who signs up next.
        App.signUp("organiser", "phone", AuthTests.uniquePhone());
        ParseObject c = campaign(App.unique("forest"), top(0), null);
        ParseUser me = App.signUp("nophone");
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(c);

        TextView signUp = (TextView) detail.findViewById(R.id.tv_bottom_bar_signup);
        signUp.performClick();
        AlertDialog notBound = CampaignTestKit.waitAlert();
        assertEquals(detail.getString(R.string.campaign_signup_no_bindphone_tip), CampaignTestKit.message(notBound));
        notBound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric only records the activity started for a result, so the test starts the
        // recorded intent itself.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        BindPhoneActivity bind = App.start(BindPhoneActivity.class, request.intent);

        String phone = AuthTests.uniquePhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        TextView send = (TextView) bind.findViewById(R.id.btn_send_verifycode);
        send.performClick();
        // The countdown, with the button disabled, shows that the code request was accepted.
        App.waitFor("the resend countdown", () -> !send.isEnabled() && send.getText().toString().endsWith("秒后重新获取"));
        // The code is read through AuthTests instead of a real SMS.
        String code = AuthTests.sentCode(phone);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(code);
        assertTrue(bind.findViewById(R.id.btn_compelte).isEnabled());
        bind.findViewById(R.id.btn_compelte).performClick();
        App.waitFor("the bound phone", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Reading the user through REST with the master key checks the stored phone, not only the
        // app's cached copy.
        assertEquals(phone, get("_User", me.getObjectId()).get("phone").getAsString());

        // The same request intent is handed back with RESULT_OK, as the framework would do when
        // the binding screen closes.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The next tap takes the bound-phone path only after the cached current user holds the
        // phone, so the test waits for it.
        App.waitFor("the user to be read again", () -> phone.equals(ParseUser.getCurrentUser().getString("phone")));
        signUp.performClick();
        AlertDialog confirm = CampaignTestKit.waitAlert();
        assertEquals(detail.getString(R.string.campaign_signup_bindphone_tip), CampaignTestKit.message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("审核中", () -> "审核中".contentEquals(signUp.getText()));
        // waitFind also tracks the sign-up row it finds, so that row is deleted after the test.
        CampaignTestKit.waitFind("CampaignUser", "{\"user\":" + CampaignTestKit.pointer("_User", me.getObjectId()) + "}");
    }

    /** Phone binding: a wrong code or a bad number leaves the phone unbound. */
    @Test
    public void aWrongCodeBindsNothing() throws Exception {
        ParseUser me = App.signUp("nophone");
        CampaignTestKit.launch();
        // The binding screen is started on its own here, with an empty intent and no campaign.
        BindPhoneActivity bind = App.start(BindPhoneActivity.class, new android.content.Intent());
        TextView send = (TextView) bind.findViewById(R.id.btn_send_verifycode);

        ((EditText) bind.findViewById(R.id.et_phone)).setText("12a");
        send.performClick();
        assertEquals(bind.getString(R.string.phone_is_not_correct), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The button stays enabled because no countdown starts when the number is rejected.
        assertTrue("no code sent for a bad number", send.isEnabled());

        String phone = AuthTests.uniquePhone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        send.performClick();
        String code = AuthTests.sentCode(phone);
        // This picks a code that surely differs from the one sent: if 111111 was sent, 222222 is
        // entered.
        String wrong = code.equals("111111") ? "222222" : "111111";
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(wrong);
        bind.findViewById(R.id.btn_compelte).performClick();
        App.waitFor("the refusal", () -> "验证码不正确".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // has("phone") being false means the server kept no phone at all, not only a different
        // one.
        assertFalse(get("_User", me.getObjectId()).has("phone"));
        assertFalse(phone.equals(ParseUser.getCurrentUser().getString("phone")));
    }
}
