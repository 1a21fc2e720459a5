/*
 * Robolectric tests of the volunteer and leader rankings, both on the discovery tab's overview
 * page and in RankingListActivity, where RANKING_TYPE 1 is the volunteer ranking and 2 the leader
 * ranking. Each test stores users through Rig with counts built on a base from Rig.rising(), then
 * waits for the lists to fill and reads ranks from the tv_ranking views of rows and of the header.
 * The tests expect the last user made with Rig.user to be the signed-in one whose rank the header
 * shows, while Rig.restUser only stores a user.
 */
package com.ralrerel.welfare.main.app.ranking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.MeFragment;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /** The rankings page of the discovery tab lists the top volunteers and leaders; rows and headers open their screens. */
    @Test
    public void rankingsOverviewListsTheTopUsersAndOpensTheFullLists() throws Exception {
        // The asserted ranks 1 and 2 need t + 2 and t + 1 to be above every other stored count, so
        // every count in this test is built on this base.
        int t = Rig.rising();
        String first = App.unique("甲");
        String second = App.unique("乙");
        String leader = App.unique("领队");
        // Kept so the test can check that the row opens this user's profile by its object id.
        ParseUser a = Rig.user(first, "times", t + 2);
        Rig.user(second, "times", t + 1);
        Rig.user(leader, "isLeader", true, "publishtimes", t);
        // Made last, so as in the other tests it is the signed-in user; with no counts it cannot
        // rank above the three users before it.
        Rig.user(App.unique("我"));

        MainActivity main = Rig.main();
        main.findViewById(R.id.tab_discovery).performClick();
        // The pager exists only once the discovery tab's content is laid out, so the test waits
        // for it before using it.
        App.waitFor("the discovery tab", () -> main.findViewById(R.id.view_pager) != null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The rankings overview is the pager's first page.
        assertEquals(0, pager.getCurrentItem());
        RecyclerView users = main.findViewById(R.id.list_user);
        RecyclerView leaders = main.findViewById(R.id.list_leader);
        // The lists fill asynchronously, so the rows are awaited before any rank is read.
        App.waitFor("the rankings", () -> Rig.row(users, second) != null && Rig.row(leaders, leader) != null);

        assertEquals("1", rank(Rig.row(users, first)));
        assertEquals("2", rank(Rig.row(users, second)));
        assertEquals("1", rank(Rig.row(leaders, leader)));
        // The overview's leader row uses a half-width colon and a space, unlike the full-width
        // colon in the full list's header.
        assertEquals("发布活动次数: " + t,
                ((TextView) Rig.row(leaders, leader).findViewById(R.id.tv_description)).getText().toString());

        // Tapping a row starts PersonInfoActivity with the user's object id as USER_ID.
        Rig.row(users, first).performClick();
        Intent person = App.nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(a.getObjectId(), person.getStringExtra("USER_ID"));

        main.findViewById(R.id.section_ranking_leader).findViewById(R.id.layout_section).performClick();
        Intent full = App.nextStarted();
        assertEquals(RankingListActivity.class.getName(), full.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check instead of passing it.
        assertEquals(2, full.getIntExtra("RANKING_TYPE", 0));
    }

    /** The full volunteer ranking shows my rank in its header; the header opens my tab of the main screen. */
    @Test
    public void fullRankingShowsMyRankAndItsHeaderOpensMyTab() throws Exception {
        int t = Rig.rising();
        String first = App.unique("甲");
        String second = App.unique("乙");
        String mine = App.unique("我");
        Rig.user(first, "times", t + 2);
        Rig.user(second, "times", t + 1);
        Rig.user(mine, "times", t);

        // A controller rather than just the activity, so the intent the header starts can later be
        // delivered to this same MainActivity.
        ActivityController<MainActivity> main = Rig.mainController();
        main.get().findViewById(R.id.tab_discovery).performClick();
        App.waitFor("the rankings", () -> main.get().findViewById(R.id.section_ranking_user) != null);
        main.get().findViewById(R.id.section_ranking_user).findViewById(R.id.layout_section).performClick();
        RankingListActivity list = (RankingListActivity) App.follow();

        RecyclerView rows = list.findViewById(R.id.list);
        // mine has t, below first (t + 2) and second (t + 1), so two users rank above it and the
        // header should read 3; the test polls because the rank arrives after the list.
        App.waitFor("my rank", () -> header(rows) != null && "3".contentEquals(
                ((TextView) header(rows).findViewById(R.id.tv_ranking)).getText()));
        View header = header(rows);
        assertEquals(mine, ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        // The full list's header uses the full-width colon.
        assertEquals("参加活动次数：" + t, ((TextView) header.findViewById(R.id.tv_description)).getText().toString());
        // The signed-in user also appears as an ordinary row, besides the header.
        App.waitFor("the list", () -> Rig.row(rows, mine) != null && Rig.row(rows, first) != null);
        assertEquals("1", rank(Rig.row(rows, first)));
        assertEquals("2", rank(Rig.row(rows, second)));

        header.performClick();
        Intent back = App.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CURRENT_INDEX 3 selects the Me tab, as the wait for MeFragment below confirms.
        assertEquals(3, back.getIntExtra("CURRENT_INDEX", 0));
        // MainActivity is singleTask: the running one receives the intent
        main.newIntent(back);
        App.waitFor("the me tab", () -> Rig.tab(main.get()) instanceof MeFragment);
    }

    /**
     * The header's rank counts only users with strictly more campaigns (ties share a rank), a user
     * without campaigns gets no rank, and the leader ranking has no header for a non-leader and
     * ranks a leader among leaders only.
     */
    @Test
    public void myRankSharesTiesAndIsHiddenWithoutCampaigns() throws Exception {
        int t = Rig.rising();
        Rig.user(App.unique("甲"), "times", t + 2);
        Rig.user(App.unique("乙"), "times", t + 1);
        Rig.user(App.unique("我"), "times", t + 1);
        // 乙 and 我 tie at t + 1 with only 甲 above them, so a rank that counts strictly greater
        // users gives 2 to both, not 3.
        RecyclerView rows = rankingList(1);
        App.waitFor("my rank", () -> header(rows) != null
                && "2".contentEquals(((TextView) header(rows).findViewById(R.id.tv_ranking)).getText()));

        // The new user is made last and becomes the viewer; without campaigns its header shows the
        // no-rank message instead of a number.
        Rig.user(App.unique("新人"));
        RecyclerView fresh = rankingList(1);
        App.waitFor("my row", () -> header(fresh) != null && "你还未参加过活动,暂无排名".contentEquals(
                ((TextView) header(fresh).findViewById(R.id.tv_description)).getText()));
        // The rank view is hidden with INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, header(fresh).findViewById(R.id.tv_ranking).getVisibility());

        // Stored through Rig.restUser, so the viewer stays the non-leader 新人.
        Rig.restUser("nick", App.unique("领队"), "isLeader", true, "publishtimes", 1);
        RecyclerView leaders = rankingList(2);
        // Waiting for data first keeps the null-header check from passing only because the list
        // has not loaded yet.
        App.waitFor("the leader ranking", () -> ((BaseQuickAdapter) leaders.getAdapter()).getData().size() > 0);
        assertNull("no header for a non-leader", header(leaders));

        // a leader's rank counts only leaders with more published campaigns
        int p = Rig.rising();
        // 领队甲 has p + 1, 非领队 has p + 5 but is no leader, and 领队我 has p; counting only leaders
        // above gives 2, whereas counting every user would give 3.
        Rig.user(App.unique("领队甲"), "isLeader", true, "publishtimes", p + 1);
        Rig.user(App.unique("非领队"), "isLeader", false, "publishtimes", p + 5);
        Rig.user(App.unique("领队我"), "isLeader", true, "publishtimes", p);
        RecyclerView mine = rankingList(2);
        App.waitFor("my leader rank", () -> header(mine) != null
                && "2".contentEquals(((TextView) header(mine).findViewById(R.id.tv_ranking)).getText()));
        assertEquals("发布活动次数：" + p,
                ((TextView) header(mine).findViewById(R.id.tv_description)).getText().toString());
        assertEquals(View.VISIBLE, header(mine).findViewById(R.id.tv_ranking).getVisibility());
    }

    /** The full ranking list as RankingFragment opens it. */
    private static RecyclerView rankingList(int type) {
        return App.start(RankingListActivity.class, new Intent().putExtra("RANKING_TYPE", type)).findViewById(R.id.list);
    }

    /** The header row of the full ranking (the list row laid out first), if it has one. */
    private static View header(RecyclerView rows) {
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        // Null means either that no header is registered or that position 0 is not laid out yet;
        // callers poll, so a null can mean "not yet".
        if (((BaseQuickAdapter) rows.getAdapter()).getHeaderLayoutCount() == 0 || first == null) {
            return null;
        }
        // BaseQuickAdapter puts its headers in one container at adapter position 0, and the
        // ranking header is that container's first child.
        View header = ((ViewGroup) first.itemView).getChildAt(0);
        // Fails if position 0 holds something other than a ranking row layout.
        assertNotNull(header.findViewById(R.id.tv_ranking));
        return header;
    }

    private static String rank(View row) {
        // A missing row fails here as a plain assertion rather than as a NullPointerException on
        // the next line.
        assertTrue(row != null);
        return ((TextView) row.findViewById(R.id.tv_ranking)).getText().toString();
    }
}
