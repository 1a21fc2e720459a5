/*
 * Screen that hands all its work to a CampaignReviewViewModel with a CampaignReviewViewLayer: the
 * view model is bound, then reads the launching intent, and is unbound in onDestroy before the
 * base activity tears down.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.me.viewlayer.CampaignReviewViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignReviewViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignReviewViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class CampaignReviewActivity extends BaseActivity
{
    private ICampaignReviewViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new CampaignReviewViewModel(this, new CampaignReviewViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy()
    {
        mViewModel.unbind();
        super.onDestroy();
    }
}
