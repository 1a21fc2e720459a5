package com.ralrerel.welfare.main.app.organization.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.organization.ui.viewlayer.OrganizationDetailViewLayer;
import com.ralrerel.welfare.main.app.organization.viewmodel.IOrganizationDetailViewModel;
import com.ralrerel.welfare.main.app.organization.viewmodel.OrganizationDetailViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 公益团体详情
 *
 * Extra "ORGANIZATION_ID" names the organization; without it the view model closes the screen.
 */
public class OrganizationDetailActivity extends BaseActivity {
    /**
     * Set in onCreate; onDestroy uses it without a null check.
     */
    private IOrganizationDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind sets the content view and registers the callbacks; loadIntent then starts the loads.
        mViewModel = new OrganizationDetailViewModel(this, new OrganizationDetailViewLayer());
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onDestroy() {
        // Undoes the bind from onCreate, and runs before super.onDestroy so the view model is
        // detached before the base class finishes destroying the activity.
        mViewModel.unbind();
        super.onDestroy();
    }
}
