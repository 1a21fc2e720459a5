/*
 * Saves a campaign, a diary, two summaries and four banners, then opens the main screen and checks
 * the home tab. The tab must show the saved content, and each item must open its screen with the
 * matching id extra. A volunteer who signs up after the page loaded must appear after a pull to
 * refresh. The carousel is checked page by page: each banner URL kind opens its own target. It
 * must also turn by itself, with one dot per page. The shortcuts and each section's "more" header
 * are checked by the activity they start. bannerPage jumps the pager to a position before
 * searching its children.
 */
package com.ralrerel.welfare.main.app.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.banner.WebActivity;
import com.ralrerel.welfare.main.app.base.ui.OrganizationBaseListActivity;
import com.ralrerel.welfare.main.app.campaign.recruit.RecruitCampaignActivity;
import com.ralrerel.welfare.main.app.campaignregister.ui.CampaignRegisterActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryDetailActivity;
import com.ralrerel.welfare.main.app.diary.ui.DiaryListActivity;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationActivity;
import com.ralrerel.welfare.main.app.organization.ui.OrganizationDetailActivity;
import com.ralrerel.welfare.main.app.relation.ui.NewVolunteerListActivity;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoActivity;
import com.ralrerel.welfare.main.app.summary.ui.CampaignSummaryListActivity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.ImageInfo;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.volunteer.tools.App;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /** The home tab shows this run's banners, campaign, diary, summary and volunteer; each opens its screen. */
    @Test
    public void homeShowsTheNewestContentAndEachItemOpensItsScreen() throws Exception {
        ParseUser me = Rig.made(App.signUp(App.unique("首页")));
        // The signed-up user is wrapped as the author of the diary and the summaries.
        User author = new User(me);

        String campaignTitle = App.unique("活动");
        Campaign campaign = Rig.made(new Campaign());
        campaign.setTitle(campaignTitle);
        campaign.setSignUpEndTime(Rig.future(0));
        campaign.save();
        String diaryTitle = App.unique("日记");
        Diary diary = Rig.made(new Diary());
        diary.setTitle(diaryTitle);
        diary.setAuthor(author);
        diary.setPublishdatetime(Rig.future(0));
        diary.save();
        // the home page shows the two newest summaries: both this test's
        String summaryTitle = App.unique("总结");
        CampaignSummary summary = null;
        // Two summaries are saved with created times from Rig.future(0) and Rig.future(1). Only
        // the second one has summaryTitle, and it is the one kept in summary.
        for (int i = 0; i < 2; i++) {
            summary = Rig.made(new CampaignSummary());
            summary.setTitle(i == 0 ? App.unique("总结") : summaryTitle);
            summary.setAuthor(author);
            summary.setCreatetime(Rig.future(i));
            summary.setCover(cover());
            summary.save();
        }
        // banners come in ascending "number"; this run's numbers are below those of every earlier run
        long first = -System.currentTimeMillis() * 10;
        List<String> urls = Arrays.asList("https://example.org/" + App.unique("b"),
                "volunteer://campaign/" + campaign.getObjectId(), "volunteer://team/org42",
                "volunteer://featured/feat42");
        for (int i = 0; i < urls.size(); i++) {
            Banner banner = Rig.made(new Banner());
            banner.setUrl(urls.get(i));
            banner.put("number", first + i);
            banner.save();
        }

        // The last summary saved, the one titled summaryTitle, is the one its row must open.
        CampaignSummary newest = summary;
        MainActivity main = Rig.main();
        // The home fragment is the tab shown when the main screen opens.
        View home = Rig.tab(main).getView();
        assertTrue(Rig.tab(main) instanceof HomeFragment);
        RecyclerView campaigns = home.findViewById(R.id.recycle_campaign);
        RecyclerView diaries = home.findViewById(R.id.recycle_diary);
        RecyclerView summaries = home.findViewById(R.id.recycle_summary);
        RecyclerView volunteers = home.findViewById(R.id.recycle_volunteer);
        ViewPager banners = home.findViewById(R.id.vp_banner);
        App.waitFor("the campaign", () -> Rig.row(campaigns, campaignTitle) != null);
        App.waitFor("the diary", () -> Rig.row(diaries, diaryTitle) != null);
        App.waitFor("the summary", () -> Rig.row(summaries, summaryTitle) != null);
        // the newest volunteers: one who signs up now shows after a pull
        String volunteerNick = App.unique("新义工");
        // The volunteer is created after the first load, so only the pull can bring him into the
        // list.
        String volunteer = Rig.restUser("nick", volunteerNick);
        Rig.pull(home.findViewById(R.id.swipe_refresh));
        App.waitFor("the volunteer", () -> Rig.row(volunteers, volunteerNick) != null);
        // The wait lets the refresh finish before the banners are looked for.
        App.waitFor("the refresh to end", () -> !((android.support.v4.widget.SwipeRefreshLayout)
                home.findViewById(R.id.swipe_refresh)).isRefreshing());
        // Finding the fourth banner's page means all four of this run's banners have loaded.
        App.waitFor("the banners", () -> bannerPage(banners, 3, urls.get(3)) != null);

        // the carousel: web page, campaign, organization, featured article
        List<Class<? extends Activity>> bannerTargets = Arrays.asList(WebActivity.class,
                CampaignRegisterActivity.class, OrganizationDetailActivity.class, FeaturedDetailActivity.class);
        String[] bannerExtras = {"URL", "CAMPAIGN_ID", "ORGANIZATION_ID", "FEATURED_ID"};
        String[] bannerValues = {urls.get(0), campaign.getObjectId(), "org42", "feat42"};
        // Each page is taken from bannerPage, so the pager is moved to it before the click. The
        // started intent must carry the expected extra: the URL, the campaign id, "org42" or
        // "feat42".
        for (int i = 0; i < urls.size(); i++) {
            View page = bannerPage(banners, i, urls.get(i));
            assertNotNull("banner " + urls.get(i), page);
            page.performClick();
            assertEquals(bannerExtras[i], bannerValues[i],
                    App.started(bannerTargets.get(i)).getStringExtra(bannerExtras[i]));
        }

        // the carousel turns by itself (every five seconds) and its dots follow
        // (the pages chosen above by the test do not move the carousel's own position: wait for
        // one turn to the page it counts from, then for the next, which wraps after the last)
        int count = banners.getAdapter().getCount();
        // The test set the current item itself, so the first change only proves a turn happened.
        // The second wait checks the next step, which wraps around: with 4 pages, 3 is followed by
        // 0.
        int chosen = banners.getCurrentItem();
        App.waitFor("the carousel to turn", () -> banners.getCurrentItem() != chosen);
        int shown = banners.getCurrentItem();
        App.waitFor("the carousel to turn again", () -> banners.getCurrentItem() == (shown + 1) % count);
        View dots = home.findViewById(R.id.layout_indicator);
        // There is one indicator dot per adapter page.
        assertEquals(count, ((android.view.ViewGroup) dots).getChildCount());

        // the shortcuts
        RecyclerView shortcuts = home.findViewById(R.id.recycle_shortcut);
        Object[][] shortcutTargets = {
                {"活动招募", RecruitCampaignActivity.class}, {"公益团体", OrganizationActivity.class},
                {"志愿者日记", DiaryListActivity.class}, {"活动总结", CampaignSummaryListActivity.class},
                {"活动基地", OrganizationBaseListActivity.class}};
        // Each label is found as a row of the shortcut list, and its click must start the paired
        // activity.
        for (Object[] t : shortcutTargets) {
            Rig.row(shortcuts, (String) t[0]).performClick();
            App.started(((Class<?>) t[1]).asSubclass(Activity.class));
        }

        // the items
        Rig.row(campaigns, campaignTitle).performClick();
        assertEquals("CAMPAIGN_ID", campaign.getObjectId(), App.started(CampaignRegisterActivity.class).getStringExtra("CAMPAIGN_ID"));
        Rig.row(diaries, diaryTitle).performClick();
        assertEquals("DIARY_ID", diary.getObjectId(), App.started(DiaryDetailActivity.class).getStringExtra("DIARY_ID"));
        Rig.row(summaries, summaryTitle).performClick();
        // The summary row must open the newest summary's id, the one that was saved second.
        assertEquals("SUMMARY_ID", newest.getObjectId(), App.started(SummaryDetailActivity.class).getStringExtra("SUMMARY_ID"));
        Rig.row(volunteers, volunteerNick).performClick();
        assertEquals("USER_ID", volunteer, App.started(PersonInfoActivity.class).getStringExtra("USER_ID"));

        // "more" of each section
        int[] heads = {R.id.campaign_head, R.id.diary_head, R.id.summary_head, R.id.volunteer_head};
        List<Class<? extends Activity>> more = Arrays.asList(RecruitCampaignActivity.class,
                DiaryListActivity.class, CampaignSummaryListActivity.class, NewVolunteerListActivity.class);
        // Each section's "more" is the layout_section inside its head, and it opens that section's
        // list screen.
        for (int i = 0; i < heads.length; i++) {
            home.findViewById(heads[i]).findViewById(R.id.layout_section).performClick();
            App.started(more.get(i));
        }
    }

    /** A cover as the app stores it (summaries always have one; the home page reads it). */
    private static ImageInfo cover() {
        // Only the cover URL is set.
        ImageInfo cover = new ImageInfo();
        cover.setCoverUrl("https://example.org/cover.jpg");
        return cover;
    }

    /** The page of the banner at this position, shown first: the pager keeps only nearby pages. */
    private static View bannerPage(ViewPager pager, int position, String url) {
        // The jump is made without animation so the pager builds the pages around the position. A
        // page is matched by the BannerEntity in its tag having this URL, and null means no child
        // holds it.
        pager.setCurrentItem(position, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (tag instanceof BannerEntity && url.equals(((BannerEntity) tag).getUrl())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
