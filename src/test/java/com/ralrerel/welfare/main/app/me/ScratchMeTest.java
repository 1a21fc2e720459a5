package com.ralrerel.welfare.main.app.me;

import android.app.Activity;
import android.view.View;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchMeTest {

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String[] users = new String[3];
        for (int i = 0; i < 3; i++) {
            ParseUser p = App.signUp(App.unique("p" + i + "_"));
            users[i] = p.getObjectId();
            Screens.rest("PUT", "classes/_User/" + p.getObjectId(), new JSONObject().put("phone", "139" + (10000000 + (int) (Math.random() * 89999999))));
            ParseUser.logOut();
        }
        ParseUser o = App.signUp(App.unique("org"));
        Screens.rest("PUT", "classes/_User/" + o.getObjectId(), new JSONObject().put("isLeader", true));
        String title = App.unique("camp");
        JSONObject c = new JSONObject().put("title", title).put("contact", Screens.pointer("_User", o.getObjectId()))
                .put("cover", new JSONObject().put("coverUrl", "http://127.0.0.1:1/c.jpg").put("width", 400).put("height", 300))
                .put("begintime", date(-3600_000L)).put("endtime", date(3600_000L)).put("signupendtime", date(-7200_000L));
        String cid = Screens.rest("POST", "classes/Campaign", c).getString("objectId");
        JSONArray reg = new JSONArray();
        for (String u : users) {
            String cu = Screens.rest("POST", "classes/CampaignUser", new JSONObject().put("user", Screens.pointer("_User", u))
                    .put("campaign", Screens.pointer("Campaign", cid)).put("status", 1)).getString("objectId");
            reg.put(Screens.pointer("CampaignUser", cu));
        }
        Screens.rest("PUT", "classes/Campaign/" + cid, new JSONObject().put("registrationList", reg));

        MainActivity main = Screens.launch();
        Screens.click(main.findViewById(R.id.tab_me));
        Screens.idle();
        App.waitFor("publish entry", () -> { Screens.layout(main.getWindow().getDecorView()); View v = main.findViewById(R.id.layout_public); return v != null && v.isShown(); });
        Screens.click(main.findViewById(R.id.layout_public));
        Activity pub = App.follow();
        View t = Screens.waitText(pub, title);
        com.ralrerel.welfare.main.app.diary.ScratchDiaryTest.dump(pub.getWindow().getDecorView(), "");
        View row = (View) t.getParent().getParent().getParent();
        Screens.click(pub.findViewById(R.id.tv_campaign_check));
        Activity review = App.follow();
        long end = System.currentTimeMillis() + 3000;
        App.waitFor("settle", () -> System.currentTimeMillis() > end);
        Screens.layout(review.getWindow().getDecorView());
        com.ralrerel.welfare.main.app.diary.ScratchDiaryTest.dump(review.getWindow().getDecorView(), "");
    }

    static JSONObject date(long offset) throws Exception {
        return new JSONObject().put("__type", "Date").put("iso", java.time.Instant.ofEpochMilli(System.currentTimeMillis() + offset).toString());
    }
}
