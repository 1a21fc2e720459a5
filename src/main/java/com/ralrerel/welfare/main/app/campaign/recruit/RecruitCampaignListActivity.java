/*
 * Reuses the recruit layout to show one campaign list for a single organization, read from the
 * TITLE and ORGANIZATION_ID intent extras. The pager gets a one-page adapter whose fragment is
 * ordered by signup end time and receives the organization id. This screen has no filter menu.
 */
package com.ralrerel.welfare.main.app.campaign.recruit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityRecruitCampaignBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.RecruitCampaignFragment;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 某个团体的活动列表（TITLE 为标题，ORGANIZATION_ID 为团体 objectId）
 */
public class RecruitCampaignListActivity extends BaseActivity {

    private ActivityRecruitCampaignBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String title = getIntent().getStringExtra("TITLE");
        // Either extra may be missing; a null id is passed to the fragment unchanged.
        final String organizationId = getIntent().getStringExtra("ORGANIZATION_ID");

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recruit_campaign);
        // TextUtils.isEmpty covers both null and "", so a missing or blank title falls back to the
        // default recruit title.
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? getString(R.string.campaign_recruit) : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One list only, so the tabs are hidden and the pager holds a single page.
        mBinding.tabLayout.setVisibility(View.GONE);
        // The extras are captured as final locals, so getItem builds the same fragment whenever
        // the manager asks for one.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return RecruitCampaignFragment.newInstance(RecruitCampaignFragment.ORDER_BY_SIGNUP_END_TIME, organizationId);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }


    @Override
    protected void onDestroy() {
        mBinding.unbind();
        super.onDestroy();
    }
}
