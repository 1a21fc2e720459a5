/*
 * Hosts the organization-base detail screen by pairing a view model with a view layer. onCreate
 * binds the view model before it reads the intent, and onDestroy unbinds before the base class
 * tears down.
 */
package com.ralrerel.welfare.main.app.base.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.base.ui.viewlayer.OrganizationBaseDetailViewLayer;
import com.ralrerel.welfare.main.app.base.viewmodel.IOrganizationBaseDetailViewModel;
import com.ralrerel.welfare.main.app.base.viewmodel.OrganizationBaseDetailViewModel;
import com.talletia.core.component.activity.BaseActivity;

public class OrganizationBaseDetailActivity extends BaseActivity
{
    private IOrganizationBaseDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new OrganizationBaseDetailViewModel(this, new OrganizationBaseDetailViewLayer());
        // bind comes before loadIntent, so whatever the intent triggers has a bound view to reach.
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
