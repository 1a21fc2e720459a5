/*
 * Discovery screen that shows three child pages (ranking, featured and friends) in a ViewPager
 * linked to a tab bar. onCreateView inflates the binding, hands its root to the base class through
 * setRootView, and then initView builds the pages and connects the tabs.
 */
package com.ralrerel.welfare.main.app.main.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentDiscoveryBinding;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedFragment;
import com.ralrerel.welfare.main.app.friends.ui.FriendFragment;
import com.ralrerel.welfare.main.app.ranking.ui.RankingFragment;
import com.talletia.core.component.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面Fragment
 */

public class DiscoveryFragment extends BaseFragment
{
    private FragmentDiscoveryBinding  mBinding;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static DiscoveryFragment newInstance(){
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        return discoveryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery, container, false);

        setRootView(mBinding.getRoot());
        initView();
        return getRootView();
    }

    private void initView(){
        // The fragments list and titleList must stay in the same order and have the same length,
        // because getPageTitle reads titleList at the adapter's position.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(RankingFragment.newInstance());
        fragments.add(FeaturedFragment.newInstance());
        fragments.add(FriendFragment.newInstance());
        final String[] titleList = new String[]{"榜单", "精选", "好友"};

        // The child fragment manager is used, so these pages are kept by this fragment rather
        // than by the activity.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }

            @Override
            public int getCount()
            {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return titleList[position];
            }

        });

        mBinding.viewPager.setCurrentItem(0);
        // With only three pages, a limit of 3 on each side of the current page keeps every page
        // alive once it has been created.
        mBinding.viewPager.setOffscreenPageLimit(3);
        // Runs after the adapter is set, because the tabs are built from the adapter's count and
        // page titles.
        mBinding.layoutTab.setupWithViewPager(mBinding.viewPager);
    }
}
