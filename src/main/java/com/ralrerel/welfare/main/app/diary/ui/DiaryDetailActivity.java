package com.ralrerel.welfare.main.app.diary.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ralrerel.welfare.main.app.diary.ui.viewlayer.DiaryDetailViewLayer;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryDetailViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.DiaryDetailViewModel;
import com.talletia.core.component.activity.ShareActivity;

/**
 * 日记详情: hosts the diary detail view model for the diary named by the DIARY_ID extra.
 */
public class DiaryDetailActivity extends ShareActivity
{
    private IDiaryDetailViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view model receives the layer created here and works with it from bind() to
        // unbind().
        mViewModel = new DiaryDetailViewModel(this, new DiaryDetailViewLayer());
        // bind() comes before loadIntent(), so the loaded diary reaches a bound layer.
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The write-comment screen returns here; the view model reloads the diary on success.
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isNeedShare()
    {
        // Returning true lets ShareActivity treat this screen as one that can be shared.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // The view model is unbound before the activity's own teardown runs.
        mViewModel.unbind();
        super.onDestroy();
    }
}
