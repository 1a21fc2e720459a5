/*
 * Checks that NewVolunteerListActivity lists a user who signed up 6 days 23 hours earlier and
 * drops the same user at 7 days 1 hour, moving the device clock with SystemClock before each of
 * two openings of the screen.
 */
package com.ralrerel.welfare.main.app.relation.ui;

import static com.ralrerel.welfare.main.app.organization.OrgKit.*;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralrerel.welfare.R;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The newest volunteers: those who signed up in the last 7 days. The screen reads the time
 * from the device clock, which this test sets (the screen's class is instrumented so that its
 * clock is Robolectric's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralrerel.welfare.main.app.relation.ui.NewVolunteerListActivity")
public class NewVolunteerListTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static RecyclerView open() {
        NewVolunteerListActivity list = App.start(NewVolunteerListActivity.class);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.findViewById(R.id.layout_refresh);
        // Rows are read only after the refresh spinner stops, that is, once the load has ended.
        App.waitFor("the list to load", () -> !refresh.isRefreshing());
        return (RecyclerView) list.findViewById(R.id.list);
    }

    @Test
    public void aVolunteerIsNewForSevenDays() throws Exception {
        String nick = App.unique("new");
        Rest.user("nick", nick);
        App.signUp(App.unique("me"));
        // Taken after the target user is stored, so that user's signup lies at or before this
        // instant.
        long signedUp = System.currentTimeMillis();

        // 6 days 23 hours is still inside the 7-day window.
        SystemClock.setCurrentTimeMillis(signedUp + 6 * DAY + 23 * 3600 * 1000L);
        assertNotNull(rowWithText(open(), nick));

        SystemClock.setCurrentTimeMillis(signedUp + 7 * DAY + 3600 * 1000L);
        assertNull(rowWithText(open(), nick));
        // Rules out a failed load as the reason the row is missing.
        assertNotEquals("获取最新注册义工失败，请重试！", ShadowToast.getTextOfLatestToast());
    }
}
