/*
 * Shows two pages of CampaignShowFragment, one per sign-up status, in a ViewPager with two tab
 * views above it. Tapping a tab moves the pager, and swiping updates which tab is selected; both
 * paths go through refreshBtnStatus, and every call passes one true and one false, so one tab is
 * selected at a time. The title starts as the check-sign-person text and gets a value appended
 * whenever an RxBus event of type CAMPAIGN_SHOW_SIGNUP_COUNT arrives. That subscription and the
 * binding are released in onDestroy.
 */
package com.ralrerel.welfare.main.app.me;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignShowBinding;
import com.ralrerel.welfare.main.app.me.adapter.ViewPageAdapter;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class CampaignShowActivity extends BaseActivity
{
    private ActivityCampaignShowBinding mBinding;

    private Subscription mCampaignSignupSub;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_campaign_show);
        initView();
        initData();
    }

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {

        }

        @Override
        public void onPageSelected(int position)
        {
            // Mirrors the page index onto the tabs: 0 is the signed list and 1 is the unsigned
            // list; any other index leaves the tabs unchanged.
            switch (position)
            {
                case 0:
                    refreshBtnStatus(true, false);
                    break;
                case 1:
                    refreshBtnStatus(false, true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    private void initView()
    {
        // The right title-bar action is hidden, and the left one closes the screen.
        mBinding.layoutTitleBar.titleBarRight.setVisibility(View.GONE);
        mBinding.layoutTitleBar.titleBarText.setText(R.string.check_sign_person);
        mBinding.layoutTitleBar.titleBarLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Checks which view was clicked by identity. Selecting the tab first and then setting
            // the pager item may also fire onPageSelected, which applies the same tab state again.
            if (v == mBinding.tvSign)
            {
                refreshBtnStatus(true, false);
                mBinding.vpShow.setCurrentItem(0);
            }
            else if (v == mBinding.tvUnsign)
            {
                refreshBtnStatus(false, true);
                mBinding.vpShow.setCurrentItem(1);
            }
        }
    };

    private void initData()
    {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.clear();
        // Order matters: index 0 is the signed list and index 1 the unsigned list, matching the
        // tabs and the switch in onPageSelected.
        fragments.add(CampaignShowFragment.newInstance(CampaignShowFragment.TYPE_CAMPAIFN_SIGN));
        fragments.add(CampaignShowFragment.newInstance(CampaignShowFragment.TYPE_CAMPAIFN_UNSIGN));
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments);
        mBinding.vpShow.setAdapter(adapter);
        // A limit equal to the page count keeps both fragments alive while the other page is
        // shown, so neither is rebuilt and reloaded when switching tabs.
        mBinding.vpShow.setOffscreenPageLimit(fragments.size());
        mBinding.vpShow.addOnPageChangeListener(mPagerChangeListener);
        mBinding.tvSign.setOnClickListener(mListener);
        mBinding.tvUnsign.setOnClickListener(mListener);
        // The tab state is set directly here rather than relying on the page-change listener for
        // the first page.
        mBinding.vpShow.setCurrentItem(0);
        refreshBtnStatus(true, false);
        mCampaignSignupSub = RxBus.subscribe(new Action1<BusData>()
        {
            @Override
            public void call(BusData busData)
            {
                if (busData != null && "CAMPAIGN_SHOW_SIGNUP_COUNT".equals(busData.getType()))
                {
                    // The payload is cast to String and appended directly to the title text; for
                    // example, a payload of "(5)" gives the title followed by "(5)". A non-String
                    // payload would throw ClassCastException.
                    String str = (String)busData.getData();
                    mBinding.layoutTitleBar.titleBarText.setText(getString(R.string.check_sign_person) + str);
                }
            }
        });
    }

    private void refreshBtnStatus(boolean sign, boolean unsign)
    {
        mBinding.tvSign.setSelected(sign);
        mBinding.tvUnsign.setSelected(unsign);
    }

    @Override
    protected void onDestroy()
    {
        // Unsubscribing before the binding is unbound keeps a late bus event from touching
        // released views.
        if (mCampaignSignupSub != null)
        {
            mCampaignSignupSub.unsubscribe();
        }
        mBinding.unbind();
        super.onDestroy();
    }
}
