package com.ralrerel.welfare.main.app.featured.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.parse.ParseObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;
import com.ralrerel.welfare.main.app.featured.ui.adapter.FeaturedListAdapter;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.talletia.volunteer.tools.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

    @After
    public void cleanUp() {
        Rig.cleanUp();
    }

    /**
     * The featured page of the discovery tab lists articles (pinned first), loads the next page
     * at the end of the list, takes in new articles on a pull, and opens an article.
     */
    @Test
    public void featuredPageListsPagesRefreshesAndOpensAnArticle() throws Exception {
        Rig.made(App.signUp(App.unique("精选")));
        // 21 articles pinned above everything else: one more than a page
        int top = Rig.rising();
        List<String> titles = publish(top, 21);

        MainActivity main = Rig.main();
        main.findViewById(R.id.tab_discovery).performClick();
        App.waitFor("the discovery tab", () -> main.findViewById(R.id.layout_tab) != null);
        TabLayout tabs = main.findViewById(R.id.layout_tab);
        assertEquals("精选", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        FeaturedFragment page = (FeaturedFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = page.getView().findViewById(R.id.list);
        FeaturedListAdapter adapter = (FeaturedListAdapter) list.getAdapter();
        // articles without "betop" (others' data) may come before the pinned ones: check the order of
        // this test's own articles and that each page continues where the one before ended
        App.waitFor("the first page", () -> adapter.getData().size() == 20 && !mine(adapter, titles).isEmpty());
        List<String> firstPage = mine(adapter, titles);
        // This test's articles on the first page must be a prefix of titles, in descending betop
        // order. Others' rows may sit between or before them, because mine() drops those rows.
        assertEquals(titles.subList(0, firstPage.size()), firstPage);

        Rig.scrollToEnd(list);
        // More than 20 rows means the next page was appended to the first.
        App.waitFor("the next page", () -> adapter.getData().size() > 20);
        assertEquals(titles, mine(adapter, titles));
        // The set of ids is smaller than the row count only if a row came twice where the pages
        // meet.
        assertEquals("no row twice", adapter.getData().size(), ids(adapter).size());

        // a newer pinned article comes in on a pull, which goes back to the first page
        String newest = publish(top + 100, 1).get(0);
        titles.add(0, newest);
        Rig.pull(page.getView().findViewById(R.id.refresh_layout));
        App.waitFor("the refreshed list", () -> mine(adapter, titles).contains(newest));
        // A pull replaces the list with one page of 20 rows instead of appending to the 21+
        // already shown.
        assertEquals(20, adapter.getData().size());
        List<String> refreshed = mine(adapter, titles);
        assertEquals(titles.subList(0, refreshed.size()), refreshed);

        // The index is taken over all rows, not only this test's, because it is used as an adapter
        // position and for the expected objectId.
        int at = titles(adapter.getData()).indexOf(newest);
        // A RecyclerView only has views for laid-out positions, so the row is scrolled to before
        // it is looked up and clicked.
        list.scrollToPosition(at);
        App.waitFor("the first row", () -> Rig.row(list, newest) != null);
        Rig.row(list, newest).performClick();
        Intent detail = App.nextStarted();
        assertEquals(FeaturedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(adapter.getData().get(at).getObjectId(), detail.getStringExtra("FEATURED_ID"));
    }

    /**
     * The featured list as its own screen (opened from an article's "more" header): it hosts the
     * featured page (its list and rows: the test above).
     */
    @Test
    public void featuredListScreenListsTheArticles() throws Exception {
        Rig.made(App.signUp(App.unique("精选")));
        AppCompatActivity screen = App.start(FeaturedListActivity.class);
        assertEquals("义工精选", screen.getSupportActionBar().getTitle());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeaturedFragment);
    }

    /** Saves n articles pinned at top, top-1, ...; returns their titles in list order. */
    private static List<String> publish(int top, int n) throws Exception {
        List<String> titles = new ArrayList<>();
        List<ParseObject> all = new ArrayList<>();
        // The betop of article i is top-i, so index order is the order the list shows them in.
        for (int i = 0; i < n; i++) {
            Featured f = Rig.made(new Featured());
            String title = App.unique("精选" + i + "-");
            f.setTitle(title);
            f.setContent("<p>" + title + "</p>");
            f.setBetop(top - i);
            titles.add(title);
            all.add(f);
        }
        ParseObject.saveAll(all);
        return titles;
    }

    /** The titles of this test's articles, in the order the list shows them. */
    private static List<String> mine(FeaturedListAdapter adapter, List<String> titles) {
        // retainAll keeps the adapter's order and drops others' articles. A duplicated row of this
        // test stays, so it still shows up in comparisons.
        List<String> out = titles(adapter.getData());
        out.retainAll(titles);
        return out;
    }

    /**
     * A set: a duplicated row collapses here, which the row-count check relies on.
     */
    private static java.util.Set<String> ids(FeaturedListAdapter adapter) {
        java.util.Set<String> out = new java.util.HashSet<>();
        for (FeaturedListEntity e : adapter.getData()) {
            out.add(e.getObjectId());
        }
        return out;
    }

    private static List<String> titles(List<FeaturedListEntity> rows) {
        List<String> out = new ArrayList<>();
        for (FeaturedListEntity e : rows) {
            out.add(e.getTitle());
        }
        return out;
    }
}
