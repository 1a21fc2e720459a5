package com.ralrerel.welfare.main.app.relation.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.launch;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static com.ralrerel.welfare.main.app.relation.ui.PersonInfoTest.profile;
import static com.ralrerel.welfare.main.app.relation.ui.PersonInfoTest.relations;
import static com.talletia.volunteer.tools.Rest.findGson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lists of friends (mutual follows), people followed and fans, from the Me tab, with
 * following back and unfollowing in them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListTest {

    /** The user signed in now follows this one through its profile, as a user would. */
    private static void followThroughProfile(String me, String other) {
        PersonInfoActivity person = profile(other);
        App.waitFor("the profile", () -> ((TextView) person.findViewById(R.id.nick)).length() > 0);
        tap(person.findViewById(R.id.tv_addattention));
        App.waitFor("the follow", () -> relations(me, other).size() == 1);
        // the app is done with the follow (the signed-in user saved) only when it says so; a start
        // before then signs in anew and the follow's end makes the old, signed-out user current
        App.waitFor("the follow's toast", () -> person.getString(R.string.attention_sucess)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        person.finish();
    }

    private static String shownCount(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static UserListActivity openList(MainActivity main, int entry, String title) {
        tap(main.findViewById(entry));
        UserListActivity list = follow(UserListActivity.class);
        App.waitFor("the title " + title, () -> title.contentEquals(list.getSupportActionBar().getTitle()));
        return list;
    }

    /** Waits until the list has loaded (its spinner has stopped). */
    private static RecyclerView loaded(UserListActivity list) {
        App.waitFor("the list to load", () -> !((android.support.v4.widget.SwipeRefreshLayout)
                list.findViewById(R.id.refresh_layout)).isRefreshing());
        return (RecyclerView) list.findViewById(R.id.list);
    }

    /** Whether the row's button shows that the signed-in user follows its user. */
    private static boolean followed(View row) {
        return ((UserListItemEntity) row.findViewById(R.id.iv_action).getTag()).isFollowed();
    }

    /** Someone else's following list, from that user's profile. */
    private static RecyclerView othersFollowing(String other) {
        PersonInfoActivity person = profile(other);
        App.waitFor("the profile", () -> ((TextView) person.findViewById(R.id.nick)).length() > 0);
        tap(person.findViewById(R.id.layout_attention));
        return loaded(follow(UserListActivity.class));
    }

    @Test
    public void anotherUsersFollowingMarksWhomIFollowAndUnfollowsThem() throws Exception {
        String other = Rest.user("nick", App.unique("other"));
        String aNick = App.unique("a");
        String a = Rest.user("nick", aNick);
        String bNick = App.unique("b");
        String b = Rest.user("nick", bNick);
        String me = Rest.user("nick", App.unique("me"));
        PersonInfoTest.follows(other, a);
        PersonInfoTest.follows(other, b);

        // following nobody, none of the rows is followed; one is followed from the list
        signIn(me);
        RecyclerView rows = othersFollowing(other);
        assertFalse(followed(waitRowWithText(rows, bNick)));
        View row = waitRowWithText(rows, aNick);
        assertFalse(followed(row));
        tap(row.findViewById(R.id.iv_action));
        App.waitFor("关注成功", () -> "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(1, relations(me, a).size());

        // b follows me: the rows still show whom I follow, and a is unfollowed from there
        PersonInfoTest.follows(b, me);
        signIn(me);
        rows = othersFollowing(other);
        assertFalse(followed(waitRowWithText(rows, bNick)));
        row = waitRowWithText(rows, aNick);
        assertTrue(followed(row));
        tap(row.findViewById(R.id.iv_action));
        ((AlertDialog) waitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the unfollow", () -> relations(me, a).isEmpty());
    }

    @Test
    public void friendsAreMutualFollowsFansCanBeFollowedBackAndFriendsUnfollowed() throws Exception {
        String meNick = App.unique("me");
        String me = Rest.user("nick", meNick, "times", 3);
        String friendNick = App.unique("friend");
        String friend = Rest.user("nick", friendNick);
        String fanNick = App.unique("fan");
        String fan = Rest.user("nick", fanNick);

        // the friend and the fan follow me on their phones
        PersonInfoTest.follows(friend, me);
        PersonInfoTest.follows(fan, me);
        signIn(me);
        followThroughProfile(me, friend);

        MainActivity main = launch();
        openMeTab(main);
        App.waitFor("the counts", () -> "1".equals(shownCount(main, R.id.tv_friends_count))
                && "0".equals(shownCount(main, R.id.tv_attention_count))
                && "1".equals(shownCount(main, R.id.tv_fans_count)));

        // friends: the mutual follow only
        UserListActivity friends = openList(main, R.id.layout_friends, "我的好友");
        RecyclerView rows = loaded(friends);
        waitRowWithText(rows, friendNick);
        assertNull(rowWithText(rows, fanNick));
        friends.finish();

        // following: nobody (the one followed is a friend)
        UserListActivity following = openList(main, R.id.layout_attention, "我的关注");
        rows = loaded(following);
        assertNull(rowWithText(rows, friendNick));
        following.finish();

        // fans: the one-way fan, followed back from the list
        UserListActivity fans = openList(main, R.id.layout_fans, "我的粉丝");
        RecyclerView fanRows = loaded(fans);
        assertNull(rowWithText(fanRows, friendNick));
        tap(waitRowWithText(fanRows, fanNick).findViewById(R.id.iv_action));
        App.waitFor("the follow back", () -> relations(me, fan).size() == 1);
        App.waitFor("the fan's message", () -> !findGson("Message", object("to", pointer("_User", fan), "type", 2), null).isEmpty());
        List<JsonObject> told = findGson("Message", object("to", pointer("_User", fan), "type", 2), null);
        assertEquals(1, told.size());
        assertEquals(meNick + "关注了你.", told.get(0).get("content").getAsString());
        fans.finish();

        // unfollow a friend from the friends list, after a confirmation
        UserListActivity again = openList(main, R.id.layout_friends, "我的好友");
        RecyclerView friendRows = loaded(again);
        waitRowWithText(friendRows, fanNick);
        View friendRow = waitRowWithText(friendRows, friendNick);
        tap(friendRow.findViewById(R.id.iv_action));
        AlertDialog dialog = (AlertDialog) waitDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor("the unfollow", () -> relations(me, friend).isEmpty());
        App.waitFor("the friend's message", () -> findGson("Message", object("to", pointer("_User", friend), "type", 2,
                "content", meNick + "取消了对你的关注."), null).size() == 1);
    }
}
