/*
 * Overrides only the view setup of DailyListFragment: a new DailyAdapter is backed by an empty
 * list, the list view is handed to the refresh layout, and the title bar shows the diary title
 * with both side icons hidden.
 */
package com.talletia.volunteer.fragment;

import android.view.View;

import com.talletia.volunteer.R;

import java.util.ArrayList;

public class OtherDiaryListFragment extends DailyListFragment {

	@Override
	protected void initView() {
		if (getArguments() != null && getArguments().getBoolean("is_fragment")) {
			titleBarLayout.setVisibility(View.VISIBLE);
		}
		infos = new ArrayList<>();
		adapter = new DailyAdapter(infos);
		mRefreshLayout.setChildView(listView);
		listView.setAdapter(adapter);
		titleRight.setVisibility(View.INVISIBLE);
		titleLeft.setVisibility(View.INVISIBLE);
		titleMiddle.setText(R.string.volunteer_diarys);
	}
}
