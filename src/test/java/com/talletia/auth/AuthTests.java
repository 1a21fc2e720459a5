package com.talletia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/**
 * What the auth tests share: the launcher's route to the account screen, the screens the app
 * starts, the text a user types, and the backend seen with the master key (the SMS a user
 * receives is the code the cloud function stored).
 */
public final class AuthTests {
    /**
     * Not seeded, so each run draws different numbers.
     */
    private static final Random RANDOM = new Random();

    private AuthTests() {
    }

    /** Waits for a toast with this text; it is then gone, so the next one can be waited for. */
    public static void waitForToast(String text) {
        // The description carries the latest toast, so a timeout shows what appeared instead.
        App.waitFor("the toast \"" + text + "\" (last: " + ShadowToast.getTextOfLatestToast() + ")",
                () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the latest toast means the same text shown again is seen as a new toast.
        ShadowToast.reset();
    }

    /** The view with this id that the user sees (forms hidden behind another have the same ids). */
    public static <T extends View> T shown(Activity activity, int id) {
        // Searches from the decor view, so views of every form in the window are considered.
        T view = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("no shown view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** Whether the user sees a view with this id. */
    public static boolean isShown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id) != null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        // A parent that is GONE or INVISIBLE hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth first; the first visible match in child order is returned.
        if (view.getId() == id) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(View editText, String text) {
        ((EditText) editText).setText(text);
    }

    /** An 11-digit mobile number no other test uses. */
    public static String uniquePhone() {
        // nextInt gives 0 to 99,999,999, padded to eight digits: 42 becomes "13900000042".
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** A phone account made as the app makes it: a code sent, then the cloud sign-up. */
    public static void signUpPhoneUser(String area, String phone, String password) throws Exception {
        // Type "0" here; the reset tests ask with "1".
        requestCode(area, phone, "0");
        Map<String, String> params = new HashMap<>();
        // The user name is area and phone joined by a dash, e.g. "86-13900000042", the form
        // canSignIn is given.
        params.put("username", area + "-" + phone);
        params.put("area", area);
        params.put("phone", phone);
        // sentCode waits until the requested code has been stored.
        params.put("verifyCode", sentCode(phone));
        params.put("password", password);
        String answer = ParseCloud.callFunction("signUp", params);
        // A code other than 0 in the answer means the sign-up was refused.
        assertEquals(0, new JSONObject(answer).getInt("code"));
    }

    /** Asks the backend to send a code, as getVerifyCode is called by the app. */
    public static void requestCode(String area, String phone, String type) throws ParseException, JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("area", area);
        params.put("phone", phone);
        params.put("type", type);
        String answer = ParseCloud.callFunction("getVerifyCode", params);
        // The answer is the failure message, so a refusal shows the backend's reason.
        assertEquals(answer, 0, new JSONObject(answer).getInt("code"));
    }

    /** The codes sent to this phone, newest first (what the user received by SMS). */
    public static JSONArray sentCodes(String phone) throws JSONException {
        // "order=-createdAt" puts the newest code at index 0.
        return Rest.find("VerifyCode", new JSONObject().put("phone", phone), "order=-createdAt");
    }

    /** The newest code sent to this phone, once one is there (as the user waits for the SMS). */
    public static String sentCode(String phone) throws JSONException {
        JSONArray[] codes = {null};
        App.waitFor("the SMS to " + phone, () -> {
            try {
                return (codes[0] = sentCodes(phone)).length() > 0;
            } catch (JSONException e) {
                // The lambda cannot throw the checked exception, so it is rethrown as a failure.
                throw new AssertionError(e);
            }
        });
        return codes[0].getJSONObject(0).getString("code");
    }

    /** Lets every code sent to this phone run out. */
    public static void expireCodes(String phone) throws JSONException {
        JSONArray codes = sentCodes(phone);
        // A Date in Parse's encoding; a fixed instant long past makes every code expired.
        JSONObject past = new JSONObject().put("expiresAt",
                new JSONObject().put("__type", "Date").put("iso", "2000-01-01T00:00:00.000Z"));
        for (int i = 0; i < codes.length(); i++) {
            Rest.json("PUT", "classes/VerifyCode/" + codes.getJSONObject(i).getString("objectId"), past);
        }
    }

    /** The user with this user name as the backend holds it, or null. */
    public static JSONObject user(String userName) throws JSONException {
        JSONArray users = Rest.find("_User", new JSONObject().put("username", userName), null);
        // The first match, or null when there is none.
        return users.length() == 0 ? null : users.getJSONObject(0);
    }

    /** Whether the backend accepts this user name and password. */
    public static boolean canSignIn(String userName, String password) {
        try {
            ParseUser.logIn(userName, password);
            // Logs out again so the check leaves no current user behind.
            ParseUser.logOut();
            return true;
        } catch (ParseException e) {
            // Only OBJECT_NOT_FOUND means the name or password was refused; any other error fails
            // the test instead of reading as false.
            assertEquals(ParseException.OBJECT_NOT_FOUND, e.getCode());
            return false;
        }
    }
}
