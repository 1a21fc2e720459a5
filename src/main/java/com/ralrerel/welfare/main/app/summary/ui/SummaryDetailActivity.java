/*
 * Wires the summary detail screen to its view model. onCreate builds the view model with a fresh
 * view layer, binds it and then asks it to load the summary; onDestroy unbinds it before the base
 * class tears down. Clicks on the share entry and every activity result are handed to the view
 * model, and isNeedShare answers true to the ShareActivity hook.
 */
package com.ralrerel.welfare.main.app.summary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.summary.ui.viewlayer.SummaryDetailViewLayer;
import com.ralrerel.welfare.main.app.summary.viewmodel.ISummaryDetailViewModel;
import com.ralrerel.welfare.main.app.summary.viewmodel.SummaryDetailViewModel;
import com.talletia.core.component.activity.ShareActivity;

/**
 * 活动总结详情: hosts the summary detail view model for the summary named by the SUMMARY_ID
 * extra. The action bar carries the back arrow and a share entry.
 */
public class SummaryDetailActivity extends ShareActivity
{
    /**
     * Item id matched in onOptionsItemSelected; any other id, such as the home arrow, falls
     * through to the base class.
     */
    private static final int MENU_SHARE = 1;

    private ISummaryDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mViewModel = new SummaryDetailViewModel(this, new SummaryDetailViewLayer());
        mViewModel.bind();
        mViewModel.loadSummaryDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem share = menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share);
        // SHOW_AS_ACTION_ALWAYS keeps share as an icon in the action bar rather than in the
        // overflow menu.
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case MENU_SHARE:
                mViewModel.onShareClick();
                // Returning true marks the click as handled, so the base class does not also act
                // on it.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The write-comment screen returns here; the view model reloads the summary on success.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isNeedShare()
    {
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Unbinding comes before super.onDestroy, so the view model lets go of the screen while
        // the activity is still intact.
        mViewModel.unbind();
        super.onDestroy();
    }
}
