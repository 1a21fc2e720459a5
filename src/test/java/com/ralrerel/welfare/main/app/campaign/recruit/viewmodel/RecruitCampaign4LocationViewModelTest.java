package com.ralrerel.welfare.main.app.campaign.recruit.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.baidu.mapapi.SDKInitializer;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.recruit.RecruitCampaignActivity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.talletia.volunteer.tools.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecruitCampaign4LocationViewModelTest {

    /**
     * H4: on the "nearby" page, the Baidu SDK's key error stops the refresh spinner, and its
     * network error also tells the user.
     */
    @Test
    public void sdkErrorsStopTheNearbyRefresh() throws Exception {
        App.signUp(App.unique("near"));
        // as HomeFragViewModel.startCampaignMoreActivity starts it
        RecruitCampaignActivity activity = App.start(RecruitCampaignActivity.class);
        RecruitCampaignFragment nearby = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecruitCampaignFragment
                    && ((RecruitCampaignFragment) f).getOrderBy() == RecruitCampaignFragment.ORDER_BY_DISTANCE) {
                nearby = (RecruitCampaignFragment) f;
            }
        }
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) nearby.getView().findViewById(R.id.layout_swipe_refresh);
        App.waitFor("the nearby page's first load", () -> !spinner.isRefreshing());

        spinner.setRefreshing(true);
        ShadowToast.reset();
        activity.sendBroadcast(new Intent(SDKInitializer.SDK_BROADCAST_ACTION_STRING_PERMISSION_CHECK_ERROR));
        App.waitFor("the spinner to stop", () -> !spinner.isRefreshing());
        assertNull(ShadowToast.getTextOfLatestToast());

        spinner.setRefreshing(true);
        activity.sendBroadcast(new Intent(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR));
        App.waitFor("the network error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        assertFalse(spinner.isRefreshing());
    }
}
