package com.ralrerel.welfare.main.app.base.ui;

import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralrerel.welfare.R;
import com.talletia.volunteer.tools.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * O8 the volunteer bases, listed in sections by area from the Home shortcut "活动基地", and O9 one
 * base in detail (its read count goes up).
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationBaseTest {

    private static String base(String title, String area, String phone) {
        JsonObject cover = object("coverUrl", "http://127.0.0.1:1337/parse/files/base.jpg", "width", 720, "height", 388);
        return create("OrganizationBase", object("title", title, "area", area, "cover", cover,
                "contactName", "王老师", "contactPhone", phone, "description", "<p>" + title + "介绍</p>",
                "location", object("address", title + "路1号", "longitude", "113.9", "latitude", "22.5"),
                "readnumber", 4));
    }

    @Test
    public void homeShortcutListsTheBasesByAreaAndOpensOne() throws Exception {
        String area = App.unique("area");
        String first = App.unique("base");
        String second = App.unique("base");
        String firstId = base(first, area, "0755-1");
        base(second, area, "0755-2");

        Activity main = startSignedIn(App.unique("me"));
        tapText(main, "活动基地");
        OrganizationBaseListActivity list = follow(OrganizationBaseListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.list);

        // one header for the area, its two bases after it
        View header = waitRowWithText(rows, area);
        int headerAt = rows.getChildAdapterPosition(header);
        int firstAt = rows.getChildAdapterPosition(waitRowWithText(rows, first));
        int secondAt = rows.getChildAdapterPosition(waitRowWithText(rows, second));
        assertTrue(firstAt == headerAt + 1 || firstAt == headerAt + 2);
        assertTrue(secondAt == headerAt + 1 || secondAt == headerAt + 2);

        View row = waitRowWithText(rows, first);
        assertNotNull(text(row, "0755-1"));
        tap(row);
        OrganizationBaseDetailActivity detail = follow(OrganizationBaseDetailActivity.class);
        assertEquals(firstId, detail.getIntent().getStringExtra("ORGANIZATION_BASE_ID"));
        waitText(detail, first);
        waitText(detail, "王老师");
        waitText(detail, "0755-1");
        waitText(detail, first + "路1号");
        App.waitFor("the read to be counted", () -> get("OrganizationBase", firstId).get("readnumber").getAsInt() == 5);
    }
}
