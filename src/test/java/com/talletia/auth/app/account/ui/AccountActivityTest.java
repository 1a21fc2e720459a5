/*
 * Checks the account screen's two modes: launched on a fresh install it shows sign-in with no back
 * button, and its header switches between the sign-in and sign-up forms. Opened with
 * INTENT_NEED_BACK it shows a back button that finishes it.
 */
package com.talletia.auth.app.account.ui;

import static com.talletia.auth.AuthTests.isShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talletia.auth.R;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen switches between sign-in and sign-up; opened from a tab it can go back. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void aNewInstallLandsOnSignInAndTheHeaderSwitchesToSignUpAndBack() {
        Activity account = Launcher.launch();
        assertEquals(AccountActivity.class, account.getClass());
        // Without the INTENT_NEED_BACK extra the back button is gone, so a fresh launch cannot
        // leave the screen.
        assertEquals(View.GONE, account.findViewById(R.id.back).getVisibility());
        TextView header = account.findViewById(R.id.sign_in_or_sign_up);
        // The header shows the label of the other form, so "注册" appears while sign-in is shown.
        assertEquals("注册", header.getText().toString());
        assertTrue(isShown(account, R.id.sign_in));
        assertTrue(isShown(account, R.id.auth_position_one));

        header.performClick();
        // The switch is not immediate, so the test waits for the other form to become visible.
        App.waitFor("the sign-up form", () -> isShown(account, R.id.sign_up_with_email));
        assertEquals("登录", header.getText().toString());
        assertFalse(isShown(account, R.id.sign_in));

        header.performClick();
        App.waitFor("the sign-in form", () -> isShown(account, R.id.sign_in));
        assertEquals("注册", header.getText().toString());
        assertFalse(isShown(account, R.id.sign_up_with_email));
        // The third-party buttons appear under both forms.
        assertTrue("the third-party buttons stay", isShown(account, R.id.auth_position_one));
    }

    @Test
    public void openedWithNeedBackItShowsABackButtonThatClosesIt() {
        // as the "me" tab opens it for a user who is not signed in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        intent.putExtra("INTENT_NEED_BACK", true);
        Activity account = App.start(AccountActivity.class, intent);
        View back = account.findViewById(R.id.back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(isShown(account, R.id.sign_in));
        back.performClick();
        // Clicking back finishes the activity.
        assertTrue(account.isFinishing());
    }
}
