/*
 * Drives the friends page of the discovery tab against the shared backend. It creates eight other
 * users before signing up, so each turn of four recommendations can be made of users the previous
 * turn did not show. Following a user is checked through the UserRelation rows stored for the
 * signed-up user. Whether the recommendation query leaves someone out is checked on the requests
 * that a RequestRecorder captured. The teardown deletes the relations of every user Rig lists and
 * only then runs Rig.cleanUp. friendsPage is package-visible, and SearchFriendTest uses it to
 * reach the search.
 */
package com.ralrerel.welfare.main.app.friends.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.parse.ParseUser;
import com.parse.RequestRecorder;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.ui.adapter.RecommendFriendAdapter;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendTest {

    /**
     * Each relation row is deleted through Rest by its objectId. A user without relations makes
     * relationsOf return an empty array, so the inner loop does nothing for that user.
     */
    @After
    public void cleanUp() throws Exception {
        // the relations the app wrote for this test's user go with the user
        for (ParseUser user : Rig.users()) {
            JSONArray relations = relationsOf(user);
            for (int i = 0; i < relations.length(); i++) {
                Rest.json("DELETE", "classes/UserRelation/" + relations.getJSONObject(i).getString("objectId"), null);
            }
        }
        Rig.cleanUp();
    }

    /**
     * The friends page recommends users, follows one (stored as my relation), turns to other
     * users, opens a profile and the search (its WeChat and QQ invitations: ShareFragmentTest).
     */
    @Test
    public void friendsPageRecommendsFollowsInvitesAndSearches() throws Exception {
        // The eight users must exist before the page opens, or the first load could see fewer than
        // the four rows that the waits below need.
        otherUsers();
        ParseUser me = Rig.made(App.signUp(App.unique("好友")));
        FriendFragment page = friendsPage(Rig.main());
        RecyclerView list = page.getView().findViewById(R.id.recycle_friend);
        RecommendFriendAdapter adapter = (RecommendFriendAdapter) list.getAdapter();
        // Four is the size of one turn, so this wait also proves that the first turn is complete.
        App.waitFor("the recommendations", () -> adapter.getData().size() == 4);
        // The first turn's ids are kept to compare against the list after the turn button is
        // pressed.
        List<String> firstTurn = ids(adapter.getData());

        FriendItemEntity followed = adapter.getData().get(0);
        // Only the action icon follows. The wait is on the entity's own isFollowed flag, and after
        // it exactly one relation row must exist, with its "to" pointer naming the followed row's
        // user id.
        Rig.rowAt(list, 0).findViewById(R.id.iv_action).performClick();
        App.waitFor("the follow", () -> followed.isFollowed());
        JSONArray relations = relationsOf(me);
        assertEquals(1, relations.length());
        assertEquals(followed.getUserid(), relations.getJSONObject(0).getJSONObject("to").getString("objectId"));

        // A click on the row body, rather than the icon, opens the profile with that row's user id
        // as USER_ID.
        Rig.rowAt(list, 1).performClick();
        Intent person = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(adapter.getData().get(1).getUserid(), person.getStringExtra("USER_ID"));

        page.getView().findViewById(R.id.et_search).performClick();
        assertEquals(SearchFriendActivity.class.getName(), App.nextStarted().getComponent().getClassName());

        // The wait stops as soon as the id list changes. The loop then requires more than that:
        // none of the new ids may appear in the first turn.
        page.getView().findViewById(R.id.tv_friend_turn).performClick();
        App.waitFor("other users", () -> !ids(adapter.getData()).equals(firstTurn));
        for (String id : ids(adapter.getData())) {
            assertFalse("the next turn shows other users", firstTurn.contains(id));
        }
    }

    /**
     * A followed user is not followed twice and is no longer recommended; the user himself is never
     * recommended (the recommendation query leaves him out).
     */
    @Test
    public void followedUsersAndMyselfAreNotRecommended() throws Exception {
        otherUsers();
        ParseUser me = Rig.made(App.signUp(App.unique("好友")));
        // The recorder is attached before the page opens, so the first recommendation request is
        // among the captured ones.
        RequestRecorder backend = RequestRecorder.attach();
        FriendFragment page = friendsPage(Rig.main());
        RecyclerView list = page.getView().findViewById(R.id.recycle_friend);
        RecommendFriendAdapter adapter = (RecommendFriendAdapter) list.getAdapter();
        App.waitFor("the recommendations", () -> adapter.getData().size() == 4);
        assertTrue("the recommendation query leaves me out", recommendationExcludes(backend, me.getObjectId()));

        FriendItemEntity followed = adapter.getData().get(0);
        View follow = Rig.rowAt(list, 0).findViewById(R.id.iv_action);
        follow.performClick();
        // A dialog showing right after the click is taken as the sign that the follow request is
        // running. Once the follow ends, that same dialog must be hidden.
        assertTrue("a follow request is out", ShadowDialog.getLatestDialog().isShowing());
        App.waitFor("the follow", () -> followed.isFollowed());
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        // A second tap on an already-followed row must not show a new dialog, and the backend must
        // still hold a single relation.
        follow.performClick();
        assertFalse("no second follow request", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("followed once", 1, relationsOf(me).length());

        // A new recorder, attached before a new main screen opens, holds only the requests of the
        // second visit.
        RequestRecorder secondVisit = RequestRecorder.attach();
        FriendFragment again = friendsPage(Rig.main());
        RecommendFriendAdapter adapter2 =
                (RecommendFriendAdapter) ((RecyclerView) again.getView().findViewById(R.id.recycle_friend)).getAdapter();
        App.waitFor("the recommendations", () -> adapter2.getData().size() == 4);
        assertFalse("a followed user is not recommended", ids(adapter2.getData()).contains(followed.getUserid()));
        // Both the followed user and the signed-up user must appear in a "$nin" recommendation
        // query of this visit.
        assertTrue(recommendationExcludes(secondVisit, followed.getUserid()));
        assertTrue(recommendationExcludes(secondVisit, me.getObjectId()));
    }

    /** Two turns of four users to recommend, whatever else the shared backend holds. */
    private static void otherUsers() {
        // Eight is two turns of four. Each user only gets a unique nick.
        for (int i = 0; i < 8; i++) {
            Rig.restUser("nick", App.unique("推荐"));
        }
    }

    /** Opens the friends page of the discovery tab. */
    static FriendFragment friendsPage(MainActivity main) {
        // The tab bar appears only after the discovery tab is chosen, which is why there is a wait
        // before the tab bar is read. Tab 2 must be titled "好友", and the pager must reach item 2
        // before the fragment is taken from its adapter.
        main.findViewById(R.id.tab_discovery).performClick();
        App.waitFor("the discovery tab", () -> main.findViewById(R.id.layout_tab) != null);
        TabLayout tabs = main.findViewById(R.id.layout_tab);
        assertEquals("好友", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        ViewPager pager = main.findViewById(R.id.view_pager);
        App.waitFor("the friends page", () -> pager.getCurrentItem() == 2);
        FriendFragment page = (FriendFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertNotNull(page.getView());
        return page;
    }

    /** The UserRelation rows from this user (master key). */
    private static JSONArray relationsOf(ParseUser user) throws Exception {
        // The filter is {"from": pointer}, with the pointer to this user's _User row built by
        // CampaignTestKit.
        JSONObject from = new JSONObject(CampaignTestKit.pointer("_User", user.getObjectId()));
        return Rest.find("UserRelation", new JSONObject().put("from", from), null);
    }

    /** Whether a recommendation query the app sent (users, "$nin" of objectId) left this user out. */
    private static boolean recommendationExcludes(RequestRecorder backend, String userId) {
        // A match is found by substring: one recorded request must contain the _User class path,
        // "$nin" and the id together. With no recorded requests the result is false.
        for (String request : backend.requests()) {
            if (request.contains("/classes/_User") && request.contains("$nin") && request.contains(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids are kept in the adapter's order, duplicates included, so the caller can compare list
     * order.
     */
    private static List<String> ids(List<FriendItemEntity> rows) {
        List<String> out = new ArrayList<>();
        for (FriendItemEntity e : rows) {
            out.add(e.getUserid());
        }
        return out;
    }
}
