package com.talletia.volunteer.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * REST calls to the local Parse server with the master key, for set-up and checks that the app
 * itself cannot make (what other users or an operator did, rows of any user, deletes).
 */
public final class Rest {
    /**
     * Paths are appended to SERVER, so they must not start with "/".
     */
    public static final String SERVER = "http://127.0.0.1:1337/parse/";
    private static String masterKey;

    private Rest() {
    }

    /** Calls SERVER + path (body: JSON or null) and returns the answer's text; fails on an error answer. */
    public static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod(method);
            // Must equal the appId the local server is configured with.
            c.setRequestProperty("X-Parse-Application-Id", "welfareApp");
            // Read from the configuration on the first call. The master key bypasses ACLs and
            // class permissions.
            c.setRequestProperty("X-Parse-Master-Key", masterKey());
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                // Output is turned on only when there is a body; with it on, HttpURLConnection
                // sends a GET as POST.
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            // Answers of 400 and up come on the error stream. That stream may be null when there
            // is no body, hence the null check below.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String text = out.toString("UTF-8");
                // The text is read first, so the failure carries the server's answer, e.g. "DELETE
                // classes/AppInfo/x: 404 {...}".
                if (code >= 400) {
                    throw new AssertionError(method + " " + path + ": " + code + " " + text);
                }
                return text;
            }
        } catch (IOException e) {
            // Connection errors, such as no server on port 1337, fail the test as an
            // AssertionError.
            throw new AssertionError(method + " " + path, e);
        }
    }

    /**
     * A call as org.json: body is JSON text or a JSON object (org.json or Gson), or null; returns
     * the answer.
     */
    public static JSONObject json(String method, String path, Object body) {
        try {
            // toString gives JSON text for an org.json object and for a Gson one alike; a String
            // passes as it is.
            return new JSONObject(call(method, path, body == null ? null : body.toString()));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** A call as Gson: body as for json; returns the answer. */
    public static JsonObject gson(String method, String path, Object body) {
        return new Gson().fromJson(call(method, path, body == null ? null : body.toString()), JsonObject.class);
    }

    /**
     * The path of a query of a class (_User, _Session and _Installation too): where is the clause as
     * JSON text or a JSON object of either library; extra: more parameters (order, include, limit)
     * or null.
     */
    public static String query(String className, Object where, String extra) {
        try {
            // where must not be null. Only where is URL-encoded; extra goes in as it is, e.g.
            // "order=-createdAt&limit=1".
            return "classes/" + className + "?where=" + URLEncoder.encode(where.toString(), "UTF-8")
                    + (extra == null ? "" : "&" + extra);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a query (see query), as org.json. */
    public static JSONArray find(String className, Object where, String extra) {
        try {
            // A query answers {"results": [...]}; results is empty when nothing matches.
            return json("GET", query(className, where, extra), null).getJSONArray("results");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a query (see query), as Gson. */
    public static List<JsonObject> findGson(String className, Object where, String extra) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : gson("GET", query(className, where, extra), null).getAsJsonArray("results")) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /**
     * Makes a user over REST, as if someone signed up elsewhere (not signed in here); fields: more
     * of the user's fields, name then value (as for App.signUp). Returns its objectId.
     */
    public static String user(Object... fields) {
        try {
            // A fresh name on each call, so repeated runs never clash on username or e-mail.
            String name = App.unique("u") + "@example.org";
            JSONObject user = new JSONObject().put("username", name).put("email", name).put("password", "secret1");
            for (int i = 0; i < fields.length; i += 2) {
                user.put((String) fields[i], fields[i + 1]);
            }
            // The answer's session token is not kept, so nobody is signed in here afterwards.
            return json("POST", "users", user).getString("objectId");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The master key of the backend's configuration (a template, not JSON: read by pattern). */
    private static synchronized String masterKey() throws IOException {
        if (masterKey == null) {
            // The path is relative to the working directory, so runs start from the project root.
            String config = new String(Files.readAllBytes(Paths.get("stubs/backend/config.template.json")),
                    StandardCharsets.UTF_8);
            // Takes the first "masterKey" pair; its value ends at the next quote.
            Matcher m = Pattern.compile("\"masterKey\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
            if (!m.find()) {
                throw new AssertionError("no masterKey in stubs/backend/config.template.json");
            }
            masterKey = m.group(1);
        }
        return masterKey;
    }
}
