/*
 * Signs in on the account screen under Robolectric, once with an area code and phone number, once
 * with an e-mail, and checks when the sign-in button is enabled. Each sign-in test creates its
 * account through the shared helpers and logs out before launching, so the screen starts with no
 * current user. Success is judged by the main activity starting, the account screen finishing and
 * ParseUser's current user name. The remembered user name is checked by logging out and launching
 * again.
 */
package com.talletia.auth.app.signin.ui;

import static com.talletia.auth.AuthTests.signUpPhoneUser;
import static com.talletia.auth.AuthTests.type;
import static com.talletia.auth.AuthTests.uniquePhone;
import static com.talletia.auth.AuthTests.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.auth.R;
import com.talletia.auth.utils.SharedPreferencesUtils;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in on the account screen with area code and phone, or e-mail, and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** A fresh install keeps no user name (the preferences object outlives one test's app). */
    @Before
    public void freshInstall() {
        // Runs before each test so that no user name from an earlier test shows up pre-filled.
        SharedPreferencesUtils.getInstance().clearAll();
    }

    @Test
    public void signingInWithAreaCodeAndPhoneOpensTheMainScreenAndKeepsTheUserName() throws Exception {
        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        // Without this logout the launch would not start from the signed-out state the form is
        // tested in.
        ParseUser.logOut();

        Activity account = Launcher.launch();
        type(account.findViewById(R.id.user_name), "+86-" + phone);
        type(account.findViewById(R.id.password), "secret1");
        View signIn = account.findViewById(R.id.sign_in);
        // Both fields pass their rules here, so the button is already enabled before the click.
        assertTrue(signIn.isEnabled());
        signIn.performClick();

        App.started(MainActivity.class);
        assertTrue(account.isFinishing());
        // The stored name drops the leading plus: typed "+86-139…" is kept as "86-139…".
        assertEquals("86-" + phone, ParseUser.getCurrentUser().getUsername());

        // signed out, the next start offers the same account again, but not its password
        ParseUser.logOut();
        Activity again = Launcher.launch();
        // The field shows the plus again although the stored name lacks it.
        assertEquals("+86-" + phone, ((TextView) again.findViewById(R.id.user_name)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.password)).getText().toString());
        // With the password empty the button stays disabled, even though the user name is filled
        // in.
        assertFalse(again.findViewById(R.id.sign_in).isEnabled());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndTheRightOneOpensTheMainScreen() throws Exception {
        String email = App.unique("li-") + "@example.org";
        App.signUp("signer", "username", email, "email", email);
        ParseUser.logOut();

        Activity account = Launcher.launch();
        type(account.findViewById(R.id.user_name), email);
        type(account.findViewById(R.id.password), "wrong12");
        account.findViewById(R.id.sign_in).performClick();
        waitForToast("无效的用户名或密码");
        // No activity was started after the failed attempt, and the screen stays open and signed
        // out.
        assertNull(App.nextStarted());
        assertFalse(account.isFinishing());
        assertNull(ParseUser.getCurrentUser());

        // The second try reuses the same screen and user name; only the password is typed again.
        type(account.findViewById(R.id.password), "secret1");
        account.findViewById(R.id.sign_in).performClick();
        App.started(MainActivity.class);
        assertEquals(email, ParseUser.getCurrentUser().getUsername());

        // signed out, the next start offers the e-mail as it was, though it holds a "-"
        ParseUser.logOut();
        Activity again = Launcher.launch();
        // Unlike the phone case, no plus is added here even though the e-mail contains a "-".
        assertEquals(email, ((TextView) again.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void theSignInButtonFollowsTheUserNameAndPasswordRules() {
        Activity account = Launcher.launch();
        TextView userName = account.findViewById(R.id.user_name);
        TextView password = account.findViewById(R.id.password);
        View signIn = account.findViewById(R.id.sign_in);
        // the rules of each field: CheckUtilTest; here the form's use of them
        assertFalse("empty fields", signIn.isEnabled());
        type(password, "secret1");
        type(userName, "1abcdef");
        assertFalse("user name starting with a digit", signIn.isEnabled());
        type(userName, "abcdef");
        assertTrue("user name", signIn.isEnabled());
        // "12345" has five characters, one under the minimum, so the button is disabled even with
        // a valid user name.
        type(password, "12345");
        assertFalse("password under 6", signIn.isEnabled());

        // a bare number gets the device's area code when the field loses focus
        type(password, "secret1");
        type(userName, "13900001111");
        assertTrue(signIn.isEnabled());
        // Calls the listener directly to stand for the field losing focus.
        userName.getOnFocusChangeListener().onFocusChange(userName, false);
        // "13900001111" becomes "+1-13900001111", and the button stays enabled afterwards.
        assertEquals("+1-13900001111", userName.getText().toString());
        assertTrue(signIn.isEnabled());
    }
}
