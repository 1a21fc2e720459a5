/*
 * Checks the screen that splits a campaign's sign-ups into a checked-in tab and a not-checked-in
 * tab. It uses a Campaigns fixture made in the backend and the Screens helpers to start the screen
 * and read its views. The first tab is selected on start. Clicking the other tab moves the pager,
 * whose page loads its own list, so the test lays that page out and polls until its rows appear.
 */
package com.ralrerel.welfare.main.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.talletia.volunteer.tools.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Who checked in and who did not, in two tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CampaignShowTest {

    @After
    public void leaveTheScreens() {
        // Ends the screens started in the test so that none of them carries over into the next
        // one.
        Screens.closeAll();
    }

    /** The view of the pager's page at this position. */
    private static View page(ViewPager pager, int position) {
        // Assumes the pager's adapter is a FragmentPagerAdapter; any other adapter fails the cast.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void checkedInAndNotCheckedInInTwoTabs() throws Exception {
        // Person 0 is checked in, 1 is approved, 2 has applied and 3 was refused, so one of the
        // four sign-ups counts as checked in.
        Campaigns c = new Campaigns(-2, 2, 1, 3);
        // the published campaign's button opens it (CampaignReviewTest)
        Activity show = Screens.start(CampaignShowActivity.class, new Intent().putExtra("CAMPAIGN_ID", c.id));
        ViewPager pager = show.findViewById(R.id.vp_show);
        TextView title = show.findViewById(R.id.title_bar_text);

        Screens.waitText(show, c.nick(0) + "(0)");
        // The title counts checked-in sign-ups over all sign-ups, which reads as "(1/4)" here.
        App.waitFor("the count in the title", () -> title.getText().toString().contains("(1/4)"));
        assertTrue(show.findViewById(R.id.tv_sign).isSelected());
        assertEquals(0, pager.getCurrentItem());
        View signed = page(pager, 0);
        assertTrue(Screens.shows(signed, c.nick(0) + "(0)"));
        for (int i = 1; i < 4; i++) {
            assertFalse(Screens.shows(signed, c.nick(i) + "(0)"));
        }

        Screens.click(show.findViewById(R.id.tv_unsign));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(show.findViewById(R.id.tv_unsign).isSelected());
        // the page loads its list on its own
        View unsigned = page(pager, 1);
        App.waitFor("the not checked in", () -> {
            Screens.layout(unsigned);
            return Screens.shows(unsigned, c.nick(3) + "(0)");
        });
        // Each not-checked-in row shows its own status: the approved, applied and refused persons
        // map, in that order, to the three status strings.
        assertTrue(Screens.shows(Screens.rowOf(Screens.text(unsigned, c.nick(1) + "(0)")),
                show.getString(R.string.campaign_status_check)));
        assertTrue(Screens.shows(Screens.rowOf(Screens.text(unsigned, c.nick(2) + "(0)")),
                show.getString(R.string.campaign_status_no_check)));
        assertTrue(Screens.shows(Screens.rowOf(Screens.text(unsigned, c.nick(3) + "(0)")),
                show.getString(R.string.campaign_status_refuse)));
        assertFalse(Screens.shows(unsigned, c.nick(0) + "(0)"));
    }
}
