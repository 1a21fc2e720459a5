package com.talletia.auth.app.auth4thirdparty.ui;

import static com.talletia.auth.AuthTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.view.View;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.auth.R;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;
import com.talletia.volunteer.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.Subscription;

/**
 * The third-party buttons of the account screen. The providers' SDKs are stand-ins
 * with no client on this device, so every login ends in the app's failure handling; an answer
 * handed to the app as a provider would give it goes on to the backend, which refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAuthTest {
    /**
     * Every failed login shows this exact text; waitForToast compares it whole.
     */
    private static final String FAILED = "登陆失败，请重试！";

    private static void assertButtons(Activity account, int... icons) {
        // The three slots in screen order; the icons must be passed in the same order, and fewer
        // than three makes icons[i] throw.
        int[] ids = {R.id.auth_position_one, R.id.auth_position_two, R.id.auth_position_three};
        for (int i = 0; i < ids.length; i++) {
            ImageButton button = account.findViewById(ids[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Compares the resource the button's drawable was created from.
            assertEquals(icons[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    /** Clicks a provider's button and waits for the login to fail, with nobody signed in. */
    private static void loginFails(Activity account, int button) {
        account.findViewById(button).performClick();
        waitForToast(FAILED);
        // Passes when no dialog was ever shown or the last one is dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse("progress hidden", progress != null && progress.isShowing());
        assertNull(ParseUser.getCurrentUser());
        // After a failure the account screen stays open for another try.
        assertFalse(account.isFinishing());
    }

    @Test
    public void overseasFacebookTwitterAndGoogleEndInTheLoginFailure() {
        Activity account = Launcher.launch();
        // The default locale shows Facebook, Twitter and Google.
        assertButtons(account, R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_google);
        loginFails(account, R.id.auth_position_one);
        // no Twitter keys are configured: no request token, so the Twitter page is not opened
        loginFails(account, R.id.auth_position_two);
        loginFails(account, R.id.auth_position_three);
        // None of the three logins started another screen.
        assertNull(App.nextStarted());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaWeChatQQAndWeiboEndInTheLoginFailure() {
        final List<BusData> posted = new ArrayList<>();
        // Subscribed before the launch, so the bus post from WXEntryActivity is caught.
        Subscription bus = RxBus.subscribe(posted::add);
        try {
            Activity account = Launcher.launch();
            assertButtons(account, R.drawable.ic_wechat, R.drawable.ic_qq, R.drawable.ic_sina);

            // WeChat answers through the app's WXEntryActivity, which hands the answer on
            account.findViewById(R.id.auth_position_one).performClick();
            // Starts WXEntryActivity with the intent the click started, as the answer would
            // arrive.
            Activity entry = App.start(WXEntryActivity.class, App.started(WXEntryActivity.class));
            assertTrue(entry.isFinishing());
            // Exactly one post: the entry hands the answer on once.
            assertEquals(1, posted.size());
            assertEquals("WX_AUTH_RESP", posted.get(0).getType());
            assertTrue(posted.get(0).getData() instanceof SendAuth.Resp);
            waitForToast(FAILED);
            assertNull(ParseUser.getCurrentUser());

            loginFails(account, R.id.auth_position_two);
            loginFails(account, R.id.auth_position_three);
            // Weibo's login screen, started by the account screen, is left without signing in
            shadowOf(account).callOnActivityResult(3201, Activity.RESULT_CANCELED, null);
            waitForToast(FAILED);
            assertNull(ParseUser.getCurrentUser());

            // started without an answer from WeChat, the entry just closes
            posted.clear();
            // Started with no extras at all.
            Activity empty = App.start(WXEntryActivity.class);
            assertTrue(empty.isFinishing());
            assertTrue(posted.isEmpty());
        } finally {
            // Unsubscribed in finally, so the subscription never outlives the test, even when an
            // assertion fails.
            bus.unsubscribe();
        }
    }

    @Test
    public void aFacebookLoginFailsAndLeavesTheVisitor() throws Exception {
        // a visitor (anonymous user) opens the account screen from the "me" tab
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        assertTrue(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        Intent fromMeTab = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        fromMeTab.putExtra("INTENT_NEED_BACK", true);
        Activity account = App.start(AccountActivity.class, fromMeTab);
        account.findViewById(R.id.auth_position_one).performClick();
        waitForToast(FAILED);
        // The failure must leave the anonymous user current, not sign it out.
        assertTrue("the stand-in's failure leaves the visitor", ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        assertNull(App.nextStarted());
        assertFalse(account.isFinishing());
    }

    @Test
    public void theTwitterPageHandsBackTheVerifierOfItsCallback() {
        String url = "https://api.twitter.com/oauth/authenticate?oauth_token=request-token";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterAuthActivity.class);
        intent.putExtra("AUTH_URL", url);
        Activity page = App.start(TwitterAuthActivity.class, intent);
        WebView web = page.findViewById(R.id.web);
        // The page loads the AUTH_URL extra unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // Any URL but the callback returns false, so the WebView goes on loading it and the page
        // stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://api.twitter.com/login"));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web,
                "oauth://t4baseApp?oauth_token=request-token&oauth_verifier=verifier-1"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("verifier-1", shadowOf(page).getResultIntent().getStringExtra("oauth_verifier"));

        // a refusal comes back without a verifier
        Activity refused = App.start(TwitterAuthActivity.class, new Intent(intent));
        WebView web2 = refused.findViewById(R.id.web);
        // A callback with no oauth_verifier finishes the page with RESULT_CANCELED.
        assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "oauth://t4baseApp?denied=x"));
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
