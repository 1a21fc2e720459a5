/*
 * Overrides SummaryListFragment's view setup to back a new SummaryAdapter with an empty list
 * inside the refresh layout.
 */
package com.talletia.volunteer.fragment;

import java.util.ArrayList;

public class OtherSummaryListFragment extends SummaryListFragment {

	@Override
	protected void initView() {
		infos = new ArrayList<>();
		adapter = new SummaryAdapter(infos);
		mRefreshLayout.setChildView(listView);
		listView.setAdapter(adapter);
	}
}
