/*
 * Checks that the discovery tab pages among three fragments, in order: rankings, featured and
 * friends. Each tab's title, the pager position, the fragment class, and whether its view is shown
 * are checked, and then the home tab must come back.
 */
package com.ralrerel.welfare.main.app.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedFragment;
import com.ralrerel.welfare.main.app.friends.ui.FriendFragment;
import com.ralrerel.welfare.main.app.ranking.ui.RankingFragment;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /** The discovery tab pages between the rankings, the featured articles and the friends. */
    @Test
    public void discoveryTabPagesBetweenRankingFeaturedAndFriends() throws Exception {
        Rig.made(App.signUp(App.unique("发现")));
        MainActivity main = Rig.main();
        main.findViewById(R.id.tab_discovery).performClick();
        App.waitFor("the discovery tab", () -> Rig.tab(main) instanceof DiscoveryFragment);
        TabLayout tabs = main.findViewById(R.id.layout_tab);
        ViewPager pager = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"榜单", "精选", "好友"};
        Class<?>[] content = {RankingFragment.class, FeaturedFragment.class, FriendFragment.class};
        // The loop walks from the last tab to the first, so each selection changes the page from
        // the one selected before.
        for (int i = 2; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(content[i].isInstance(pages.getItem(i)));
            final int page = i;
            // The view is null until the fragment is created. isShown additionally requires it to
            // be visible on screen.
            App.waitFor("page " + i, () -> pages.getItem(page).getView() != null
                    && pages.getItem(page).getView().isShown());
        }
        // Leaving discovery must put the home fragment back as the current tab.
        main.findViewById(R.id.tab_home).performClick();
        App.waitFor("the home tab", () -> Rig.tab(main) instanceof HomeFragment);
    }
}
