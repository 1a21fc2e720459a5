/*
 * Runs the sign-up screens end to end under Robolectric against the Parse backend, using AuthTests
 * helpers to type, read stored SMS codes and look users up. A phone sign-up goes from the form to
 * a code request, then to ConfirmCode4SignUpActivity. Only a confirmed code creates the account,
 * named area-dash-number. An e-mail sign-up creates the account and signs it in at once. Each test
 * uses a fresh uniquePhone or unique e-mail so runs do not collide on existing accounts. Further
 * tests cover refused duplicates, wrong or expired codes with the resend countdown, and the form's
 * buttons following CheckUtil's rules.
 */
package com.talletia.auth.app.signup.ui;

import static com.talletia.auth.AuthTests.canSignIn;
import static com.talletia.auth.AuthTests.expireCodes;
import static com.talletia.auth.AuthTests.isShown;
import static com.talletia.auth.AuthTests.requestCode;
import static com.talletia.auth.AuthTests.sentCode;
import static com.talletia.auth.AuthTests.sentCodes;
import static com.talletia.auth.AuthTests.shown;
import static com.talletia.auth.AuthTests.signUpPhoneUser;
import static com.talletia.auth.AuthTests.type;
import static com.talletia.auth.AuthTests.uniquePhone;
import static com.talletia.auth.AuthTests.user;
import static com.talletia.auth.AuthTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.auth.R;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing up by phone (SMS code, then the confirm screen) and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /** The account screen of a fresh install, switched to sign-up. */
    private static Activity signUpScreen() {
        // Launcher.launch returns the screen a fresh install opens, and the toggle switches it
        // from sign-in to sign-up. The e-mail switch becoming visible marks that the phone sign-up
        // form is up.
        Activity account = Launcher.launch();
        account.findViewById(R.id.sign_in_or_sign_up).performClick();
        App.waitFor("the sign-up form", () -> isShown(account, R.id.sign_up_with_email));
        return account;
    }

    /** The confirm screen as the phone sign-up form opens it. */
    private static Activity confirmScreen(String area, String phone, String password) {
        // Builds the same extras the form passes, so a test can open the confirm screen without
        // going through the form. The caller must already have requested a code for the number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmCode4SignUpActivity.class);
        intent.putExtra("AREA", area);
        intent.putExtra("PHONE_NUMBER", phone);
        intent.putExtra("PASSWORD", password);
        return App.start(ConfirmCode4SignUpActivity.class, intent);
    }

    @Test
    public void phoneSignUpRequestsACodeAndOpensTheConfirmScreen() throws Exception {
        String phone = uniquePhone();
        Activity account = signUpScreen();
        // The field takes +area-number, and the form splits it into area 86 and the bare number.
        type(shown(account, R.id.user_name), "+86-" + phone);
        type(shown(account, R.id.password), "secret1");
        View getCode = shown(account, R.id.sign_up);
        // The button is enabled because both the number and the six-character password pass the
        // form's checks.
        assertTrue(getCode.isEnabled());
        getCode.performClick();

        Intent confirm = App.started(ConfirmCode4SignUpActivity.class);
        assertEquals("86", confirm.getStringExtra("AREA"));
        assertEquals(phone, confirm.getStringExtra("PHONE_NUMBER"));
        assertEquals("secret1", confirm.getStringExtra("PASSWORD"));
        // Exactly one code is stored for the number: area 86, type 0 (the type requestCode is
        // given in the confirm tests), and six digits.
        JSONArray codes = sentCodes(phone);
        assertEquals(1, codes.length());
        JSONObject sms = codes.getJSONObject(0);
        assertEquals("86", sms.getString("area"));
        assertEquals("0", sms.getString("type"));
        assertTrue(sms.getString("code").matches("[0-9]{6}"));
        // Requesting a code must not create the user. The account key is area-dash-number with no
        // plus.
        assertNull("no account before the code is confirmed", user("86-" + phone));
    }

    @Test
    public void confirmingTheSmsCodeCreatesThePhoneAccountAndOpensTheMainScreen() throws Exception {
        String phone = uniquePhone();
        // the sign-up form the user came from, which closes with the confirm screen
        Activity account = signUpScreen();
        // requestCode stores a code as the form's request would, so sentCode can read it back.
        requestCode("86", phone, "0");
        Activity confirm = confirmScreen("86", phone, "secret1");
        // On opening, the confirm screen starts a countdown, so resend is disabled and shows the
        // seconds left. That is 60 or 59, depending on whether a tick has passed before the check.
        TextView resend = confirm.findViewById(R.id.resend);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().matches("(60|59)秒后重新获取"));
        View complete = confirm.findViewById(R.id.complete);
        // complete stays disabled until a valid code is typed.
        assertFalse(complete.isEnabled());

        type(confirm.findViewById(R.id.verify_code), sentCode(phone));
        assertTrue(complete.isEnabled());
        complete.performClick();

        // On success the main screen starts, a toast appears, and both the confirm screen and the
        // sign-up form finish.
        App.started(MainActivity.class);
        waitForToast("注册成功");
        assertTrue(confirm.isFinishing());
        assertTrue(account.isFinishing());
        assertEquals("86-" + phone, ParseUser.getCurrentUser().getUsername());
        assertEquals(phone, user("86-" + phone).getString("phone"));
        // The stored code is removed once used, so it cannot confirm a second time.
        assertEquals("the code is used up", 0, sentCodes(phone).length());
    }

    @Test
    public void aWrongOrExpiredCodeCreatesNoAccountUntilAFreshCodeIsSent() throws Exception {
        String phone = uniquePhone();
        requestCode("86", phone, "0");
        String code = sentCode(phone);
        Activity confirm = confirmScreen("86", phone, "secret1");
        View complete = confirm.findViewById(R.id.complete);

        // Picks a six-digit code certain to differ from the real one: 123456, unless that is the
        // real code, in which case 654321.
        type(confirm.findViewById(R.id.verify_code), code.equals("123456") ? "654321" : "123456");
        complete.performClick();
        waitForToast("注册失败，请重试");
        assertNull(user("86-" + phone));

        // After expireCodes even the correct code fails with the same toast. No user is created
        // and the screen stays open for another try.
        expireCodes(phone);
        type(confirm.findViewById(R.id.verify_code), code);
        complete.performClick();
        waitForToast("注册失败，请重试");
        assertNull(user("86-" + phone));
        assertFalse(confirm.isFinishing());

        // after the minute's count-down the code can be sent again
        TextView resend = confirm.findViewById(R.id.resend);
        // Advancing the main looper 61 seconds runs out the countdown with a second to spare.
        // Resend then enables and shows the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());
        // Resending stores a second code next to the expired one, so two are listed, and the
        // countdown starts over.
        resend.performClick();
        waitForToast("验证码已发送");
        assertEquals(2, sentCodes(phone).length());
        assertFalse("counting down again", resend.isEnabled());
    }

    @Test
    public void emailSignUpSignsInAndOpensTheMainScreen() throws Exception {
        // App.unique gives a fresh local part each run, and example.org keeps the address
        // well-formed.
        String email = App.unique("su") + "@example.org";
        Activity account = signUpScreen();
        shown(account, R.id.sign_up_with_email).performClick();
        // The phone switch appearing marks the e-mail form, mirroring the check in signUpScreen.
        App.waitFor("the e-mail form", () -> isShown(account, R.id.sign_up_with_phone));
        type(shown(account, R.id.user_name), email);
        type(shown(account, R.id.password), "secret1");
        View register = shown(account, R.id.sign_up);
        assertTrue(register.isEnabled());
        // E-mail sign-up has no code step. The click creates the account, signs it in and opens
        // the main screen, with the address as the username.
        register.performClick();

        App.started(MainActivity.class);
        assertTrue(account.isFinishing());
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
        assertEquals(email, user(email).getString("email"));
    }

    @Test
    public void anExistingPhoneOrEmailCannotSignUpAgain() throws Exception {
        String phone = uniquePhone();
        // Creates one existing phone account and, through App.signUp, one existing e-mail account.
        // It then signs out so the form runs signed out.
        signUpPhoneUser("86", phone, "secret1");
        String email = App.signUp("someone").getUsername();
        ParseUser.logOut();

        Activity account = signUpScreen();
        type(shown(account, R.id.user_name), "+86-" + phone);
        type(shown(account, R.id.password), "other12");
        shown(account, R.id.sign_up).performClick();
        waitForToast("用户已存在,请重新输入");
        // A taken phone is refused before any SMS code is stored.
        assertEquals("no code sent", 0, sentCodes(phone).length());

        shown(account, R.id.sign_up_with_email).performClick();
        App.waitFor("the e-mail form", () -> isShown(account, R.id.sign_up_with_phone));
        type(shown(account, R.id.user_name), email);
        type(shown(account, R.id.password), "other12");
        shown(account, R.id.sign_up).performClick();
        // For the e-mail case only the appearance of some toast is awaited, not its text. What
        // follows checks that nothing changed.
        App.waitFor("the sign-up to fail", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);

        assertNull("still on the account screen", App.nextStarted());
        assertFalse(account.isFinishing());
        assertNull(ParseUser.getCurrentUser());
        // The old password still signs in and the new one does not, so the failed sign-up left the
        // account untouched.
        assertTrue("the first password still signs in", canSignIn(email, "secret1"));
        assertFalse(canSignIn(email, "other12"));
    }

    @Test
    public void theSignUpButtonsFollowThePhoneEmailAndPasswordRules() {
        Activity account = signUpScreen();
        TextView phone = shown(account, R.id.user_name);
        TextView password = shown(account, R.id.password);
        View getCode = shown(account, R.id.sign_up);
        // the rules of each field: CheckUtilTest; here the form's use of them
        assertFalse("empty fields", getCode.isEnabled());
        type(phone, "13900001111");
        type(password, "12345");
        assertFalse("password under 6", getCode.isEnabled());
        type(password, "123456");
        assertTrue(getCode.isEnabled());
        type(phone, "+86-139-0000");
        assertFalse("two dashes", getCode.isEnabled());

        // a bare number gets the device's area code when the field loses focus
        type(phone, "13900001111");
        // Calling the focus listener as if focus were lost prefixes a bare number with +1, the
        // area of the en-US test locale. A second call sees the prefix and leaves the text as it
        // is.
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        assertEquals("+1-13900001111", phone.getText().toString());
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        assertEquals("prefixed once", "+1-13900001111", phone.getText().toString());

        shown(account, R.id.sign_up_with_email).performClick();
        App.waitFor("the e-mail form", () -> isShown(account, R.id.sign_up_with_phone));
        TextView email = shown(account, R.id.user_name);
        View register = shown(account, R.id.sign_up);
        type(shown(account, R.id.password), "secret1");
        type(email, "someone@example");
        assertFalse("no domain dot", register.isEnabled());
        type(email, "some.one@example.org");
        assertTrue(register.isEnabled());
    }
}
