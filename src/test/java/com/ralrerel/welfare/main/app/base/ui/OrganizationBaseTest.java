/*
 * Tests the list of volunteer bases and one base's detail screen. The test first creates two bases
 * in a unique area through REST and records their ids in made, and @After deletes them. A
 * signed-in user then taps the Home shortcut, waits for that area's section in the sectioned list,
 * and opens the first base. The test checks the detail screen's text and that the base's read
 * count rose from 4 to 5.
 */
package com.ralrerel.welfare.main.app.base.ui;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.startSignedIn;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.text;
import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.JsonObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.base.entity.OrganizationBaseListItemEntity;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The volunteer bases, listed in sections by area from the Home shortcut "活动基地", and one
 * base in detail (its read count goes up).
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationBaseTest {

    /**
     * Returns the id that create gives back. The phone number tells the rows apart, and readnumber
     * starts at 4 so that one opening of the detail screen should give 5.
     */
    private static String base(String title, String area, String phone) {
        JsonObject cover = object("coverUrl", "http://127.0.0.1:1337/parse/files/base.jpg", "width", 720, "height", 388);
        return create("OrganizationBase", object("title", title, "area", area, "cover", cover,
                "contactName", "王老师", "contactPhone", phone, "description", "<p>" + title + "介绍</p>",
                "location", object("address", title + "路1号", "longitude", "113.9", "latitude", "22.5"),
                "readnumber", 4));
    }

    /** The bases made by the test, removed after it (the list shows every base in the backend). */
    private final List<String> made = new ArrayList<>();

    @After
    public void removeBases() {
        // Runs even when the test fails, so the test's bases never stay in the shared list.
        for (String id : made) {
            Rest.gson("DELETE", "classes/OrganizationBase/" + id, null);
        }
    }

    /** The titles listed under the area's header (up to the next header), or null without that header. */
    private static List<String> section(RecyclerView rows, String area) {
        // titles stays null until the area's header is found, and the loop stops at the header
        // after it. A header with no rows gives an empty list. For example, the rows [header X, a,
        // header area, b, c, header Y, d] give [b, c].
        List<String> titles = null;
        for (Object o : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            SectionEntity<?> e = (SectionEntity<?>) o;
            if (e.isHeader) {
                if (titles != null) {
                    break;
                }
                titles = area.equals(e.header) ? new ArrayList<>() : null;
            } else if (titles != null) {
                titles.add(((OrganizationBaseListItemEntity) e.t).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void homeShortcutListsTheBasesByAreaAndOpensOne() throws Exception {
        // A unique area keeps every other base in the backend out of this section.
        String area = App.unique("area");
        String first = App.unique("base");
        String second = App.unique("base");
        String firstId = base(first, area, "0755-1");
        made.add(firstId);
        made.add(base(second, area, "0755-2"));

        Activity main = startSignedIn(App.unique("me"));
        tapText(main, "活动基地");
        OrganizationBaseListActivity list = follow(OrganizationBaseListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);

        // one header for the area, its two bases after it
        App.waitFor("the area's section", () -> section(rows, area) != null);
        // Sets are compared because the test does not fix the order of rows within a section.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(section(rows, area)));

        View row = waitRowWithText(rows, first);
        // The phone number on the row shows that it belongs to the first base and not the second.
        assertNotNull(text(row, "0755-1"));
        tap(row);
        OrganizationBaseDetailActivity detail = follow(OrganizationBaseDetailActivity.class);
        // The detail screen is chosen by the object id passed as this extra.
        assertEquals(firstId, detail.getIntent().getStringExtra("ORGANIZATION_BASE_ID"));
        waitText(detail, first);
        waitText(detail, "王老师");
        waitText(detail, "0755-1");
        waitText(detail, first + "路1号");
        // The count is read back from the server and polled, because the increment can be saved
        // after the detail text is already shown.
        App.waitFor("the read to be counted", () -> get("OrganizationBase", firstId).get("readnumber").getAsInt() == 5);
    }
}
