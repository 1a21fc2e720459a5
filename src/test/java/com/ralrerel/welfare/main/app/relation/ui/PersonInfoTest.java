/*
 * Robolectric tests of PersonInfoActivity's follow button and counts, checked against the stored
 * UserRelation and Message records and the follower's relations array. The static helpers are
 * shared with the other relation tests: profile() opens a profile, follows() stores a follow as
 * another user's app would, and relations(), relationsListed() and messagesTo() read the results
 * back. The tests expect a follow to create one relation, list it for the follower, raise both
 * users' counts and send the target a type-2 message, and an unfollow to ask first, undo the first
 * three and send a second message.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.startSignedIn;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's profile: following and unfollowing (with a confirmation), the counts of both users,
 * and the type-2 message the followed user gets; reached from the newest volunteers that the
 * Home section "新义工" opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    static PersonInfoActivity profile(String userId) {
        Intent intent = new Intent();
        intent.putExtra("USER_ID", userId);
        return App.start(PersonInfoActivity.class, intent);
    }

    /** What another user's app does when that user follows someone (see performDoAttention). */
    static void follows(String from, String to) {
        // Stores the relation first, then adds a pointer to it to the from user's relations array
        // with AddUnique, which leaves the array as it is if the pointer is already there.
        String relation = create("UserRelation", object("from", pointer("_User", from), "to", pointer("_User", to)));
        update("users/" + from, object("relations", object("__op", "AddUnique",
                "objects", array(pointer("UserRelation", relation)))));
    }

    static List<JsonObject> relations(String from, String to) {
        // Matches both pointers, so a duplicate follow would show up as a size above 1.
        return findGson("UserRelation", object("from", pointer("_User", from), "to", pointer("_User", to)), null);
    }

    /** The ids of the relations in the user's relations list. */
    static int relationsListed(String user) {
        JsonArray list = get("_User", user).getAsJsonArray("relations");
        // Returns the number of entries; a user without a relations field yields 0.
        return list == null ? 0 : list.size();
    }

    static String count(Activity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Waits for the friends / following / fans counts the profile shows. */
    static void waitCounts(Activity profile, String friends, String following, String fans) {
        // All three counts are compared in each poll, so the wait ends only when they match at the
        // same time.
        App.waitFor("counts " + friends + "/" + following + "/" + fans, () ->
                friends.equals(count(profile, R.id.tv_friends_count))
                        && following.equals(count(profile, R.id.tv_attention_count))
                        && fans.equals(count(profile, R.id.tv_fans_count)));
    }

    static List<JsonObject> messagesTo(String user) {
        // Only type 2 messages, the kind that follows and unfollows send in these tests.
        return findGson("Message", object("to", pointer("_User", user), "type", 2), null);
    }

    @Test
    public void aNewVolunteerFromHomeIsFollowedAndUnfollowedAndBothCountsFollow() throws Exception {
        String targetNick = App.unique("t");
        String target = Rest.user("nick", targetNick, "bio", "爱心传递", "times", 8, "gender", 2);
        String myNick = App.unique("me");
        Activity main = startSignedIn(myNick);
        String me = ParseUser.getCurrentUser().getObjectId();

        TextView volunteers = waitText(main, "新义工");
        // The section title and its layout_section share a parent, and that header opens the
        // newest volunteers.
        tap(((View) volunteers.getParent()).findViewById(R.id.layout_section));
        NewVolunteerListActivity newest = follow(NewVolunteerListActivity.class);
        tap(waitRowWithText((RecyclerView) newest.findViewById(R.id.list), targetNick));
        PersonInfoActivity person = follow(PersonInfoActivity.class);
        assertEquals(target, person.getIntent().getStringExtra("USER_ID"));
        waitText(person, targetNick);
        waitText(person, "爱心传递");
        // Zero counts are also what shows before the profile loads, so they are checked only after
        // the nick and bio appear.
        waitCounts(person, "0", "0", "0");

        // follow: the relation is saved and listed, the target is told, its fans count shows it
        tap(person.findViewById(R.id.tv_addattention));
        // The fans count is the target's own, now 1 with the new follower.
        waitCounts(person, "0", "0", "1");
        assertEquals(1, relations(me, target).size());
        assertEquals(1, relationsListed(me));
        App.waitFor("the follow message", () -> messagesTo(target).size() == 1);
        assertEquals(myNick + "关注了你.", messagesTo(target).get(0).get("content").getAsString());
        PersonInfoActivity mine = profile(me);
        // My own profile shows the follow as one followed user.
        waitCounts(mine, "0", "1", "0");

        // unfollow asks first; then both counts go back
        tap(person.findViewById(R.id.tv_addattention));
        Dialog dialog = waitDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitCounts(person, "0", "0", "0");
        assertTrue(relations(me, target).isEmpty());
        assertEquals(0, relationsListed(me));
        // The unfollow sends a second type-2 message, and the first one stays.
        App.waitFor("the unfollow message", () -> messagesTo(target).size() == 2);
        PersonInfoActivity mineAgain = profile(me);
        // Awaiting the nick first keeps the zero counts from matching before the profile has
        // loaded.
        waitText(mineAgain, myNick);
        waitCounts(mineAgain, "0", "0", "0");
    }

    @Test
    public void followingYourselfIsRefused() throws Exception {
        ParseUser me = App.signUp(App.unique("me"));
        PersonInfoActivity mine = profile(me.getObjectId());
        waitText(mine, me.getString("nick"));
        tap(mine.findViewById(R.id.tv_addattention));
        // Read right after the tap without waiting, so the refusal toast must be shown during the
        // click itself.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        // No relation starts from me at all, not only none pointing to myself.
        assertTrue(findGson("UserRelation", object("from", pointer("_User", me.getObjectId())), null).isEmpty());
        assertEquals(0, relationsListed(me.getObjectId()));
    }

    @Test
    public void followingTwiceOnlyAsksToUnfollow() throws Exception {
        String targetNick = App.unique("t");
        String target = Rest.user("nick", targetNick);
        ParseUser me = App.signUp(App.unique("me"));
        PersonInfoActivity first = profile(target);
        // the counts show 0 before the profile is loaded too
        waitText(first, targetNick);
        tap(first.findViewById(R.id.tv_addattention));
        waitCounts(first, "0", "0", "1");
        first.finish();

        // the next visit knows the follow: the button asks to unfollow, and cancelling keeps it
        PersonInfoActivity again = profile(target);
        // A fresh visit loads the existing follow, which makes the next tap ask to unfollow.
        waitCounts(again, "0", "0", "1");
        tap(again.findViewById(R.id.tv_addattention));
        Dialog dialog = waitDialog();
        assertEquals(true, dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling only closes the dialog; the relation and its list entry stay.
        App.waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals(1, relations(me.getObjectId(), target).size());
        assertEquals(1, relationsListed(me.getObjectId()));
    }
}
