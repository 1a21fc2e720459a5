/*
 * Screen that delegates to a CampaignSignViewModel with a CampaingSignViewLayer: the view model is
 * bound and then reads the launching intent on create, and it is unbound in onDestroy before the
 * base activity tears down.
 */
package com.ralrerel.welfare.main.app.me;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.me.viewlayer.CampaingSignViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignSignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignSignViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class CampaignSignActivity extends BaseActivity
{
    private ICampaignSignViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new CampaignSignViewModel(this, new CampaingSignViewLayer());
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
