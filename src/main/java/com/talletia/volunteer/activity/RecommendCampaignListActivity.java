/*
 * Hosts a campaign list fragment under a title bar whose right icon is hidden. onCreate sets the
 * layout and title bar, stores the support FragmentManager in the static fm field and only then
 * installs the fragment, because changeFragment reads fm.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.uiframe.UMengAnalysisFragmentActivity;
import com.talletia.volunteer.R;
import com.talletia.volunteer.fragment.CampaignListFragment;

public class RecommendCampaignListActivity extends UMengAnalysisFragmentActivity{

    //标题栏样式
    private TextView middleTitleBar;
    private ImageView rightTitleBar;


    //碎片管理
    public static FragmentManager fm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_recommend_list);
        findViewByIds();
        initViews();
        fm = getSupportFragmentManager();
        initFragment();
    }


    private void findViewByIds(){
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);

    }
    private void initViews(){
        middleTitleBar.setText(R.string.campaign_list);
        rightTitleBar.setVisibility(View.INVISIBLE);
    }
    private void initFragment(){
        // The flag arrives as a string. Boolean.parseBoolean gives true only for "true" in any
        // letter case, and a missing or empty extra leaves false.
        String nonExpiredCampaignFlag = getIntent().getStringExtra("intent_nonexpired_campaign");
        boolean isGetNonExpiredCampaigns = false;
        if (!TextUtils.isEmpty(nonExpiredCampaignFlag)) {
            isGetNonExpiredCampaigns = Boolean.parseBoolean(nonExpiredCampaignFlag);
        }
        changeFragment(new CampaignListFragment(isGetNonExpiredCampaigns),true);
    }
    private void changeFragment(Fragment f, boolean init){

        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.simple_fragment, f);
        // The first fragment is not put on the back stack, so the back key leaves the activity
        // instead of popping to an empty container.
        if(!init){
            ft.addToBackStack(null);
        }
        ft.commit();
    }


    public void back(View view) {
        finish();
    }



}
