/*
 * Robolectric tests of PersonInfoDetailActivity. On the signed-in user's own detail, they edit the
 * nick, gender and birthday and pick an avatar from the album screen, then check both the screen
 * and the stored _User record read through get. Each editor runs as its own activity, so back()
 * replays the detail's lifecycle to bring it forward before its text is read. On another user's
 * detail, they check that the nick row starts nothing and that the avatar opens a preview of the
 * stored picture url.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.ralrerel.welfare.main.app.relation.ui.PersonInfoTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.picturepreview.PicturePreviewActivity;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.app.me.ui.EditUserInfoActivity;
import com.talletia.settings.app.me.ui.SelectGenderActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The detailed profile the avatar on a profile opens: mine can be edited (nick, gender,
 * birthday, avatar; name, bio and company go through the same editor as the nick), another's is
 * only shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoDetailTest {

    /** Back from an editor: the detail screen comes to the front again. */
    private static void back(ActivityController<?> detail) {
        // The tests wait for the new value only after this resume has run.
        detail.pause().stop().restart().start().resume();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myOwnDetailEditsNickGenderAndBirthday() throws Exception {
        ParseUser me = App.signUp(App.unique("me"));
        PersonInfoActivity person = profile(me.getObjectId());
        waitText(person, me.getString("nick"));
        tap(person.findViewById(R.id.icon));
        // Wrapped in a controller so that back() can drive this activity's lifecycle.
        ActivityController<PersonInfoDetailActivity> controller = App.openController(App.started(PersonInfoDetailActivity.class));
        PersonInfoDetailActivity detail = controller.get();
        assertEquals(me.getObjectId(), detail.getIntent().getStringExtra("USER_ID"));
        waitText(detail, me.getString("nick"));

        // nick
        String nick = App.unique("nick");
        tap(detail.findViewById(R.id.layout_nick));
        Activity edit = follow(EditUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.content)).setText(nick);
        tap(edit.findViewById(R.id.complete));
        // Once the editor is finishing, the save is taken as done and the stored record is read.
        App.waitFor("the nick to be saved", edit::isFinishing);
        back(controller);
        waitText(detail, nick);
        assertEquals(nick, get("_User", me.getObjectId()).get("nick").getAsString());

        // gender
        tap(detail.findViewById(R.id.layout_gender));
        Activity gender = follow(SelectGenderActivity.class);
        tap(gender.findViewById(R.id.female));
        tap(gender.findViewById(R.id.submit));
        App.waitFor("the gender to be saved", gender::isFinishing);
        back(controller);
        App.waitFor("女 shown", () -> "女".equals(shown(detail, R.id.gender)));
        // Choosing female is stored as gender 2.
        assertEquals(2, get("_User", me.getObjectId()).get("gender").getAsInt());

        // birthday
        tap(detail.findViewById(R.id.layout_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March and the screen should read 1990-03-05.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the birthday shown", () -> "1990-03-05".equals(shown(detail, R.id.birthday)));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The expected value is local midnight of 1990-03-05, since the plain SimpleDateFormat
        // uses the default time zone, written as a UTC Parse date string; at UTC+8, for example,
        // it is 1990-03-04T16:00:00.000Z.
        assertEquals(iso.format(new SimpleDateFormat("yyyy-MM-dd").parse("1990-03-05")),
                get("_User", me.getObjectId()).getAsJsonObject("birthday").get("iso").getAsString());
    }

    @Test
    public void myAvatarPickedFromTheAlbumIsUploaded() throws Exception {
        ParseUser me = App.signUp(App.unique("me"));
        Intent intent = new Intent();
        intent.putExtra("USER_ID", me.getObjectId());
        PersonInfoDetailActivity detail = App.start(PersonInfoDetailActivity.class, intent);
        waitText(detail, me.getString("nick"));
        // An 8×8 JPEG written to the cache dir gives the upload a real file to send.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), App.unique("avatar") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(detail.findViewById(R.id.layout_icon));
        Intent pick = App.nextStarted();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("SELECTED_PHOTO_URI", Uri.fromFile(picture));
        // Delivers to the detail the album screen's result with the chosen file's uri, as
        // PhotoSelectActivity would after a pick.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, picked);
        App.waitFor("the icon to be uploaded", () -> get("_User", me.getObjectId()).has("icon"));
        // Reading the url from me expects the app to have set the new icon on that same user
        // object.
        assertEquals(me.getParseFile("icon").getUrl(), get("_User", me.getObjectId()).getAsJsonObject("icon").get("url").getAsString());
    }

    @Test
    public void anotherUsersDetailIsOnlyShown() throws Exception {
        String nick = App.unique("other");
        String other = Rest.user("nick", nick, "company", "某某公司", "bio", "你好", "headpicture", "http://127.0.0.1/a.png");
        // Signing in a different user makes the shown detail another user's.
        App.signUp(App.unique("me"));
        Intent intent = new Intent();
        intent.putExtra("USER_ID", other);
        PersonInfoDetailActivity detail = App.start(PersonInfoDetailActivity.class, intent);
        waitText(detail, nick);
        waitText(detail, "某某公司");
        waitText(detail, "你好");
        // The arrow beside the nick is gone, so the row is not offered for editing.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_nick_more).getVisibility());

        tap(detail.findViewById(R.id.layout_nick));
        // On another user's detail, tapping the nick starts no activity.
        assertNull(App.nextStarted());
        tap(detail.findViewById(R.id.layout_icon));
        Intent preview = App.nextStarted();
        assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The avatar opens a preview of the stored headpicture url.
        assertEquals("http://127.0.0.1/a.png", preview.getStringExtra("URL"));
    }
}
