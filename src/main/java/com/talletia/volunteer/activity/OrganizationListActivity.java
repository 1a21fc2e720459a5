/*
 * Hosts a single OrganizationListFragment in the simple_fragment container, under a title bar that
 * shows the campaign_base string with the right-hand button hidden.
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
import com.talletia.volunteer.fragment.OrganizationListFragment;

public class OrganizationListActivity extends UMengAnalysisFragmentActivity {

    private TextView middleTitleBar;
    private ImageView rightTitleBar;

    /**
     * Public and static so that other classes can reach it. It is assigned in onCreate, before
     * changeFragment first uses it.
     */
    public static FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_list);
        findViewByIds();
        initViews();
        fm = getSupportFragmentManager();
        initFragment(new OrganizationListFragment());
    }

    private void findViewByIds() {
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
    }

    private void initViews() {
        middleTitleBar.setText(R.string.campaign_base);
        rightTitleBar.setVisibility(View.INVISIBLE);
    }

    private void initFragment(Fragment f) {
        changeFragment(f, true);
    }

    /**
     * For the first fragment (init true) the replace skips the back stack, so Back finishes the
     * activity instead of leaving an empty container. Other calls add the replace to the back
     * stack.
     */
    private void changeFragment(Fragment f, boolean init) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.simple_fragment, f);
        if (!init) {
            ft.addToBackStack(null);

        }
        ft.commit();
    }

    /**
     * Finishes the activity. Its public signature taking a View is the form an XML onClick handler
     * needs.
     */
    public void back(View v) {
        finish();
    }
}
