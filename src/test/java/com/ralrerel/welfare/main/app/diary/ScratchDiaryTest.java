package com.ralrerel.welfare.main.app.diary;

import android.app.Activity;
import android.view.View;

import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.me.Screens;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchDiaryTest {
    static View clickableAncestor(View v) {
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.parse.ParseUser b = App.signUp(App.unique("bob"));
        String title = App.unique("diary");
        String id = makeDiary(b.getObjectId(), title);
        com.parse.ParseUser.logOut();
        App.signUp(App.unique("nick"));
        MainActivity main = Screens.launch();
        Screens.layout(main.getWindow().getDecorView());
        View shortcut = Screens.waitText(main, "志愿者日记");
        Screens.click(clickableAncestor(shortcut));
        Activity list = App.follow();
        System.out.println("LIST " + list);
        long end = System.currentTimeMillis() + 2000;
        App.waitFor("settle", () -> System.currentTimeMillis() > end);
        Screens.layout(list.getWindow().getDecorView());
        RunApp.Session.class.getName();
        dump(list.getWindow().getDecorView(), "");
        View t = Screens.waitText(list, title);
        View cover = ((View) t.getParent()).findViewById(com.ralrerel.welfare.R.id.drawee_diary_cover);
        Screens.click(cover);
        Activity detail = App.follow();
        long end2 = System.currentTimeMillis() + 3000;
        App.waitFor("settle", () -> System.currentTimeMillis() > end2);
        Screens.layout(detail.getWindow().getDecorView());
        Screens.click(Screens.waitText(detail, "写日记"));
        Activity write = App.follow();
        android.content.Intent picker = App.nextStarted();
        System.out.println("PICKER " + picker + " " + picker.getExtras());
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        uris.add(android.net.Uri.fromFile(jpeg("one.jpg", 800, 600)));
        uris.add(android.net.Uri.fromFile(jpeg("two.jpg", 600, 800)));
        android.content.Intent data = new android.content.Intent();
        data.putParcelableArrayListExtra("SELECTED_PHOTO_URIS", uris);
        org.robolectric.Shadows.shadowOf(write).receiveResult(picker, Activity.RESULT_OK, data);
        Screens.idle();
        Screens.layout(write.getWindow().getDecorView());
        dump(write.getWindow().getDecorView(), "");
        Screens.click(write.findViewById(com.ralrerel.welfare.R.id.tv_title));
        Activity desc = App.follow();
        ((android.widget.EditText) desc.findViewById(com.ralrerel.welfare.R.id.et_title)).setText("my title");
        Screens.click(desc.findViewById(com.ralrerel.welfare.R.id.btn_save));
        org.robolectric.shadows.ShadowActivity sd = org.robolectric.Shadows.shadowOf(desc);
        System.out.println("DESC result " + sd.getResultCode() + " " + sd.getResultIntent().getExtras() + " finishing " + desc.isFinishing());
        org.robolectric.Shadows.shadowOf(write).receiveResult(sd.getNextStartedActivity() == null ? new android.content.Intent(write, desc.getClass()) : null, sd.getResultCode(), sd.getResultIntent());
        Screens.idle();
        Screens.layout(write.getWindow().getDecorView());
        dump(write.getWindow().getDecorView(), "");
        Screens.click(write.findViewById(com.ralrerel.welfare.R.id.btn_next));
        Activity preview = App.follow();
        long end3 = System.currentTimeMillis() + 2000;
        App.waitFor("settle", () -> System.currentTimeMillis() > end3);
        Screens.layout(preview.getWindow().getDecorView());
        dump(preview.getWindow().getDecorView(), "");
        Screens.click(preview.findViewById(com.ralrerel.welfare.R.id.tv_publish));
        App.waitFor("publish", preview::isFinishing);
        System.out.println("PREVIEW result " + org.robolectric.Shadows.shadowOf(preview).getResultCode());
        System.out.println(Screens.find("Diary", "{\"title\":\"my title\"}", "order=-createdAt&limit=1"));
    }

    static java.io.File jpeg(String name, int w, int h) throws Exception {
        java.io.File f = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    static String makeDiary(String author, String title) throws Exception {
        org.json.JSONObject d = new org.json.JSONObject();
        d.put("title", title);
        d.put("author", Screens.pointer("_User", author));
        d.put("cover", new org.json.JSONObject().put("coverUrl", "http://127.0.0.1:1/c.jpg").put("width", 400).put("height", 300));
        org.json.JSONArray pics = new org.json.JSONArray();
        pics.put(new org.json.JSONObject().put("url", "http://127.0.0.1:1/a.jpg").put("title", "first block").put("width", 400).put("height", 300));
        pics.put(new org.json.JSONObject().put("url", "http://127.0.0.1:1/b.jpg").put("title", "second block").put("width", 400).put("height", 300));
        d.put("contentPics", pics);
        d.put("publishdatetime", new org.json.JSONObject().put("__type", "Date").put("iso", java.time.Instant.now().toString()));
        return Screens.rest("POST", "classes/Diary", d).getString("objectId");
    }

    public static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " id/" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
