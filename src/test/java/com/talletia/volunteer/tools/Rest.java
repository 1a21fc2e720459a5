package com.talletia.volunteer.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * REST calls to the local Parse server with the master key, for set-up and checks that the app
 * itself cannot make (what other users or an operator did, rows of any user, deletes).
 */
public final class Rest {
    public static final String SERVER = "http://127.0.0.1:1337/parse/";
    private static String masterKey;

    private Rest() {
    }

    /** Calls SERVER + path (body: JSON or null) and returns the answer's text; fails on an error answer. */
    public static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", "welfareApp");
            c.setRequestProperty("X-Parse-Master-Key", masterKey());
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                String text = out.toString("UTF-8");
                if (code >= 400) {
                    throw new AssertionError(method + " " + path + ": " + code + " " + text);
                }
                return text;
            }
        } catch (IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** The master key of the backend's configuration (a template, not JSON: read by pattern). */
    private static synchronized String masterKey() throws IOException {
        if (masterKey == null) {
            String config = new String(Files.readAllBytes(Paths.get("stubs/backend/config.template.json")),
                    StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"masterKey\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
            if (!m.find()) {
                throw new AssertionError("no masterKey in stubs/backend/config.template.json");
            }
            masterKey = m.group(1);
        }
        return masterKey;
    }
}
