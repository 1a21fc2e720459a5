/*
 * Shows three campaign lists in a pager under tabs and opens a filter popup for whichever list is
 * on screen. The current page position links the two: the adapter uses it to index PAGE_ORDERS
 * when it builds each fragment, and the filter menu uses it to pick which popup to show. Each
 * popup is created on first use and cached by that order value. onDestroy dismisses and detaches
 * every cached popup before unbinding the layout.
 */
package com.ralrerel.welfare.main.app.campaign.recruit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityRecruitCampaignBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.FilterCampaignPopWindow;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 活动招募页面：三个标签页（最新、热门、附近）各显示一个招募活动列表，
 * 右上角“筛选”按当前标签页的列表弹出筛选框
 */
public class RecruitCampaignActivity extends BaseActivity {

    private static final int MENU_ID_FILTER = 1;

    /**
     * 标签页的排序方式，与标题一一对应
     */
    private static final int[] PAGE_ORDERS = {
            RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME,
            RecruitCampaignFragment.ORDER_BY_READ_NUMBER,
            RecruitCampaignFragment.ORDER_BY_DISTANCE};
    /**
     * Must have the same length and order as PAGE_ORDERS, because getPageTitle indexes it with
     * every position up to PAGE_ORDERS.length.
     */
    private static final int[] PAGE_TITLES = {
            R.string.campaign_tab_latest,
            R.string.campaign_tab_hot,
            R.string.campaign_tab_nearby};

    private ActivityRecruitCampaignBinding mBinding;
    /**
     * 每个列表（排序方式）一个筛选弹窗，保留各自的筛选条件
     */
    private SparseArray<FilterCampaignPopWindow> mFilterWindows = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recruit_campaign);
        getSupportActionBar().setTitle(R.string.campaign_recruit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With three pages the limit is 2, so no page's fragment view is torn down while the user
        // switches tabs.
        mBinding.viewPager.setOffscreenPageLimit(PAGE_ORDERS.length - 1);
        mBinding.viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ID_FILTER, Menu.NONE, R.string.campaign_filter)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_FILTER:
                // Example: on the second tab getCurrentItem returns 1, so the popup for
                // ORDER_BY_READ_NUMBER opens.
                showFilterWindow(PAGE_ORDERS[mBinding.viewPager.getCurrentItem()]);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void showFilterWindow(int orderBy) {
        FilterCampaignPopWindow window = mFilterWindows.get(orderBy);
        if (window == null) {
            window = new FilterCampaignPopWindow(this, orderBy);
            mFilterWindows.put(orderBy, window);
        }
        // Drops down directly below the tab bar, over the list area.
        window.showAsDropDown(mBinding.tabLayout);
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < mFilterWindows.size(); i++) {
            FilterCampaignPopWindow window = mFilterWindows.valueAt(i);
            window.dismiss();
            // Both calls are needed: a popup that is still showing is closed first, and then its
            // tag load and click bindings are released.
            window.onDetach();
        }
        mFilterWindows.clear();
        mBinding.unbind();
        super.onDestroy();
    }

    private class PageAdapter extends FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Runs only when the FragmentManager has no fragment for this position yet; null is
            // passed where the single-organization screen passes an organization id.
            return RecruitCampaignFragment.newInstance(PAGE_ORDERS[position], null);
        }

        @Override
        public int getCount() {
            return PAGE_ORDERS.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(PAGE_TITLES[position]);
        }
    }
}
