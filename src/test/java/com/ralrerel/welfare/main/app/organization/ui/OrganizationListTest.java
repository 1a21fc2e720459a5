package com.ralrerel.welfare.main.app.organization.ui;

import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.talletia.volunteer.tools.App;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * O1: the organization list the Home shortcut "公益团体" opens, its tag filter, and the way on to
 * an organization's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationListTest {

    private static final long DAY = 24L * 3600 * 1000;

    /** An organization as the review screen creates it; far in the future so it heads the list. */
    static String organization(String name, String adminId, int category, String tag) {
        JsonObject o = object("name", name, "content", "<p>" + name + "</p>", "category", category,
                "admin", pointer("_User", adminId), "tagList", strings(tag), "readnumber", 0,
                "publishDateTime", date(new Date(System.currentTimeMillis() + 3650 * DAY)));
        return create("Organization", o);
    }

    private static View orgRow(RecyclerView list, String id) {
        return row(list, t -> t instanceof OrganizationListItemEntity && id.equals(((OrganizationListItemEntity) t).getId()));
    }

    @Test
    public void homeShortcutListsOrganizationsFiltersByTagAndOpensTheDetail() throws Exception {
        String tag = App.unique("tag");
        String otherTag = App.unique("tag");
        create("Tag", object("name", tag));
        String admin = makeUser(App.unique("admin"), null);
        String mine = organization(App.unique("org"), admin, 1, tag);
        String other = organization(App.unique("org"), admin, 1, otherTag);

        Activity main = startSignedIn(App.unique("me"));
        tapText(main, "公益团体");
        OrganizationActivity list = follow(OrganizationActivity.class);

        // the first page ("全部") lists both, newest first
        RecyclerView rows = (RecyclerView) currentPage((ViewPager) list.findViewById(R.id.view_pager))
                .findViewById(R.id.list);
        waitRow(rows, "my organization in the list", t -> t instanceof OrganizationListItemEntity
                && mine.equals(((OrganizationListItemEntity) t).getId()));
        assertNotNull(scrollTo(rows, t -> t instanceof OrganizationListItemEntity
                && other.equals(((OrganizationListItemEntity) t).getId())));

        // filter by my tag: only the organization with it stays
        tap(list.findViewById(R.id.layout_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        tap(waitText(content, tag));
        tap(content.findViewById(R.id.btn_ok));
        App.waitFor("the filtered list", () -> rows.getAdapter().getItemCount() == 2 && orgRow(rows, mine) != null);

        tap(orgRow(rows, mine));
        Intent next = App.nextStarted();
        assertEquals(OrganizationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mine, next.getStringExtra("ORGANIZATION_ID"));
    }
}
