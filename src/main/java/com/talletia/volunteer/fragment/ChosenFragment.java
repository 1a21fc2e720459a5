/*
 * Builds a two-page screen where custom tab buttons in a TabWidget and a ViewPager of child
 * fragments stay in sync. Setup runs in onActivityCreated in a fixed order: find views, size the
 * title and tab arrays, then build the tabs and the pager, which index those arrays. A tab click
 * logs an analytics event, moves the pager and flips the two buttons' chosen state. A swipe
 * updates the TabWidget index and the same chosen state from onPageSelected.
 */
package com.talletia.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.view.TabHostLayout;

public class ChosenFragment extends Fragment {


	private ImageView titleBack;
	private ImageView titleRight = null;




    private MyPagerAdapter mPagerAdapter;

    private TabWidget mTabWidget;
    /**
     * Same length as tabTitle. The click listener matches the clicked view by identity against
     * these entries.
     */
    private TabHostLayout[] mTabs;
    private String[] tabTitle;
    private ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_chosen, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Runs after onCreateView, so getView() is non-null here.
    	findViewByIds();
        initDatas();
        initViews();
    }

    private void findViewByIds() {
        mTabWidget = (TabWidget) getView().findViewById(R.id.tabWidget1);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewPager1);
        titleBack = (ImageView)getView().findViewById(R.id.title_bar_left);
        titleRight = (ImageView)getView().findViewById(R.id.title_bar_right);
    }

    private void initDatas() {
        tabTitle = new String[]{getString(R.string.campaign_recruit), getString(R.string.campaign_summary)};
        // Only allocates the array. Its entries stay null until initViews fills them.
        mTabs = new TabHostLayout[tabTitle.length];
    }

    private void initViews() {

    	// The title bar icons are hidden on this screen.
    	titleBack.setVisibility(View.INVISIBLE);
    	titleRight.setVisibility(View.INVISIBLE);

        // No strip is drawn; the selected look comes from setChoose alone.
        mTabWidget.setStripEnabled(false);
        mTabs[0] = createTabButton(tabTitle[0]);
        refreshSelectedBtn(mTabs[0]);
        mTabWidget.addView(mTabs[0]);
        mTabs[0].setOnClickListener(mTabClickListener);

        mTabs[1] = createTabButton(tabTitle[1]);
        refreshUnselectedBtn(mTabs[1]);
        mTabWidget.addView(mTabs[1]);
        mTabs[1].setOnClickListener(mTabClickListener);

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        // Tab 0 matches the pager's initial position 0 and the button states set above.
        mTabWidget.setCurrentTab(0);
    }

    private TabHostLayout createTabButton(String text) {
        TabHostLayout button = new TabHostLayout(getActivity());
        button.setFocusable(true);
        button.setText(text);
        button.setOnClickListener(mTabClickListener);
        return button;
    }


    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking tab 1 sets the pager to 1. Because the page changes, onPageSelected(1) also
            // fires and applies the same button states, so the result matches either way.
            if(v == mTabs[0]) {

				UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "cp_tab_campaigns");

				mViewPager.setCurrentItem(0);

                refreshSelectedBtn(mTabs[0]);
                refreshUnselectedBtn(mTabs[1]);
            }else if (v == mTabs[1]) {

				UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(), "cp_tab_summarys");


                mViewPager.setCurrentItem(1);

                refreshSelectedBtn(mTabs[1]);
                refreshUnselectedBtn(mTabs[0]);
            }
        }
    };

    private void refreshUnselectedBtn(TabHostLayout v) {
        TabHostLayout button = v;
        button.setChoose(false);
    }

    private void refreshSelectedBtn(TabHostLayout v) {
        TabHostLayout button = v;
        button.setChoose(true);
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            mTabWidget.setCurrentTab(position);

            // Only positions 0 and 1 occur, since getCount returns 2.
            switch (position) {
                case 0:
                    refreshSelectedBtn(mTabs[0]);
                    refreshUnselectedBtn(mTabs[1]);
                    break;
                case 1:
                    refreshSelectedBtn(mTabs[1]);
                    refreshUnselectedBtn(mTabs[0]);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The state adapter can destroy and re-create pages, so getItem returns a new fragment each
     * time it is asked.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for positions above 1. getCount keeps positions in the range 0 to 1.
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = new CampaignListFragment();
                    break;
                case 1:
                    fragment = new SummaryListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count follows the titles, so a third title would need its own case in getItem
            // and a third tab button.
            return tabTitle.length;
        }
    }

}
