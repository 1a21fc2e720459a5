package com.talletia.settings.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set-up and checks on the local Parse server over REST with the master key, as an operator of
 * the backend would do them (rows the app only reads, rows to look at after the app wrote them).
 */
public final class Backend {
    private static final String URL = "http://127.0.0.1:1337/parse/";

    /** Marks the AppInfo rows the tests make, so a run that died half-way can be cleaned up. */
    public static final String TEST_MARK = "me-test: ";

    private Backend() {
    }

    public static JSONObject call(String method, String path, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", "welfareApp");
            c.setRequestProperty("X-Parse-Master-Key", "masterKeyOfThisMachine");
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            String text = out.toString("UTF-8");
            if (code >= 400) {
                throw new IllegalStateException(method + " " + path + ": " + code + " " + text);
            }
            return new JSONObject(text);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a class that match the where clause. */
    public static JSONArray find(String className, JSONObject where) {
        try {
            String path = ("_User".equals(className) ? "users" : "classes/" + className)
                    + "?where=" + URLEncoder.encode(where.toString(), "UTF-8");
            return call("GET", path, null).getJSONArray("results");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject user(String objectId) {
        return call("GET", "users/" + objectId, null);
    }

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
            return call("POST", "classes/AppInfo", row).getString("objectId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the AppInfo rows the tests made (left over by a run that was killed too). */
    public static void deleteTestAppInfo() {
        try {
            JSONArray rows = find("AppInfo", new JSONObject()
                    .put("updateContent", new JSONObject().put("$regex", "^" + TEST_MARK)));
            for (int i = 0; i < rows.length(); i++) {
                call("DELETE", "classes/AppInfo/" + rows.getJSONObject(i).getString("objectId"), null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a session on the server, as signing out on another device or an expired token does. */
    public static void revokeSession(String sessionToken) {
        if (sessionToken == null || sessionToken.isEmpty()) {
            // an empty where clause would match every session on the shared server
            throw new IllegalArgumentException("no session token");
        }
        try {
            JSONArray rows = call("GET", "sessions?where="
                    + URLEncoder.encode(new JSONObject().put("sessionToken", sessionToken).toString(), "UTF-8"),
                    null).getJSONArray("results");
            for (int i = 0; i < rows.length(); i++) {
                call("DELETE", "sessions/" + rows.getJSONObject(i).getString("objectId"), null);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
