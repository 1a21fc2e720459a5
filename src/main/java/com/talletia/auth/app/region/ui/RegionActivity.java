/*
 * Hosts the region picker: onCreate pairs a RegionViewModel with a RegionViewLayer and binds them,
 * and onDestroy unbinds them before the base teardown; layout, list and result are handled by the
 * view layer.
 */
package com.talletia.auth.app.region.ui;

import android.os.Bundle;

import com.talletia.auth.app.region.viewmodel.IRegionViewModel;
import com.talletia.auth.app.region.viewmodel.RegionViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * Activity of regions
 */

public class RegionActivity extends BaseActivity {
    private IRegionViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new RegionViewModel(this, new RegionViewLayer());
        mViewModel.bind();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
