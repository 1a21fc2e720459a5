/*
 * Hosts FeaturedFragment in a single container under an action bar with a title and an up button.
 * The content view is set before initView because the fragment is added into a container that this
 * layout provides. When the activity is recreated, the fragment manager restores the existing
 * fragment, so initView adds a new one only when the container is empty.
 */
package com.ralrerel.welfare.main.app.featured.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityFragmentContainerBinding;
import com.talletia.core.component.activity.BaseActivity;

public class FeaturedListActivity extends BaseActivity {

    private ActivityFragmentContainerBinding mBinding;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container);
        // getSupportActionBar must return an action bar here, so the activity theme has to provide
        // one.
        getSupportActionBar().setTitle("义工精选");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    private void initView() {
        // The fragment is added only when the container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = FeaturedFragment.newInstance();
        transaction.add(R.id.container, fragment);
        // The fragment is added and shown in one transaction.
        transaction.show(fragment);
        transaction.commit();
    }

    @Override protected void onDestroy() {
        // Unbinds before the superclass teardown.
        mBinding.unbind();
        super.onDestroy();
    }
}
