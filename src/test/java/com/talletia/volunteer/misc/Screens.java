package com.talletia.volunteer.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.talletia.volunteer.tools.App;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers of the misc screens: the app's start as the launcher makes it, and view lookup. */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher and opens the screen it routes to (the main screen for a signed-in user). */
    public static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Robolectric.buildActivity(cls, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return App.follow();
    }

    /** Signs the user up, puts a banner with this URL first on the home screen and clicks it there. */
    public static void clickBanner(String url) throws Exception {
        App.signUp(App.unique("banner"));
        Banner banner = new Banner();
        banner.setUrl(url);
        banner.put("number", -1);
        banner.save();
        try {
            Activity main = launch();
            ViewPager pager = (ViewPager) main.findViewById(R.id.vp_banner);
            final View[] page = {null};
            App.waitFor("the banner on the home screen", () -> {
                for (int i = 0; i < pager.getAdapter().getCount() && page[0] == null; i++) {
                    pager.setCurrentItem(i, false);
                    page[0] = find(pager, View.class, v -> v.getTag() instanceof BannerEntity
                            && url.equals(((BannerEntity) v.getTag()).getUrl()));
                }
                return page[0] != null;
            });
            page[0].performClick();
        } finally {
            deleteObject("Banner", banner.getObjectId());
        }
    }

    /** The first view under root (depth first) of the class that matches, or null. */
    public static <T extends View> T find(View root, Class<T> cls, Predicate<T> match) {
        if (cls.isInstance(root) && match.test(cls.cast(root))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Deletes an object the test made, over REST with the master key (the app's Parse client
     * cannot delete: see the report on Parse 1.13.1 and network interceptors).
     */
    public static void deleteObject(String className, String objectId) throws IOException {
        String config = new String(Files.readAllBytes(Paths.get("stubs/backend/config.template.json")),
                StandardCharsets.UTF_8);
        Matcher key = Pattern.compile("\"masterKey\"\\s*:\\s*\"([^\"]*)\"").matcher(config);
        if (!key.find()) {
            throw new IOException("no masterKey in config.template.json");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1:1337/parse/classes/" + className + "/" + objectId).openConnection();
        c.setRequestMethod("DELETE");
        c.setRequestProperty("X-Parse-Application-Id", "welfareApp");
        c.setRequestProperty("X-Parse-Master-Key", key.group(1));
        if (c.getResponseCode() != 200) {
            throw new IOException("DELETE " + className + "/" + objectId + ": " + c.getResponseCode());
        }
    }
}
