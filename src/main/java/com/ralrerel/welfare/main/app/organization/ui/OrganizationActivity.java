/*
 * Shows the organization list as three swipeable tabs (all, social, school) with a filter popup
 * above them. onCreate inflates the binding and sets up the action bar, then initView builds the
 * pages and their titles in matching order and gives both to PageAdapter, which feeds the pager
 * and its tab strip. A tap on layoutFilter runs showFilter, which builds the popup on first use
 * and darkens the screen with viewShadow while it is open. onDestroy takes down the popup before
 * unbinding.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.PopupWindow;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOriganizationBinding;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.util.ArrayList;
import java.util.List;

/**
 * 公益团体
 *
 * Organization list with one tab per category and a tag filter. The chosen tag goes to every page
 * over the bus as "ORGANIZATION_LIST_FILTER" (a null tag clears the filter), and each page reloads
 * with it.
 */
public class OrganizationActivity extends BaseActivity {

    /**
     * Set in onCreate and used by every later method; unbound in onDestroy.
     */
    private ActivityOriganizationBinding mBinding;

    /**
     * Null until the first filter tap, and set back to null in onDestroy.
     */
    private FilterOriganizationPopWindow mFilterPopWindow;

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only layoutFilter is given this listener, so the check passes on every tap.
            if (v == mBinding.layoutFilter) {
                showFilter();
            }
        }
    };

    private FilterOriganizationPopWindow.OnCompleteListener mFilterListener =
            new FilterOriganizationPopWindow.OnCompleteListener() {
                @Override
                public void onComplete(String[] tags) {
                    // The popup allows one tag at most; nothing selected clears the filter.
                    String tag = (tags != null && tags.length > 0) ? tags[0] : null;
                    // Example: tags {"x"} posts "x", while null or an empty array posts null.
                    RxBus.post(new BusData("ORGANIZATION_LIST_FILTER", tag));
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and returns its binding, which initView needs, so this must come
        // before initView.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_origanization);
        getSupportActionBar().setTitle(R.string.org_title_organization);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // The fragment order matches the title order below, so page i gets title i.
        fragments.add(OrganizationFragment.newInstance(OrganizationFragment.ORDER_BY_ALL));
        fragments.add(OrganizationFragment.newInstance(OrganizationFragment.ORDER_BY_SOCIAL));
        fragments.add(OrganizationFragment.newInstance(OrganizationFragment.ORDER_BY_SCHOOL));
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.org_tab_all));
        titles.add(getString(R.string.org_tab_social));
        titles.add(getString(R.string.org_tab_school));

        // The adapter gets the child fragment manager of this activity and holds the prebuilt
        // pages.
        mBinding.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments, titles));
        // Every page stays alive, so a filter posted on the bus reaches all of them.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        // Creates one tab per page, labelled from getPageTitle, and keeps the tab strip and the
        // pager in step.
        mBinding.layoutTab.setupWithViewPager(mBinding.viewPager);

        mBinding.layoutFilter.setOnClickListener(mListener);
    }

    private void showFilter() {
        // The popup loads the tags when it is created, so it is made once and reused.
        if (mFilterPopWindow == null) {
            mFilterPopWindow = new FilterOriganizationPopWindow(this, mFilterListener);
            mFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mBinding.viewShadow.setVisibility(View.GONE);
                }
            });
        }
        // Tapping the filter bar while the popup is open does nothing.
        if (!mFilterPopWindow.isShowing()) {
            // The shadow appears before the popup, and the dismiss listener above hides it again.
            mBinding.viewShadow.setVisibility(View.VISIBLE);
            mFilterPopWindow.showAsDropDown(mBinding.layoutTab);
        }
    }


    @Override
    protected void onDestroy() {
        if (mFilterPopWindow != null) {
            // The listener is cleared before dismiss so that closing the popup here does not touch
            // the binding that is unbound a few lines below.
            mFilterPopWindow.setOnDismissListener(null);
            mFilterPopWindow.dismiss();
            mFilterPopWindow.onDetach();
            mFilterPopWindow = null;
        }
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * Pages of the organization list with their tab titles.
     */
    private static class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments;
        private final List<String> mTitles;

        /**
         * Keeps the given lists, not copies; both must be the same length, since getCount uses
         * only the fragment list.
         */
        PageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView rather than creating one.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
