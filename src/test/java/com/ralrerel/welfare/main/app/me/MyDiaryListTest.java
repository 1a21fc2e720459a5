/*
 * Checks the diary list, opened from the Me tab for one's own diaries and from an intent carrying
 * USER_ID for another user's, with diaries and messages made in the backend through Screens.
 * Deleting one's own diary is confirmed in a dialog and then checked in three places: on the list,
 * in the backend (the diary, a message pointing at it and the user's diaryNumber), and on the Me
 * tab's count after coming back to the main screen.
 */
package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My diaries (from the Me tab) or another user's (from a profile); deleting one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyDiaryListTest {

    @After
    public void leaveTheScreens() {
        Screens.closeAll();
    }

    @Test
    public void myDiariesFromTheMeTabAndDeletingOneLowersTheCount() throws Exception {
        ParseUser fan = App.signUp(App.unique("fan"));
        // The Me tab below shows this user's data, so the diarist is the last user signed up.
        ParseUser me = App.signUp(App.unique("diarist"));
        String kept = App.unique("kept");
        String gone = App.unique("gone");
        Screens.diary(me.getObjectId(), kept, "a");
        String goneId = Screens.diary(me.getObjectId(), gone, "b");
        // The count is set by hand to match the two diaries, because the Me tab reads it from
        // diaryNumber and the delete lowers it to 1 below.
        Screens.put("_User", me.getObjectId(), new JSONObject().put("diaryNumber", 2));
        // A message from the fan about the diary to be deleted; the test expects it to go together
        // with the diary.
        String likeId = Screens.post("Message", new JSONObject().put("type", 3)
                .put("from", Screens.pointer("_User", fan.getObjectId()))
                .put("to", Screens.pointer("_User", me.getObjectId()))
                .put("diary", Screens.pointer("Diary", goneId)));

        MainActivity main = Screens.launch();
        Screens.meTab(main);
        TextView count = main.findViewById(R.id.tv_diary_count);
        App.waitFor("the diary count", () -> "2".contentEquals(count.getText()));
        Screens.click(main.findViewById(R.id.layout_diary));
        AppCompatActivity mine = (AppCompatActivity) Screens.follow();
        assertEquals(mine.getString(R.string.my_publish_diary), mine.getSupportActionBar().getTitle().toString());
        Screens.waitText(mine, kept);
        View row = Screens.row(mine, gone);
        assertTrue(Screens.shows(row, me.getString("nick")));

        Screens.click(row.findViewById(R.id.layout_content));
        assertEquals(goneId, App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID"));

        Screens.click(row.findViewById(R.id.layout_delete));
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        RecyclerView list = mine.findViewById(R.id.recycle_diary_list);
        // The row leaves the list only after the backend answers, so the test lays out and polls
        // instead of checking once.
        App.waitFor("the diary to leave the list", () -> {
            Screens.layout(list);
            return !Screens.shows(list, gone);
        });
        assertTrue(Screens.shows(list, kept));

        assertEquals(0, Rest.find("Diary", "{\"objectId\":\"" + goneId + "\"}", null).length());
        assertEquals("messages about it go too", 0,
                Rest.find("Message", "{\"objectId\":\"" + likeId + "\"}", null).length());
        // The stored count goes from 2 to 1.
        assertEquals(1, Screens.object("_User", me.getObjectId()).getInt("diaryNumber"));

        mine.finish();
        // Pausing and resuming the main screen, as happens when the list on top closes, makes the
        // Me tab show the new count.
        Screens.comeBackTo(main);
        App.waitFor("the Me tab to count one diary", () -> "1".contentEquals(count.getText()));
    }

    @Test
    public void anotherUsersDiariesFromTheirProfile() throws Exception {
        ParseUser other = App.signUp(App.unique("other"));
        String theirs = App.unique("theirs");
        Screens.diary(other.getObjectId(), theirs, "a");
        // The visitor is signed up after the other user, so USER_ID names someone other than the
        // signed-in user.
        ParseUser me = App.signUp(App.unique("visitor"));
        String mine = App.unique("mine");
        Screens.diary(me.getObjectId(), mine, "b");

        // the intent a person's profile sends
        AppCompatActivity list = (AppCompatActivity) Screens.start(com.ralrerel.welfare.main.app.me.MyDiaryListActivity.class,
                new Intent().putExtra("USER_ID", other.getObjectId()));
        // Another user's list has a different title from one's own.
        assertEquals(list.getString(R.string.publish_diary), list.getSupportActionBar().getTitle().toString());
        Screens.waitText(list, theirs);
        // The visitor's own diary must not appear in the other user's list.
        assertFalse(Screens.shows(list.getWindow().getDecorView(), mine));
    }
}
