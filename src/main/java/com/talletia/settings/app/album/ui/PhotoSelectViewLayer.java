/*
 * Builds and drives the picker's views for a PhotoSelectViewModel. On attach it inflates
 * activity_photo_select as the activity's content and sets up a four-column grid whose
 * PhotoSelectAdapter reads the view model's item list. It also registers callbacks so entity and
 * list changes reach the views. One click listener serves the complete button and the grid cells,
 * forwarding to complete or onPhotoItemClick. onDetach releases the click event and the binding.
 */
package com.talletia.settings.app.album.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.app.album.ui.adapter.PhotoSelectAdapter;
import com.talletia.settings.app.album.viewmodel.IPhotoSelectViewModel;
import com.talletia.settings.app.album.viewmodel.PhotoSelectViewModel;
import com.talletia.settings.databinding.ActivityPhotoSelectBinding;
import com.talletia.settings.domain.ui.PhotoSelectEntity;
import com.talletia.settings.domain.ui.PhotoSelectItemEntity;

public class PhotoSelectViewLayer extends BaseViewLayer<PhotoSelectViewModel> {
    private AppCompatActivity mAppCompatActivity;
    private ActivityPhotoSelectBinding mBinding;
    private PhotoSelectAdapter mAdapter;
    private IPhotoSelectViewModel mViewModel;
    private IEvent mDoneEvent;

    /**
     * A new type is pushed to the adapter and sets the complete button's visibility. A change of
     * total or selected count rewrites the button text: for example, total 9 with 3 selected gives
     * "(3/9)". The text is left as it is when total is 0 or below the selected number.
     */
    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            PhotoSelectEntity source = (PhotoSelectEntity) sender;
            if (BR.type == propertyId) {
                mAdapter.setType(source.getType());
                setCompleteButton(source.getType());
            } else if (BR.total == propertyId || BR.selectedNumber == propertyId) {
                int total = source.getTotal();
                int number = source.getSelectedNumber();
                if (total > 0 && total >= number) {
                    mBinding.complete.setText("(" + number + "/" + total + ")");
                }
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBinding.complete == v) {
                mViewModel.complete();
            } else {
                // Grid cells carry their PhotoSelectItemEntity as the view tag, set by
                // ViewHolder.setTag on both the cell root and its picker button.
                PhotoSelectItemEntity entity = (PhotoSelectItemEntity) v.getTag();
                mViewModel.onPhotoItemClick(entity);
            }
        }
    };


    @Override
    protected void onAttach(PhotoSelectViewModel viewModel) {
        super.onAttach(viewModel);
        // The activity comes from the view model, so the view model must already hold its
        // container when this layer attaches.
        mAppCompatActivity = viewModel.getContainer();
        mViewModel = viewModel;
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_photo_select);
        // Order matters: initView creates mAdapter, which initDataBinding hands to the list
        // callback, and initEvent uses the inflated complete button.
        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // Relies on onAttach having run, since mDoneEvent and mBinding are only set there.
        mDoneEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        mAppCompatActivity.setSupportActionBar(mBinding.toolbar);
        mBinding.photoList.setHasFixedSize(true);
        // Four columns, matching the adapter, which sizes each cell to a quarter of the screen
        // width.
        GridLayoutManager layoutManager = new GridLayoutManager(mAppCompatActivity, 4);
        mBinding.photoList.setLayoutManager(layoutManager);
        int type = mViewModel.getPhotoSelectEntity().getType();
        // The adapter gets the view model's observable list itself, so items that loadPhotos
        // appends later show up through the list callback registered in initDataBinding.
        mAdapter = new PhotoSelectAdapter(mAppCompatActivity, mViewModel.getPhotoSelectEntity().getEntities(), type);
        mAdapter.setListener(listener);
        mBinding.photoList.setAdapter(mAdapter);

    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
        // Connects changes in the entity's item list to mAdapter, so set and add calls in the view
        // model refresh the grid.
        mViewModel.addListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    private void initEvent() {
        mDoneEvent = ViewEventAdapter.onClick(mBinding.complete, listener);
    }

    private void setCompleteButton(int type) {
        // In avatar mode a tap on a photo goes straight to cropping, so there is nothing to
        // confirm.
        if (PhotoSelectActivity.TYPE_AVATAR_SELECT == type) {
            // 隐藏"完成"按钮
            mBinding.complete.setVisibility(View.GONE);
        } else {
            mBinding.complete.setVisibility(View.VISIBLE);
        }
    }
}
