package com.talletia.settings.tools;

import com.talletia.volunteer.tools.Rest;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set-up and checks on the local Parse server over REST with the master key, as an operator of
 * the backend would do them (rows the app only reads, rows to look at after the app wrote them).
 */
public final class Backend {
    /** Marks the AppInfo rows the tests make, so that those of a run that died can be cleaned up. */
    public static final String TEST_MARK = "me-test: ";

    private Backend() {
    }

    /**
     * The user's row read with the master key, so no ACL on the row limits which fields come back.
     */
    public static JSONObject user(String objectId) {
        return Rest.json("GET", "users/" + objectId, null);
    }

    /** The AppInfo rows this run made. */
    private static final List<String> MADE = new ArrayList<>();

    /**
     * An AppInfo row for this app as the operator publishes a release: version codes as text,
     * as the app's ParsePackageInfo writes and reads them.
     */
    public static String createAppInfo(String packageName, int versionCode, int minForceUpdateVersionCode,
            String downloadUrl, String updateContent) {
        try {
            JSONObject row = new JSONObject()
                    .put("packageName", packageName)
                    .put("versionCode", String.valueOf(versionCode))
                    .put("minForceUpdateVersionCode", String.valueOf(minForceUpdateVersionCode))
                    .put("apkSize", 1048576)
                    .put("downloadUrl", downloadUrl)
                    .put("updateContent", TEST_MARK + updateContent);
            // The id is recorded before returning, so deleteTestAppInfo removes the row even if
            // the test fails after this.
            String id = Rest.json("POST", "classes/AppInfo", row).getString("objectId");
            MADE.add(id);
            return id;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes the AppInfo rows this run made, and those a killed run left (over ten minutes old);
     * the rows of a run going on now elsewhere stay.
     */
    public static void deleteTestAppInfo() {
        try {
            // Matches only rows whose updateContent starts with TEST_MARK and whose createdAt,
            // given as a Parse Date, is over ten minutes ago. For example, a clean-up at 12:30
            // takes rows made before 12:20.
            JSONArray stale = Rest.find("AppInfo", new JSONObject()
                    .put("updateContent", new JSONObject().put("$regex", "^" + TEST_MARK))
                    .put("createdAt", new JSONObject().put("$lt", new JSONObject().put("__type", "Date")
                            .put("iso", Instant.now().minus(Duration.ofMinutes(10)).toString()))), null);
            for (int i = 0; i < stale.length(); i++) {
                // A row may end up in MADE twice. The second DELETE then fails, and the catch
                // below drops that failure.
                MADE.add(stale.getJSONObject(i).getString("objectId"));
            }
            for (String id : MADE) {
                try {
                    // Rest.call throws AssertionError on any answer of 400 or above.
                    Rest.call("DELETE", "classes/AppInfo/" + id, null);
                } catch (AssertionError e) {
                    // already gone (a stale row another run cleaned up too)
                }
            }
            // Cleared so that a later clean-up does not delete these ids again.
            MADE.clear();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a session on the server, as signing out on another device or an expired token does. */
    public static void revokeSession(String sessionToken) {
        // The check runs before the query, because the token is the only term in the where clause.
        if (sessionToken == null || sessionToken.isEmpty()) {
            // an empty where clause would match every session on the shared server
            throw new IllegalArgumentException("no session token");
        }
        try {
            // Deletes every _Session row holding this token, through the sessions endpoint.
            JSONArray rows = Rest.find("_Session", new JSONObject().put("sessionToken", sessionToken), null);
            for (int i = 0; i < rows.length(); i++) {
                Rest.json("DELETE", "sessions/" + rows.getJSONObject(i).getString("objectId"), null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
