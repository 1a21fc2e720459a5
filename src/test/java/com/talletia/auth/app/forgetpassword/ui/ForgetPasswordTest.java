/*
 * Covers the forgotten-password flow from both ends. The phone path runs the form, a code confirm
 * screen and a new-password screen, each passing AREA, PHONE_NUMBER and then VERIFY_CODE to the
 * next, and is checked against the codes the backend stored. The e-mail path is checked against
 * the mail log the backend writes. Codes are requested and read through AuthTests, and passwords
 * are checked by signing in directly against the backend.
 */
package com.talletia.auth.app.forgetpassword.ui;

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
import static com.talletia.auth.AuthTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.parse.ParseUser;
import com.talletia.auth.R;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A forgotten password, reset by phone (code, confirm, new password) or by an e-mailed
 * link. The phone tests run on a phone set up for China, whose area code the form starts with.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * Where the backend's mail stand-in records each mail it would send: in the run folder of the
     * checkout the backend was started from, this one or, for a git worktree, the main checkout.
     */
    private static Path mails() throws java.io.IOException {
        Path here = Paths.get("stubs/backend/run/mails.log");
        Path git = Paths.get(".git");
        // The log in this checkout is used when it exists, or when .git is not a file, meaning
        // this is not a worktree.
        if (Files.exists(here) || !Files.isRegularFile(git)) {
            return here;
        }
        // a worktree's .git file: "gitdir: <main checkout>/.git/worktrees/<name>"
        String gitDir = new String(Files.readAllBytes(git), StandardCharsets.UTF_8).trim().substring("gitdir:".length());
        // Three parents go from <main>/.git/worktrees/<name> up to <main>; for example
        // /repo/.git/worktrees/wt becomes /repo, and the log becomes
        // /repo/stubs/backend/run/mails.log.
        return Paths.get(gitDir.trim()).getParent().getParent().getParent().resolve(here);
    }

    /** The forgotten-password screen as the sign-in form opens it. */
    private static Activity forgetPasswordScreen() {
        Activity account = Launcher.launch();
        account.findViewById(R.id.forget_password).performClick();
        // The activity is started from the intent the sign-in form's click produced, so the extras
        // it passes are real.
        return App.start(ForgetPasswordActivity.class, App.started(ForgetPasswordActivity.class));
    }

    private static Intent intent(Class<? extends Activity> cls, String area, String phone, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("AREA", area);
        intent.putExtra("PHONE_NUMBER", phone);
        // With a null code the extra is left out, as the confirm screen is opened before any code
        // has been checked.
        if (code != null) {
            intent.putExtra("VERIFY_CODE", code);
        }
        return intent;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void byPhoneTheFormSendsACodeAndOpensTheConfirmScreen() throws Exception {
        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        // Signing out leaves nobody signed in when the flow starts, as it would be for a user who
        // forgot the password.
        ParseUser.logOut();

        Activity forget = forgetPasswordScreen();
        App.waitFor("the phone form", () -> isShown(forget, R.id.phone));
        shown(forget, R.id.reset_with_email).performClick();
        App.waitFor("the e-mail form", () -> isShown(forget, R.id.email) && !isShown(forget, R.id.phone));
        shown(forget, R.id.reset_with_phone).performClick();
        App.waitFor("the phone form again", () -> isShown(forget, R.id.phone) && !isShown(forget, R.id.email));

        View getCode = shown(forget, R.id.complete);
        // The get-code button stays disabled until a phone number is typed.
        assertFalse(getCode.isEnabled());
        type(shown(forget, R.id.phone), phone);
        assertTrue(getCode.isEnabled());
        getCode.performClick();

        Intent confirm = App.started(ConfirmCode4ResetActivity.class);
        assertEquals("86", confirm.getStringExtra("AREA"));
        assertEquals(phone, confirm.getStringExtra("PHONE_NUMBER"));
        JSONObject sms = sentCodes(phone).getJSONObject(0);
        // The reset form requests its code with type "1", unlike the "0" that signUpPhoneUser
        // requests.
        assertEquals("1", sms.getString("type"));
        assertEquals("86", sms.getString("area"));
    }

    @Test
    public void confirmingTheCodeOpensTheNewPasswordScreen() throws Exception {
        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        // The code is requested directly so this test can start at the confirm screen.
        requestCode("86", phone, "1");
        String code = sentCode(phone);

        Activity confirm = App.start(ConfirmCode4ResetActivity.class,
                intent(ConfirmCode4ResetActivity.class, "86", phone, null));
        View complete = confirm.findViewById(R.id.complete);
        assertFalse(complete.isEnabled());
        type(confirm.findViewById(R.id.verify_code), code);
        assertTrue(complete.isEnabled());
        complete.performClick();

        Intent reset = App.started(ResetPasswordActivity.class);
        assertEquals("86", reset.getStringExtra("AREA"));
        assertEquals(phone, reset.getStringExtra("PHONE_NUMBER"));
        // The confirmed code is forwarded so the reset screen can send it with the new password.
        assertEquals(code, reset.getStringExtra("VERIFY_CODE"));
    }

    @Test
    public void theNewPasswordReplacesTheOldOneAndSignsIn() throws Exception {
        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        ParseUser.logOut();
        requestCode("86", phone, "1");
        String code = sentCode(phone);
        // the screens of the flow so far, which close once the password is set
        Activity forget = App.start(ForgetPasswordActivity.class);
        Activity confirm = App.start(ConfirmCode4ResetActivity.class,
                intent(ConfirmCode4ResetActivity.class, "86", phone, null));

        Activity reset = App.start(ResetPasswordActivity.class,
                intent(ResetPasswordActivity.class, "86", phone, code));
        View complete = reset.findViewById(R.id.complete);
        type(reset.findViewById(R.id.password), "12345");
        // Five characters keep the button disabled; the password needs at least six.
        assertFalse("password under 6", complete.isEnabled());
        type(reset.findViewById(R.id.password), "newpass1");
        assertTrue(complete.isEnabled());
        complete.performClick();

        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());
        assertTrue(confirm.isFinishing());
        assertTrue(forget.isFinishing());
        // The old password no longer signs in.
        assertFalse(canSignIn("86-" + phone, "secret1"));
        // the new one works (signing in through the account screen: SignInTest)
        assertTrue(canSignIn("86-" + phone, "newpass1"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void anUnknownPhoneOrAWrongOrExpiredCodeGoesNoFurther() throws Exception {
        Activity forget = forgetPasswordScreen();
        App.waitFor("the phone form", () -> isShown(forget, R.id.phone));
        String stranger = uniquePhone();
        type(shown(forget, R.id.phone), stranger);
        shown(forget, R.id.complete).performClick();
        waitForToast("用户不存在,请重新输入");
        // An unknown number gets no code at all.
        assertEquals("no code sent", 0, sentCodes(stranger).length());

        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        requestCode("86", phone, "1");
        String code = sentCode(phone);
        Activity confirm = App.start(ConfirmCode4ResetActivity.class,
                intent(ConfirmCode4ResetActivity.class, "86", phone, null));
        // Whatever the real code is, the code typed here differs from it.
        type(confirm.findViewById(R.id.verify_code), code.equals("123456") ? "654321" : "123456");
        confirm.findViewById(R.id.complete).performClick();
        // Any toast counts as the refusal, and it is cleared so the next wait sees a fresh one.
        App.waitFor("the wrong code to be refused", () -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();

        // Expiring the same code checks that the refusal comes from its age and not from a
        // mismatch.
        expireCodes(phone);
        type(confirm.findViewById(R.id.verify_code), code);
        confirm.findViewById(R.id.complete).performClick();
        App.waitFor("the expired code to be refused", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull("no new password screen", App.nextStarted());

        // nor does the expired code set a new password
        ShadowToast.reset();
        // Opening the reset screen directly with the expired code checks that the backend itself
        // refuses it, not just the confirm screen.
        Activity reset = App.start(ResetPasswordActivity.class,
                intent(ResetPasswordActivity.class, "86", phone, code));
        type(reset.findViewById(R.id.password), "newpass1");
        reset.findViewById(R.id.complete).performClick();
        App.waitFor("the expired code to be refused", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(reset.isFinishing());
        assertTrue(canSignIn("86-" + phone, "secret1"));
        assertFalse(canSignIn("86-" + phone, "newpass1"));
    }

    @Test
    public void byEmailTheResetLinkIsMailed() throws Exception {
        // The account's username is its e-mail address.
        String email = App.signUp("forgetful").getUsername();
        ParseUser.logOut();
        Activity forget = forgetPasswordScreen();
        App.waitFor("the phone form", () -> isShown(forget, R.id.reset_with_email));
        shown(forget, R.id.reset_with_email).performClick();
        App.waitFor("the e-mail form", () -> isShown(forget, R.id.email));

        View send = shown(forget, R.id.reset);
        // An address without a top-level domain keeps the send button disabled.
        type(shown(forget, R.id.email), "forgetful@example");
        assertFalse(send.isEnabled());
        type(shown(forget, R.id.email), email);
        assertTrue(send.isEnabled());
        send.performClick();

        waitForToast("重置密码的邮件已发送，请查收");
        assertTrue(forget.isFinishing());
        JSONObject mail = null;
        // Every line is read and the last match is kept, so the newest mail to this address is the
        // one checked.
        for (String line : Files.readAllLines(mails(), StandardCharsets.UTF_8)) {
            JSONObject m = new JSONObject(line);
            if (email.equals(m.getString("to"))) {
                mail = m;
            }
        }
        assertNotNull("a mail to " + email + " in " + mails(), mail);
        // The mail must contain the local backend's password-reset link with a token.
        assertTrue(mail.getString("text"), mail.getString("text")
                .contains("http://127.0.0.1:1337/parse/apps/welfareApp/request_password_reset?token="));
    }
}
