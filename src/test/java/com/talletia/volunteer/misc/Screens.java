package com.talletia.volunteer.misc;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;
import com.talletia.volunteer.tools.Rest;

import java.util.function.Predicate;


/** Test helpers of the misc screens: the app's start as the launcher makes it, and view lookup. */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher and opens the screen it routes to (the main screen for a signed-in user). */
    public static Activity launch() {
        return Launcher.launch();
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

    /** Deletes an object the test made (master key). */
    public static void deleteObject(String className, String objectId) {
        Rest.call("DELETE", "classes/" + className + "/" + objectId, null);
    }
}
