/*
 * Hosts one summary list fragment, chosen from two boolean intent extras, and shows the matching
 * title. onCreate reads the flags, sets the title bar, stores the fragment manager in the static
 * fm and then places the fragment in R.id.simple_fragment. fm must be assigned before initFragment
 * runs, since changeFragment reads it.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.uiframe.UMengAnalysisFragmentActivity;
import com.talletia.volunteer.R;
import com.talletia.volunteer.fragment.OtherSummaryListFragment;
import com.talletia.volunteer.fragment.SummaryListFragment;

public class SummaryListActivity extends UMengAnalysisFragmentActivity {

    /**
     * Static, so each new instance's onCreate overwrites it.
     */
    public static FragmentManager fm;
    private TextView middleTitleBar;
    private ImageView rightTitleBar;
    private boolean isFromMineView;
    private boolean isFromFriendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_list);
        findViewByIds();
        // 是从"我的"页面进来的
        isFromMineView = getIntent().getBooleanExtra("is_from_mine_view", false);

        // 从好友那里跳过来
        isFromFriendView = getIntent().getBooleanExtra("is_from_frient_view",
                false);

        initViews();
        Fragment fragment = getFragment();
        fm = getSupportFragmentManager();
        initFragment(fragment);
    }

    private Fragment getFragment() {
        Fragment fragment = null;
        // SummaryListFragment is used only when neither flag is set; either flag selects
        // OtherSummaryListFragment.
        if (isSummaryList()) {
            fragment = new SummaryListFragment();
        } else {
            fragment = new OtherSummaryListFragment();
        }
        return fragment;
    }

    private boolean isSummaryList() {
        return !isFromMineView && !isFromFriendView;
    }

    private void findViewByIds() {
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
    }

    private void initViews() {
        int title = getTitleResId();
        middleTitleBar.setText(title);
        rightTitleBar.setVisibility(View.INVISIBLE);
    }

    private int getTitleResId() {
        int title;
        // The friend flag is checked first, so when both flags are set the title is
        // publish_summary.
        if (isFromFriendView) {
            title = R.string.publish_summary;
        } else if (isFromMineView) {
            title = R.string.my_summary;
        } else {
            title = R.string.volunteer_summary;
        }
        return title;
    }

    private void initFragment(Fragment f) {
        changeFragment(f, true);
    }

    private void changeFragment(Fragment f, boolean init) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.simple_fragment, f);
        // With init true the placement skips the back stack, so Back finishes the activity instead
        // of leaving an empty container; with init false the swap could be undone with Back.
        if (!init) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void back(View v) {
        finish();
    }

}
