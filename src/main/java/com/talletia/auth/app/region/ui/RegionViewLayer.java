/*
 * Builds the region picker screen: on attach it inflates the activity layout through data binding,
 * wires the toolbar, the list adapter, the item click and the side bar, then listens to the view
 * model's observable region list and asks it to load regions. Insert events copy the whole list
 * into the local list the adapter reads. Tapping a row puts that region's getAlpha_2 value in the
 * result under AREA_ALPHA, sets RESULT_OK and finishes the activity.
 */
package com.talletia.auth.app.region.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.View;
import android.widget.AdapterView;

import com.talletia.auth.R;
import com.talletia.auth.app.region.viewmodel.IRegionViewModel;
import com.talletia.auth.app.region.viewmodel.RegionViewModel;
import com.talletia.auth.databinding.ActivityRegionBinding;
import com.talletia.auth.domain.db.Region;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;

import java.util.ArrayList;
import java.util.List;

public class RegionViewLayer extends BaseViewLayer<RegionViewModel> {
    private RegionAdapter mAdapter;
    /**
     * The same instance is given to the adapter, so it is updated in place instead of replacing
     * the adapter.
     */
    private List<Region> mRegionList;
    private BaseActivity mActivity;
    private IRegionViewModel mViewModel;
    private ActivityRegionBinding mBinding;

    private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mRegionList directly because the adapter reads this same list.
            Region region = mRegionList.get(position);
            Intent intent = new Intent();
            intent.putExtra("AREA_ALPHA", region.getAlpha_2());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    };

    @Override
    protected void onAttach(RegionViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Has to exist before init builds the adapter around it.
        mRegionList = new ArrayList<>();
        // Replaces the activity's content with the layout and returns its binding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_region);
        // init runs first because the list callback registered in initData uses mAdapter.
        init();
        initData();
    }

    private void init() {
        mActivity.setSupportActionBar(mBinding.toolbar);
        mAdapter = new RegionAdapter(mActivity, mRegionList);
        mBinding.regionLv.setAdapter(mAdapter);
        mBinding.regionLv.setOnItemClickListener(mItemListener);
        // The side bar is given the overlay text view and the list it works with.
        mBinding.sideBar.setDialogView(mBinding.listPositionTx);
        mBinding.sideBar.setListView(mBinding.regionLv);
    }

    private void initData() {
        mViewModel.addObservableDataChangeCallBack(new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {

            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                // Only insertions are handled, and the whole list is recopied from sender rather
                // than just the inserted range; one addAll of 200 regions gives one event and one
                // refresh.
                if (sender != null) {
                    mRegionList.clear();
                    mRegionList.addAll(sender);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {

            }
        });
        // Called after the callback is registered, so the insert event from loading reaches it.
        mViewModel.getRegions();
    }

    @Override
    protected void onDetach() {
        // Releases the data binding when the view layer detaches.
        mBinding.unbind();
    }
}
