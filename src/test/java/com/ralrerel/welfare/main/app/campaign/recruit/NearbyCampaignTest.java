/*
 * Checks the 附近 tab of the recruiting-campaign screen, the one ordered by distance, under
 * Robolectric. deviceAt sets the device's place by writing config.ini and clears the location
 * SDK's last known position. One test saves three campaigns at known distances north of that
 * place, then checks their order and their distance labels. The other test gives the device no
 * place and uses the SDK's error broadcasts to end the list's wait. Both sign in through
 * CampaignTestKit first.
 */
package com.ralrerel.welfare.main.app.campaign.recruit;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.volunteer.tools.App;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyCampaignTest {

    @After
    public void removeCreated() {
        CampaignTestKit.removeCreated();
    }

    /** The 附近 tab lists the campaigns nearest to where the device is, nearest first, with the distance. */
    @Test
    public void campaignsNearestToMe() throws Exception {
        CampaignTestKit.startSignedIn("nearby");
        Random random = new Random();
        // a place of its own, far from the places other tests use
        double lat = 35 + random.nextDouble() * 10;
        double lng = 60 + random.nextDouble() * 20;
        deviceAt(Double.toString(lat), Double.toString(lng));
        // The offsets change latitude only. Dividing kilometres by 111.195, the kilometres in one
        // degree of latitude, gives degrees, so far lies 1.25 km north of here and near lies 0.555
        // km north of it.
        ParseObject far = located("far", lat + 1.25 / 111.195, lng);
        ParseObject here = located("here", lat, lng);
        ParseObject near = located("near", lat + 0.555 / 111.195, lng);
        CampaignTestKit.saveAll(Arrays.asList(far, here, near));

        RecruitCampaignActivity recruit = App.start(RecruitCampaignActivity.class, new Intent());
        // The tab is found by its order constant, and the same helpers serve the 最新 and 热门 tabs.
        RecyclerView nearby = RecruitCampaignTest.list(recruit, RecruitCampaignFragment.ORDER_BY_DISTANCE);
        // The wait needs at least three entries, because other campaigns may sit on the server;
        // these three must still be the nearest.
        App.waitFor("the nearest campaigns", () -> RecruitCampaignTest.entities(nearby).size() >= 3);
        assertEquals(here.getObjectId(), RecruitCampaignTest.entities(nearby).get(0).getObjectId());
        assertEquals(near.getObjectId(), RecruitCampaignTest.entities(nearby).get(1).getObjectId());
        assertEquals(far.getObjectId(), RecruitCampaignTest.entities(nearby).get(2).getObjectId());
        // The expected labels show how the list rounds: 0 m reads 0m, 555 m reads 550m, and 1250 m
        // reads 1.2km.
        assertEquals("0m", distance(nearby, here));
        assertEquals("550m", distance(nearby, near));
        assertEquals("1.2km", distance(nearby, far));
    }

    /**
     * Without a location fix the 附近 list waits; the Baidu SDK's key ("permission check") error
     * ends the wait silently, its network error with a notice.
     */
    @Test
    public void locationErrorsEndTheWait() throws Exception {
        CampaignTestKit.startSignedIn("nofix");
        // Empty latitude and longitude leave config.ini with no place, so the tab has no position
        // to query with.
        deviceAt("", "");
        RecruitCampaignActivity recruit = App.start(RecruitCampaignActivity.class, new Intent());
        RecruitCampaignTest.list(recruit, RecruitCampaignFragment.ORDER_BY_DISTANCE);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) RecruitCampaignTest.fragment(recruit,
                RecruitCampaignFragment.ORDER_BY_DISTANCE).getView().findViewById(R.id.layout_swipe_refresh);
        // On start the tab reports that it has no position and stops its spinner; the test waits
        // for this before it pulls.
        App.waitFor("no fix reported", () -> !swipe.isRefreshing());

        RecruitCampaignTest.pull(recruit, RecruitCampaignFragment.ORDER_BY_DISTANCE);
        // Runs everything posted to the main looper, so any query started by the pull has had its
        // chance to end the refresh.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no fix: no query, the list keeps waiting", swipe.isRefreshing());
        // Clears earlier toasts, so a null latest toast afterwards proves that the key error
        // showed nothing.
        ShadowToast.reset();
        recruit.sendBroadcast(new Intent(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR));
        App.waitFor("the wait to end", () -> !swipe.isRefreshing());
        assertNull("the key error is not shown", ShadowToast.getTextOfLatestToast());

        RecruitCampaignTest.pull(recruit, RecruitCampaignFragment.ORDER_BY_DISTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        recruit.sendBroadcast(new Intent(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR));
        App.waitFor("the wait to end", () -> !swipe.isRefreshing());
        assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        // After the network error the list stays empty, because the wait ended without loading any
        // campaigns.
        assertFalse(RecruitCampaignTest.entities(RecruitCampaignTest.list(recruit,
                RecruitCampaignFragment.ORDER_BY_DISTANCE)).size() > 0);
    }

    /** Puts the device at a place ("" for none): config.ini [Location] on storage, as a phone set up for it. */
    private static void deviceAt(String latitude, String longitude) throws Exception {
        // Writes config.ini under the storage root, and CfgIni then re-reads that file by name.
        File file = new File(PathUtils.getInstance().getRootPath() + File.separator + "config.ini");
        try (FileWriter w = new FileWriter(file)) {
            w.write("[Location]\nlatitude = " + latitude + "\nlongitude = " + longitude + "\n");
        }
        CfgIni.getInstance().init("config.ini");
        // a device that has had no fix yet
        java.lang.reflect.Field last = com.baidu.location.LocationClient.class.getDeclaredField("sLastLocation");
        last.setAccessible(true);
        last.set(null, null);
    }

    /**
     * Builds an unsaved campaign with a unique title and sets the given point as its
     * addressLocation.
     */
    private static ParseObject located(String name, double lat, double lng) {
        ParseObject c = CampaignTestKit.campaignObject(App.unique(name), top(0), null);
        c.put("addressLocation", new ParseGeoPoint(lat, lng));
        return c;
    }

    /**
     * Reads the tv_distance label of the row whose entity has c's objectId.
     */
    private static String distance(RecyclerView list, ParseObject c) {
        return ((TextView) CampaignTestKit.row(list, RecruitCampaignTest.titled(c)).findViewById(R.id.tv_distance))
                .getText().toString();
    }
}
