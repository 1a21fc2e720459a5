/*
 * Drives the recruiting-campaign screen under Robolectric: its list tabs, the 筛选 popup, paging,
 * pull to refresh, and the path from a campaign's organization to that organization's own list.
 * Each test saves campaigns through CampaignTestKit, opens the activity, and reads the tabs back
 * through the static helpers, which NearbyCampaignTest uses too. fragment finds a tab by its
 * order, list waits for that tab's RecyclerView, entities copies the adapter's rows by reflection,
 * and filter works the popup. Assertions poll with App.waitFor, because the lists fill in after
 * server queries.
 */
package com.ralrerel.welfare.main.app.campaign.recruit;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.campaignObject;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.organization;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.parse.ParseObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.talletia.volunteer.tools.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecruitCampaignTest {
    @org.junit.After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /** Home shortcut → recruiting campaigns; filter by a tag, load the next page, pull to refresh. */
    @Test
    public void recruitingCampaignsFromTheHomeShortcutLoadMoreAndRefresh() throws Exception {
        MainActivity main = CampaignTestKit.startSignedIn("recruiter");
        String tag = App.unique("tag");
        CampaignTestKit.saveTag(tag);
        List<ParseObject> all = new ArrayList<>();
        // The test saves 21 campaigns, one more than the 20 on a first page, so the 21st arrives
        // only with the next page.
        for (int i = 0; i < 21; i++) {
            // newest sign-up end first: campaign 0 ends last
            all.add(campaignObject(App.unique("c" + i + "-"), top(i), null, tag));
        }
        CampaignTestKit.saveAll(all);

        // On Home, the shortcut row whose ShortEntity has id 1 is 活动招募. Tapping it starts
        // RecruitCampaignActivity, which App.follow returns.
        View shortcut = waitRow((RecyclerView) main.findViewById(R.id.recycle_shortcut), "the 活动招募 shortcut",
                t -> t instanceof ShortEntity && ((ShortEntity) t).getId() == 1);
        shortcut.performClick();
        RecruitCampaignActivity recruit = (RecruitCampaignActivity) App.follow();
        RecyclerView list = list(recruit, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME);
        // Waits for rows and a stopped spinner, so the filter is not applied while a load is still
        // running.
        App.waitFor("the first page", () -> list.getAdapter().getItemCount() > 0 && !refreshing(recruit));

        // Filters by tag only, with any organization type. All 20 entries must then carry the tag,
        // so campaigns saved by other tests drop out.
        filter(recruit, 0, tag);
        App.waitFor("one page of 20 with the tag", () -> !refreshing(recruit) && entities(list).size() == 20
                && entities(list).stream().allMatch(e -> e.getTags() != null && e.getTags().contains(tag)));
        waitRow(list, "the newest of mine", titled(all.get(0)));

        // the user scrolls to the end: the next page is appended
        scrollToEnd(list);
        // Scrolling past the last row appends the next page after the first 20. Entry 20 is
        // therefore campaign 20, the one whose sign-up ends first.
        App.waitFor("the 21st campaign", () -> entities(list).size() == 21);
        assertEquals(all.get(20).getObjectId(), entities(list).get(20).getObjectId());

        // a campaign published meanwhile shows after a pull to refresh, on a fresh first page
        ParseObject late = campaignObject(App.unique("late"), top(-1), null, tag);
        late.save();
        // This campaign is saved on its own rather than through saveAll, so it is tracked by hand
        // for removeCreated.
        CampaignTestKit.track(late);
        pull(recruit, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME);
        // The refresh replaces the 21 entries with a new first page: 20 entries again, with the
        // late campaign at the top.
        App.waitFor("the refreshed first page", () -> entities(list).size() == 20
                && late.getObjectId().equals(entities(list).get(0).getObjectId()));
    }

    /** Filters: organization type (official / others) and tag combine; reset shows all again. */
    @Test
    public void filterCombinesOrganizationTypeAndTag() throws Exception {
        CampaignTestKit.startSignedIn("filterer");
        String tag = App.unique("tag");
        CampaignTestKit.saveTag(tag);
        // Organization type 1 is the one the filter calls official, and type 2 is others, matching
        // filter's orgType values.
        ParseObject official = organization(App.unique("official"), 1);
        ParseObject others = organization(App.unique("others"), 2);
        // a is official with the tag, b is others with the tag, and c is official without it, so
        // each filter step lets a different set through.
        ParseObject a = campaignObject(App.unique("a"), top(0), official, tag);
        ParseObject b = campaignObject(App.unique("b"), top(0), others, tag);
        ParseObject c = campaignObject(App.unique("c"), top(0), official);
        CampaignTestKit.saveAll(java.util.Arrays.asList(a, b, c));

        // as Home's shortcut starts it
        RecruitCampaignActivity recruit = App.start(RecruitCampaignActivity.class, new Intent());
        RecyclerView latest = list(recruit, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME);
        RecyclerView hot = list(recruit, RecruitCampaignFragment.ORDER_BY_READ_NUMBER);
        // Waiting for c on the 热门 tab first makes sure the saved campaigns are loaded before any
        // filter is set.
        waitRow(hot, "c on 热门", titled(c));

        filter(recruit, 0, tag);
        // Tag only: a and b pass, and c has no tag.
        waitList(latest, new ParseObject[]{a, b}, c);
        // a filter applies to the list it was opened on only
        assertNotNull(CampaignTestKit.row(hot, titled(c)));

        filter(recruit, 1, tag);
        waitList(latest, new ParseObject[]{a}, b, c);

        filter(recruit, 2, tag);
        waitList(latest, new ParseObject[]{b}, a, c);

        // tapping 官方活动 twice goes back to all organizations
        assertTrue(shadowOf(recruit).clickMenuItem(1));
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_team_official).performClick();
        assertTrue(popup.findViewById(R.id.tv_team_official).isSelected());
        popup.findViewById(R.id.tv_team_official).performClick();
        assertTrue(!popup.findViewById(R.id.tv_team_official).isSelected() && !popup.findViewById(R.id.tv_team_others).isSelected());
        popup.findViewById(R.id.btn_ok).performClick();
        waitList(latest, new ParseObject[]{a, b}, c);

        filter(recruit, 0, null);
        waitList(latest, new ParseObject[]{a, b, c});
        // waitList checks only the adapter's data; waitShown also waits for a row of each campaign
        // in the view.
        waitShown(latest, a, b, c);
    }

    /** A campaign's organization → its detail → 团体活动 more → that organization's campaigns only. */
    @Test
    public void campaignsOfOneOrganization() throws Exception {
        CampaignTestKit.startSignedIn("orgviewer");
        String name = App.unique("团体");
        ParseObject org = organization(name, 2);
        List<ParseObject> mine = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mine.add(campaignObject(App.unique("o" + i), top(i), org));
        }
        // This campaign belongs to another organization of the same type, which the organization's
        // list must leave out.
        ParseObject foreign = campaignObject(App.unique("x"), top(0), organization(App.unique("other"), 2));
        List<ParseObject> all = new ArrayList<>(mine);
        all.add(foreign);
        CampaignTestKit.saveAll(all);

        RecruitCampaignActivity recruit = App.start(RecruitCampaignActivity.class, new Intent());
        RecyclerView latest = list(recruit, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME);
        View row = waitRow(latest, "a campaign of " + name, titled(mine.get(0)));
        android.widget.TextView from = (android.widget.TextView) ((View) row).findViewById(R.id.tv_organization);
        assertEquals("来自" + name, from.getText().toString());
        // The 来自 text carries a ClickableSpan, and calling its onClick does what a tap on the
        // organization name does.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) from.getText())
                .getSpans(0, from.getText().length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(from);

        Activity detail = App.follow();
        android.widget.TextView section = CampaignTestKit.waitText(detail, "团体活动");
        // 更多 is the layout_section view beside the 团体活动 heading, under the same parent. The test
        // waits for it to become visible before tapping it.
        View more = ((View) section.getParent()).findViewById(R.id.layout_section);
        App.waitFor("团体活动 更多", () -> more.getVisibility() == View.VISIBLE);
        more.performClick();

        RecruitCampaignListActivity orgList = (RecruitCampaignListActivity) App.follow();
        assertEquals(name + "的活动", orgList.getSupportActionBar().getTitle().toString());
        RecyclerView campaigns = list(orgList, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME);
        // Exactly three entries must show, so the foreign campaign is left out. They come in
        // top(i) order, with o0 first.
        App.waitFor("the organization's campaigns", () -> entities(campaigns).size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(mine.get(i).getObjectId(), entities(campaigns).get(i).getObjectId());
        }
    }

    /** Waits until the list holds the first campaigns and none of the others. */
    static void waitList(RecyclerView list, ParseObject[] shown, ParseObject... hidden) {
        // Collects the ids of the current entries on each poll. Other campaigns may also be
        // present, so the check covers only which campaigns are in the list and which are not.
        App.waitFor("the filtered list", () -> {
            java.util.Set<String> ids = new java.util.HashSet<>();
            for (CampaignListEntity e : entities(list)) {
                ids.add(e.getObjectId());
            }
            return java.util.Arrays.stream(shown).allMatch(c -> ids.contains(c.getObjectId()))
                    && java.util.Arrays.stream(hidden).noneMatch(c -> ids.contains(c.getObjectId()));
        });
    }

    /**
     * Waits for a row of each campaign in turn and names each wait after that campaign's title.
     */
    static void waitShown(RecyclerView list, ParseObject... campaigns) {
        for (ParseObject c : campaigns) {
            waitRow(list, c.getString("title"), titled(c));
        }
    }

    // ---- helpers ----

    static java.util.function.Predicate<Object> titled(ParseObject c) {
        // Matches adapter items by objectId, so a campaign is found whatever its row displays.
        return t -> t instanceof CampaignListEntity && c.getObjectId().equals(((CampaignListEntity) t).getObjectId());
    }

    static RecyclerView list(Activity a, int orderBy) {
        // A one-element array lets the lambda, whose captured locals must be effectively final,
        // hand out the fragment it finds.
        RecruitCampaignFragment[] f = {null};
        // Right after the activity starts, the fragment may not be attached yet or may have no
        // view, so the test polls for both.
        App.waitFor("the list fragment", () -> (f[0] = fragment(a, orderBy)) != null && f[0].getView() != null);
        return (RecyclerView) f[0].getView().findViewById(R.id.list);
    }

    static RecruitCampaignFragment fragment(Activity a, int orderBy) {
        // Scans the activity's support fragments for the RecruitCampaignFragment with this order.
        // It returns null when there is none, and list relies on that while polling.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof RecruitCampaignFragment && ((RecruitCampaignFragment) f).getOrderBy() == orderBy) {
                return (RecruitCampaignFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<CampaignListEntity> entities(RecyclerView list) {
        List<CampaignListEntity> shown = new ArrayList<>();
        try {
            // The adapter holds its rows in the private field mCampaignListEntities. The rows are
            // read by reflection and copied, so later changes to the adapter's list don't alter
            // the list returned here.
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("mCampaignListEntities");
            f.setAccessible(true);
            shown.addAll((List<CampaignListEntity>) f.get(list.getAdapter()));
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the test fails with an AssertionError.
            throw new AssertionError(e);
        }
        return shown;
    }

    /** Opens 筛选, picks organization type (0 none, 1 official, 2 others) and tag (null none), taps 确定. */
    static void filter(RecruitCampaignActivity a, int orgType, String tag) {
        // Menu item 1 is 筛選; clickMenuItem returns false when the item isn't handled, and that
        // fails here.
        assertTrue(shadowOf(a).clickMenuItem(1));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        // Resets first, so choices left from an earlier filter don't add to this one.
        root.findViewById(R.id.btn_reset).performClick();
        if (orgType == 1) {
            root.findViewById(R.id.tv_team_official).performClick();
        } else if (orgType == 2) {
            root.findViewById(R.id.tv_team_others).performClick();
        }
        if (tag != null) {
            RecyclerView tags = (RecyclerView) root.findViewById(R.id.list);
            // The popup's tag list fills in from the tags on the server, so the test waits for the
            // tag's row before tapping it.
            waitRow(tags, "the tag " + tag, t -> t instanceof CampaignTagEntity && tag.equals(((CampaignTagEntity) t).getTag()))
                    .performClick();
        }
        root.findViewById(R.id.btn_ok).performClick();
        // 确定 must close the popup; the list then reloads under the new filter.
        assertTrue(!popup.isShowing());
    }

    /** Whether the 最新 list shows its refresh spinner. */
    static boolean refreshing(Activity a) {
        // Reads only the 最新 tab's SwipeRefreshLayout.
        return ((android.support.v4.widget.SwipeRefreshLayout) fragment(a, RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME)
                .getView().findViewById(R.id.layout_swipe_refresh)).isRefreshing();
    }

    /** The user scrolls to the end of the list and lets go. */
    static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row and lays out the list so its views exist. The fling then pushes
        // past the end, and stopScroll returns the list to idle, as when a finger lets go.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CampaignTestKit.layOut(list);
        list.fling(0, 5000);
        list.stopScroll();
    }

    static void pull(Activity a, int orderBy) {
        Rig.pull((android.support.v4.widget.SwipeRefreshLayout)
                fragment(a, orderBy).getView().findViewById(R.id.layout_swipe_refresh));
    }
}
