/*
 * Robolectric tests of the program's start. They cover the launcher with a stored but revoked
 * session, the main screen's four tabs, and the chat profile lookup fed from Parse users. Users
 * are created on the backend through App.signUp, and the activity a start leads to is read with
 * App.follow or App.followController. TABS and TAB_IDS are parallel arrays: index i gives the
 * fragment class and the button of the same tab, which tab and assertTab rely on.
 */
package com.ralrerel.welfare.main.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.VolunteerApplication;
import com.ralrerel.welfare.main.app.chat.UserProfileProvider;
import com.ralrerel.welfare.main.app.main.ui.DiscoveryFragment;
import com.ralrerel.welfare.main.app.main.ui.HomeFragment;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.MeFragment;
import com.ralrerel.welfare.main.app.message.ui.MessageListFragment;
import com.ralrerel.welfare.main.app.splash.SplashActivity;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.utils.HXUserIdUtils;
import com.talletia.settings.tools.Backend;
import com.talletia.volunteer.tools.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start: the launcher routes by the stored session, the main screen switches its
 * four tabs, and the Application serves chat names from Parse users.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final Class<?>[] TABS = {HomeFragment.class, DiscoveryFragment.class,
            MessageListFragment.class, MeFragment.class};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_discovery, R.id.tab_message, R.id.tab_me};

    @Test
    public void revokedSessionGoesBackToSignIn() throws Exception {
        ParseUser user = App.signUp(App.unique("stale"));
        // signed out on the server (as from another device or by the admin); the phone keeps the token
        Backend.revokeSession(user.getSessionToken());
        // The local session token is still present, so the phone alone cannot tell that the
        // session is gone.
        assertNotNull(ParseUser.getCurrentUser().getSessionToken());

        launch();
        // With the session no longer valid on the server, the start must end on the sign-in screen
        // rather than the main screen.
        assertTrue(App.follow() instanceof AccountActivity);
    }

    @Test
    public void signedInUserLandsOnHomeAndTheTabBarSwitchesAndKeepsTabs() throws Exception {
        App.signUp(App.unique("tabs"));
        Activity splash = launch();
        ActivityController<? extends Activity> controller = App.followController();
        MainActivity main = (MainActivity) controller.get();
        // The splash hands over and finishes itself.
        assertTrue(splash.isFinishing());
        assertTab(main, 0);
        assertEquals("消息", ((TextView) main.findViewById(R.id.tab_message).findViewById(R.id.tv_tab_title)).getText());

        Fragment home = tab(main, 0);
        // Visits Discovery, Message, Me and then Home again, so each tab is shown once and the
        // last step returns to the first fragment.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(TAB_IDS[i]).performClick();
            // Runs the posted fragment transactions before the state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTab(main, i);
        }
        assertSame("a tab shown again is the one made before", home, tab(main, 0));

        // the screen made again (rotation) keeps its tab
        main.findViewById(R.id.tab_me).performClick();
        // recreate builds a new MainActivity from the saved state, so controller.get() is read
        // again afterwards.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTab((MainActivity) controller.get(), 3);
    }

    @Test
    public void chatShowsNamesAndAvatarsOfParseUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VolunteerApplication);
        String nick = App.unique("friend");
        ParseUser friend = App.signUp(nick);
        friend.put("headpicture", "http://127.0.0.1/" + nick + ".png");
        friend.save();
        // Chat ids are derived from Parse object ids through HXUserIdUtils, so the same mapping is
        // used to ask for the friend.
        String friendId = HXUserIdUtils.parseUser2HXUser(friend.getObjectId());
        ParseUser me = App.signUp(App.unique("me"));

        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        assertSame(UserProfileProvider.getInstance(), provider);
        // The signed-in user's own nickname is answered at once and equals the Parse "nick" field.
        assertEquals(me.getString("nick"),
                provider.getUser(HXUserIdUtils.parseUser2HXUser(me.getObjectId())).getNickname());
        // The first lookup for the friend is not expected to carry the name; waitFor repeats the
        // lookup until the nickname from Parse appears.
        provider.getUser(friendId);
        App.waitFor("the friend from Parse", () -> nick.equals(provider.getUser(friendId).getNickname()));
        EaseUser shown = provider.getUser(friendId);
        // The avatar comes from the friend's "headpicture" field saved above.
        assertEquals("http://127.0.0.1/" + nick + ".png", shown.getAvatar());
    }

    /** Starts the launcher as the home screen does. */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher entry is SplashActivity before starting it; setup
        // runs create, start and resume.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static Fragment tab(MainActivity main, int index) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Matches the exact class, so a fragment of a subclass is not taken; null means the
            // tab's fragment does not exist.
            if (f.getClass() == TABS[index]) {
                return f;
            }
        }
        return null;
    }

    /** Only the tab's fragment is shown and only its button is selected. */
    private static void assertTab(MainActivity main, int index) {
        for (int i = 0; i < TABS.length; i++) {
            Fragment f = tab(main, i);
            if (i == index) {
                assertTrue("tab " + i + " shown", f != null && f.isVisible());
            } else {
                // A tab whose fragment does not exist yet passes as hidden.
                assertTrue("tab " + i + " hidden", f == null || f.isHidden());
            }
            // The button's selected state must match too, so the tab bar and the shown content
            // agree.
            assertEquals("tab button " + i, i == index, main.findViewById(TAB_IDS[i]).isSelected());
        }
    }
}
