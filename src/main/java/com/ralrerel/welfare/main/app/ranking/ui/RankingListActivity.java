package com.ralrerel.welfare.main.app.ranking.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityFragmentContainerBinding;
import com.talletia.core.component.activity.BaseActivity;

/**
 * Full ranking list. Extra RANKING_TYPE: 1 ranks volunteers by campaigns taken part in, 2 ranks
 * leaders by campaigns published; RankingListFragment does the loading.
 */
public class RankingListActivity extends BaseActivity {

    public static final int TYPE_VOLUNTEER = 1;

    public static final int TYPE_LEADER = 2;

    private ActivityFragmentContainerBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_container);
        // A missing extra means the volunteer ranking.
        int type = getIntent().getIntExtra("RANKING_TYPE", TYPE_VOLUNTEER);
        // Only TYPE_LEADER gets the leader title; any other number gets the volunteer title. The
        // fragment still receives the number as given.
        getSupportActionBar().setTitle(type == TYPE_LEADER ? R.string.ranking_leader : R.string.ranking_volunteer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RankingListFragment.newInstance(type))
                    .commit();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate before the base class finishes tearing down.
        mBinding.unbind();
        super.onDestroy();
    }
}
