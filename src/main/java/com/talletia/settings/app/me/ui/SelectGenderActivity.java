/*
 * Hosts the gender selection screen: onCreate pairs a SelectGenderViewModel with a new
 * SelectGenderViewLayer, binds it, then has it set up the current gender, and onDestroy unbinds it
 * before the base teardown.
 */
package com.talletia.settings.app.me.ui;

import android.os.Bundle;

import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.app.me.ui.viewlayer.SelectGenderViewLayer;
import com.talletia.settings.app.me.viewmodel.ISelectGenderViewModel;
import com.talletia.settings.app.me.viewmodel.impl.SelectGenderViewModel;

public class SelectGenderActivity extends BaseActivity {

    private ISelectGenderViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new SelectGenderViewModel(this, new SelectGenderViewLayer());
        mViewModel.bind();
        mViewModel.initGender();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
