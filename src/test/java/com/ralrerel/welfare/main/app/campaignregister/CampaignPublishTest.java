/*
 * Exercises CampaignPublishActivity under Robolectric, the form a leader uses to edit and publish
 * a campaign. The first test reaches the form from a campaign's detail. It changes the cover,
 * title, dates and tags by driving the screens the form starts for results, publishes, and then
 * reads the saved Campaign, CampaignUser and Message rows from the server. The second test starts
 * the form empty and checks the order of its empty-field toasts, the date picker's day correction
 * and the four-tag limit. The helpers fill text fields through their editing screen and set dates
 * by turning the picker's wheels.
 */
package com.ralrerel.welfare.main.app.campaignregister;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaign;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.pointer;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitFind;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitRow;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignPublishActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.diary.ui.WriteDiaryDescriptionActivity;
import com.ralrerel.welfare.views.datedialog.WheelView;
import com.talletia.auth.AuthTests;
import com.talletia.settings.app.album.ui.PhotoSelectActivity;
import com.talletia.settings.domain.ui.PhotoSelectItemEntity;
import com.talletia.settings.tools.Gallery;
import com.talletia.volunteer.tools.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CampaignPublishTest {

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * A leader edits a campaign from its detail and publishes it: new cover from the album, a new
     * title, dates from the picker, one more tag; the campaign is saved with the leader as contact
     * and first participant, and every administrator is asked to review it.
     */
    @Test
    public void publishAnEditedCampaign() throws Exception {
        // The administrator is created before publishing, so the review Message addressed to this
        // user can be checked.
        ParseUser admin = App.signUp("admin");
        admin.put("isAdmin", true);
        admin.save();
        String tagA = App.unique("tagA");
        String tagB = App.unique("tagB");
        CampaignTestKit.saveTag(tagA);
        CampaignTestKit.saveTag(tagB);
        String phone = AuthTests.uniquePhone();
        ParseUser leader = App.signUp("leader", "phone", phone);
        leader.put("isLeader", true);
        leader.save();
        // old carries tagA, which the form must show as already chosen.
        ParseObject old = campaign(App.unique("old"), top(0), null, tagA);
        CampaignTestKit.launch();
        CampaignRegisterActivity detail = CampaignTestKit.open(old);
        detail.findViewById(R.id.ic_editor).performClick();
        CampaignPublishActivity publish = (CampaignPublishActivity) App.follow();

        TextView title = (TextView) publish.findViewById(R.id.tv_campaign_title);
        assertEquals(old.getString("title"), title.getText().toString());
        // The expected place is the old title plus " place", the address of the campaign the kit
        // created.
        assertEquals(old.getString("title") + " place", text(publish, R.id.tv_campaign_address));
        // The contact's name and phone come from the signed-in leader.
        assertEquals("leader", text(publish, R.id.tv_contact));
        assertEquals(phone, text(publish, R.id.tv_contact_phone));
        RecyclerView marks = (RecyclerView) publish.findViewById(R.id.recycle_marks);
        View a = waitRow(marks, tagA, tag(tagA));
        assertTrue("the campaign's tag is chosen", a.isSelected());

        // cover: the one photo of the album
        Gallery.install();
        File photo = Gallery.addPhoto(App.unique("beach") + ".jpg", "image/jpeg", 100);
        publish.findViewById(R.id.drawee_campaign_pic).performClick();
        // Robolectric only records the cover tap's request for a result. The test therefore starts
        // PhotoSelectActivity with the recorded intent and passes the choice back with
        // App.returnResult.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        PhotoSelectActivity photos = App.start(PhotoSelectActivity.class, pick.intent);
        RecyclerView grid = (RecyclerView) CampaignTestKit.views(photos.getWindow().getDecorView(),
                v -> v instanceof RecyclerView).get(0);
        // The photo row is matched by the path of the file just added.
        waitRow(grid, "the album photo", t -> t instanceof PhotoSelectItemEntity
                && photo.getPath().equals(((PhotoSelectItemEntity) t).getPhotoPath())).performClick();
        App.returnResult(photos, publish);

        // title: typed on its own screen
        String newTitle = App.unique("new");
        title.performClick();
        ShadowActivity.IntentForResult write = shadowOf(publish).getNextStartedActivityForResult();
        // The title screen opens with the current title in CONTENT.
        assertEquals(old.getString("title"), write.intent.getStringExtra("CONTENT"));
        WriteDiaryDescriptionActivity titleScreen = App.start(WriteDiaryDescriptionActivity.class, write.intent);
        ((EditText) titleScreen.findViewById(R.id.et_title)).setText(newTitle);
        titleScreen.findViewById(R.id.btn_save).performClick();
        App.returnResult(titleScreen, publish);
        assertEquals(newTitle, title.getText().toString());

        // Sign-up ends 10 days ahead at 18:30, and the gathering is 2 days after that at 08:00, so
        // the gathering comes after the deadline.
        Calendar deadline = Calendar.getInstance();
        deadline.add(Calendar.DAY_OF_MONTH, 10);
        deadline.set(Calendar.HOUR_OF_DAY, 18);
        deadline.set(Calendar.MINUTE, 30);
        pickDate(publish, R.id.tv_signup_endtime, deadline);
        Calendar gathering = (Calendar) deadline.clone();
        gathering.add(Calendar.DAY_OF_MONTH, 2);
        gathering.set(Calendar.HOUR_OF_DAY, 8);
        gathering.set(Calendar.MINUTE, 0);
        pickDate(publish, R.id.tv_gather_datetime, gathering);
        // Both fields show their dates as yyyy-MM-dd HH:mm in the default time zone.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        assertEquals(shown.format(deadline.getTime()), text(publish, R.id.tv_signup_endtime));
        assertEquals(shown.format(gathering.getTime()), text(publish, R.id.tv_gather_datetime));

        // tagB is added while tagA stays chosen.
        waitRow(marks, tagB, tag(tagB)).performClick();
        publish.findViewById(R.id.btn_publish).performClick();
        // The activity finishing signals that publishing is done.
        App.waitFor("the campaign to be published", publish::isFinishing);
        assertEquals("发布活动成功", ShadowToast.getTextOfLatestToast());

        // The campaign is looked up by its new, unique title, so this exact campaign is read.
        List<JsonObject> published = waitFind("Campaign", "{\"title\":\"" + newTitle + "\"}");
        JsonObject c = published.get(0).getAsJsonObject();
        // contact points to the leader, while address and gatheraddress keep the old campaign's
        // values.
        assertEquals(leader.getObjectId(), c.getAsJsonObject("contact").get("objectId").getAsString());
        assertEquals(old.getString("title") + " place", c.getAsJsonObject("address").get("address").getAsString());
        assertEquals(old.getString("title") + " gathering", c.getAsJsonObject("gatheraddress").get("address").getAsString());
        // The cover is uploaded to the local Parse server, so its URL starts with that server's
        // files path.
        assertTrue(c.getAsJsonObject("cover").get("coverUrl").getAsString().startsWith("http://127.0.0.1:1337/parse/files/"));
        // The tags are stored with tagA first and tagB, added in this edit, second.
        assertEquals("[\"" + tagA + "\",\"" + tagB + "\"]", c.get("tagList").toString());
        assertEquals(minute(deadline), c.getAsJsonObject("signupendtime").get("iso").getAsString());
        // The gathering time is stored both as collectionDateTime and as begintime.
        assertEquals(minute(gathering), c.getAsJsonObject("collectionDateTime").get("iso").getAsString());
        assertEquals(minute(gathering), c.getAsJsonObject("begintime").get("iso").getAsString());
        // The leader becomes the campaign's first participant, recorded as a single CampaignUser
        // row with status 2.
        List<JsonObject> first = findGson("CampaignUser", "{\"campaign\":" + pointer("Campaign", c.get("objectId").getAsString()) + "}", null);
        assertEquals(1, first.size());
        assertEquals(2, first.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(leader.getObjectId(), first.get(0).getAsJsonObject().getAsJsonObject("user").get("objectId").getAsString());
        // The server created this row, so it is tracked for removeCreated.
        CampaignTestKit.track(ParseObject.createWithoutData("CampaignUser", first.get(0).getAsJsonObject().get("objectId").getAsString()));
        // The leader's publishtimes goes from zero to 1 with this publish.
        assertEquals(1, get("_User", leader.getObjectId()).get("publishtimes").getAsInt());
        // The review notice is a Message of type 6 to the administrator that points to the new
        // campaign.
        List<JsonObject> review = waitFind("Message", "{\"to\":" + pointer("_User", admin.getObjectId())
                + ",\"type\":6,\"campaign\":" + pointer("Campaign", c.get("objectId").getAsString()) + "}");
        assertEquals("leader发布了新的活动，请尽快去审核", review.get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Publishing needs title, place, gathering place, sign-up deadline and gathering time, asked
     * for in that order; the date picker gives only real dates; at most four tags.
     */
    @Test
    public void requiredFieldsRealDatesAndAtMostFourTags() throws Exception {
        // Five tags, one more than the form allows.
        String[] tags = new String[5];
        for (int i = 0; i < tags.length; i++) {
            CampaignTestKit.saveTag(tags[i] = App.unique("t" + i));
        }
        ParseUser leader = App.signUp("leader", "phone", AuthTests.uniquePhone());
        CampaignTestKit.launch();
        // the screen as the detail starts it, for a campaign with nothing filled in yet
        Intent intent = new Intent();
        // An empty CampaignDetailEntity in DATA opens the form with every field blank.
        intent.putExtra("DATA", new com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity());
        CampaignPublishActivity publish = App.start(CampaignPublishActivity.class, intent);
        View button = publish.findViewById(R.id.btn_publish);

        // Each tap toasts about the first field that is still empty, so filling the fields one by
        // one walks through the required order.
        button.performClick();
        assertEquals("活动主题不能为空", ShadowToast.getTextOfLatestToast());
        fill(publish, R.id.tv_campaign_title, "cleanup");
        button.performClick();
        assertEquals("活动地点不能为空", ShadowToast.getTextOfLatestToast());
        fill(publish, R.id.tv_campaign_address, "the park");
        button.performClick();
        assertEquals("集合地点不能为空", ShadowToast.getTextOfLatestToast());
        fill(publish, R.id.tv_gather_address, "the gate");
        button.performClick();
        assertEquals("报名截止日期不能为空", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        pickDate(publish, R.id.tv_signup_endtime, day);
        button.performClick();
        assertEquals("集合时间不能为空", ShadowToast.getTextOfLatestToast());
        // With the gathering time still empty, the form stays open.
        assertFalse(publish.isFinishing());

        // the picker keeps a real date: 31 January, then February, gives February's last day
        publish.findViewById(R.id.tv_gather_datetime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Any date in the following year lies after the deadline three days out.
        int year = day.get(Calendar.YEAR) + 1;
        // The wheels are indexed from their first value: the year is year minus 1900, the month is
        // 0-based, and the day is day minus 1. So month index 0 is January and day index 30 is the
        // 31st.
        wheel(picker, R.id.wheel_year).setCurrentItem(year - 1900);
        wheel(picker, R.id.wheel_month).setCurrentItem(0);
        wheel(picker, R.id.wheel_day).setCurrentItem(30);
        // Moving to February while the 31st is set must pull the day back to February's last day.
        wheel(picker, R.id.wheel_month).setCurrentItem(1);
        picker.findViewById(R.id.tv_time_ok).performClick();
        Calendar february = Calendar.getInstance();
        february.clear();
        february.set(year, Calendar.FEBRUARY, 1);
        // Only the date prefix is compared, because the hour and minute wheels were left as they
        // were. getActualMaximum gives 29 in a leap year and 28 otherwise.
        assertTrue(text(publish, R.id.tv_gather_datetime).startsWith(String.format(Locale.US, "%d-02-%02d ",
                year, february.getActualMaximum(Calendar.DAY_OF_MONTH))));
        // The leader has no campaign as contact, because none of the failed taps published
        // anything.
        assertTrue(findGson("Campaign", "{\"contact\":" + pointer("_User", leader.getObjectId()) + "}", null).size() == 0);

        RecyclerView marks = (RecyclerView) publish.findViewById(R.id.recycle_marks);
        // Each of the first four tags can be chosen.
        for (int i = 0; i < 4; i++) {
            waitRow(marks, tags[i], tag(tags[i])).performClick();
            assertTrue(waitRow(marks, tags[i], tag(tags[i])).isSelected());
        }
        waitRow(marks, tags[4], tag(tags[4])).performClick();
        // A fifth tag brings the max_selected_marks toast and stays unchosen.
        assertEquals(publish.getString(R.string.max_selected_marks), ShadowToast.getTextOfLatestToast());
        assertFalse(waitRow(marks, tags[4], tag(tags[4])).isSelected());
        // a chosen tag can be let go, and another chosen instead
        waitRow(marks, tags[0], tag(tags[0])).performClick();
        waitRow(marks, tags[4], tag(tags[4])).performClick();
        assertTrue(waitRow(marks, tags[4], tag(tags[4])).isSelected());
        assertFalse(waitRow(marks, tags[0], tag(tags[0])).isSelected());
    }

    // ---- helpers ----

    private static java.util.function.Predicate<Object> tag(String name) {
        // Matches tag rows by their tag text.
        return t -> t instanceof CampaignTagEntity && name.equals(((CampaignTagEntity) t).getTag());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a field, types the text on the screen that opens, saves. */
    private static void fill(CampaignPublishActivity publish, int field, String text) {
        // The field starts WriteDiaryDescriptionActivity for a result. The test starts that screen
        // from the recorded intent, types into et_title, saves, and hands the result back to the
        // form.
        publish.findViewById(field).performClick();
        ShadowActivity.IntentForResult write = shadowOf(publish).getNextStartedActivityForResult();
        WriteDiaryDescriptionActivity screen = App.start(WriteDiaryDescriptionActivity.class, write.intent);
        ((EditText) screen.findViewById(R.id.et_title)).setText(text);
        screen.findViewById(R.id.btn_save).performClick();
        App.returnResult(screen, publish);
        assertEquals(text, text(publish, field));
    }

    /** Taps a date field and turns the picker's wheels to the time, then 确定. */
    private static void pickDate(Activity a, int field, Calendar time) {
        a.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Each wheel index counts from the wheel's first value: the year minus 1900, Calendar's
        // 0-based month, the day minus 1, and the hour and minute as they are. For example, the
        // 5th of March at 18:30 sets month 2, day 4, hour 18 and minute 30.
        wheel(picker, R.id.wheel_year).setCurrentItem(time.get(Calendar.YEAR) - 1900);
        wheel(picker, R.id.wheel_month).setCurrentItem(time.get(Calendar.MONTH));
        wheel(picker, R.id.wheel_day).setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
        wheel(picker, R.id.wheel_hour).setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        wheel(picker, R.id.wheel_minute).setCurrentItem(time.get(Calendar.MINUTE));
        picker.findViewById(R.id.tv_time_ok).performClick();
        // 确定 must close the picker after it writes the time into the field.
        assertFalse(picker.isShowing());
    }

    private static WheelView wheel(Dialog d, int id) {
        return (WheelView) d.findViewById(id);
    }

    /** The time to the minute, as the server writes dates. */
    private static String minute(Calendar time) {
        // Works on a clone so the caller's Calendar is untouched. Seconds and milliseconds are
        // zeroed, because the picker sets the time only to the minute.
        Calendar c = (Calendar) time.clone();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Formats in UTC with a literal Z. In a UTC+8 default zone, for example, 18:30 local
        // becomes T10:30:00.000Z.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return iso.format(c.getTime());
    }
}
