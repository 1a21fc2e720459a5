/*
 * Checks the push receiver's two effects: the main screen registers the device for push, and that
 * registration is saved as the signed-in user's _Installation; a click on a notification starts
 * the main screen on its messages tab. Rig creates the user and the main screen, and cleans up
 * after each test.
 */
package com.ralrerel.welfare.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.message.ui.MessageListFragment;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMMessageReceiverTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /** The main screen registers for push; the registration id is stored as the user's installation. */
    @Test
    public void registrationIsStoredAsTheUsersInstallation() throws Exception {
        ParseUser me = Rig.user(App.unique("推送"));
        // Opening the main screen is what starts the push registration.
        Rig.main();
        JSONObject where = new JSONObject().put("userId", me.getObjectId());
        // A one-element array holds the result, because the lambda can only capture effectively
        // final variables.
        JSONArray[] found = {null};
        App.waitFor("the installation", () -> (found[0] = Rest.find("_Installation", where, null)).length() > 0);
        // Exactly one installation must be found, so registering does not create duplicates.
        assertEquals(1, found[0].length());
        JSONObject installation = found[0].getJSONObject(0);
        assertEquals("android", installation.getString("deviceType"));
        assertFalse("the registration id as the device token", installation.optString("deviceToken").isEmpty());
        // The installation is deleted so that it does not remain on the backend.
        Rest.json("DELETE", "installations/" + installation.getString("objectId"), null);
    }

    /** A click on a push notification opens the main screen on the messages tab. */
    @Test
    public void notificationClickOpensTheMessagesTab() throws Exception {
        Rig.user(App.unique("推送"));
        // An empty message is enough, because the click handling reads nothing from it.
        new XMMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage());
        Intent click = App.nextStarted();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        // The extra defaults to 0, so a value of 2 can only come from the receiver.
        assertEquals(2, click.getIntExtra("CURRENT_INDEX", 0));
        // The intent is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started outside an activity.
        assertTrue((click.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity main = App.open(click);
        App.waitFor("the messages tab", () -> Rig.tab(main) instanceof MessageListFragment);
    }
}
