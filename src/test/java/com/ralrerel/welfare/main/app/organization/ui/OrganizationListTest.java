/*
 * Covers the organization list reached from the Home shortcut. Three organizations are seeded
 * across two categories, two sharing a new tag and one with another tag. The filter popup narrows
 * the list to the shared tag, and each category tab must then hold only its own row. Rows are
 * found by organization id through orgRow, since the shared database holds other organizations
 * too. The expected adapter counts include one footer row. The Tag record lets the filter offer
 * the tag and is deleted in a finally block; organizations are tracked and removed by the @After
 * hook.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.startSignedIn;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The organization list the Home shortcut "公益团体" opens, by tag (the filter) and by category
 * (the tabs), and the way on to an organization's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationListTest {

    /**
     * One day in milliseconds, 86,400,000, kept as a long so that 3650 * DAY below is computed in
     * long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /**
     * An organization as the review screen creates it; far in the future so it heads the list, and
     * so removed after the test (CampaignTestKit.removeCreated).
     */
    static String organization(String name, String adminId, int category, String tag) {
        // The publish time is 3650 × 86,400,000 ms, about ten years, from now.
        JsonObject o = object("name", name, "content", "<p>" + name + "</p>", "category", category,
                "admin", pointer("_User", adminId), "tagList", strings(tag), "readnumber", 0,
                "publishDateTime", date(new Date(System.currentTimeMillis() + 3650 * DAY)));
        String id = create("Organization", o);
        // Tracking lets removeCreated delete the organization after each test, in this class and
        // in the others that call this method.
        CampaignTestKit.track(ParseObject.createWithoutData("Organization", id));
        return id;
    }

    private static View orgRow(RecyclerView list, String id) {
        // Matches on the bound item's id rather than on shown text; returns null when no row
        // carries that id.
        return row(list, t -> t instanceof OrganizationListItemEntity && id.equals(((OrganizationListItemEntity) t).getId()));
    }

    /** The list of the page the chosen tab shows. */
    private static RecyclerView shownList(OrganizationActivity list) {
        ViewPager pager = (ViewPager) list.findViewById(R.id.view_pager);
        // The page is looked up at the pager's current position, so callers fetch the list again
        // after each tab change.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return (RecyclerView) page.getView().findViewById(R.id.list);
    }

    /**
     * From the main screen: the shortcut "公益团体", then the filter narrowed to the tag (the shared
     * database holds others' organizations too).
     */
    private static OrganizationActivity openFiltered(Activity main, String tag) {
        tapText(main, "公益团体");
        OrganizationActivity list = follow(OrganizationActivity.class);
        tap(list.findViewById(R.id.layout_filter));
        // The filter opens as a PopupWindow rather than an activity, so it is taken from the
        // application's shadow as the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        // waitText waits for the popup's tag list to load, then the matching view is tapped.
        tap(waitText(content, tag));
        tap(content.findViewById(R.id.btn_ok));
        // Confirming must close the popup before the list is read.
        assertFalse(popup.isShowing());
        return list;
    }

    @Test
    public void homeShortcutListsOrganizationsByTagAndCategoryAndOpensTheDetail() throws Exception {
        String tag = App.unique("tag");
        String tagId = create("Tag", object("name", tag));
        try {
            String admin = Rest.user("nick", App.unique("admin"));
            String social = organization(App.unique("org"), admin, 1, tag);
            String school = organization(App.unique("org"), admin, 2, tag);
            // Same category as social but a different tag, so the filter must leave it out.
            String other = organization(App.unique("org"), admin, 1, App.unique("tag"));

            Activity main = startSignedIn(App.unique("me"));
            OrganizationActivity list = openFiltered(main, tag);

            // "全部": both with the tag (and the footer row), not the other
            RecyclerView all = shownList(list);
            // 3 is the two tagged organizations plus the footer; the exact count also shows no
            // other row slipped through the filter.
            App.waitFor("the filtered list", () -> all.getAdapter().getItemCount() == 3
                    && orgRow(all, social) != null && orgRow(all, school) != null);
            assertNull(orgRow(all, other));

            // one category per tab
            tapText(list, "学校团体");
            RecyclerView schools = shownList(list);
            // Each tab must show its one seeded organization plus the footer, 2 rows.
            App.waitFor("the school groups", () -> schools.getAdapter().getItemCount() == 2 && orgRow(schools, school) != null);
            tapText(list, "志愿者组织");
            RecyclerView socials = shownList(list);
            App.waitFor("the volunteer organizations", () -> socials.getAdapter().getItemCount() == 2
                    && orgRow(socials, social) != null);

            tap(orgRow(socials, social));
            // Tapping a row starts the detail screen with the organization's id as
            // ORGANIZATION_ID.
            Intent next = App.nextStarted();
            assertEquals(OrganizationDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(social, next.getStringExtra("ORGANIZATION_ID"));
        } finally {
            Rest.gson("DELETE", "classes/Tag/" + tagId, null);
        }
    }
}
