/*
 * Builds and drives the diary-writing screen: it inflates the layout through data binding, shows
 * the view model's content list in a RecyclerView, and turns clicks into view model calls.
 * onAttach fixes the order: binding first, then the adapter and delete dialog, then the view model
 * callbacks that need the adapter, then the four click events. Changes come back as property
 * callbacks for the title text and cover image, and as list callbacks that refresh the adapter.
 * onDetach releases the click events and the binding.
 */
package com.ralrerel.welfare.main.app.diary.ui.viewlayer;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityWriteDiaryBinding;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryEntity;
import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;
import com.ralrerel.welfare.main.app.diary.ui.adapter.WriteDiaryAdapter;
import com.ralrerel.welfare.main.app.diary.viewmodel.IWriteDiaryViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.WriteDiaryViewModel;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class WriteDiaryViewLayer extends BaseViewLayer<WriteDiaryViewModel> {


    /**
     * Handles returned by ViewEventAdapter.onClick, kept so that onDetach can unbind each click
     * listener; all four are null before onAttach and after onDetach.
     */
    private IEvent mNextEvent;
    private IEvent mEditTitleEvent;
    private IEvent mSwitchCoverEvent;
    private IEvent mAddTailEvent;

    private WriteDiaryAdapter mAdapter;
    private AlertDialog mDeleteDialog;

    private AppCompatActivity mActivity;

    private ActivityWriteDiaryBinding mBinding;
    private IWriteDiaryViewModel mViewModel;


    /**
     * 监听title和cover的变化
     */
    private Observable.OnPropertyChangedCallback mPropertyChangedCallback = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The cast assumes every observable reporting here is a WriteDiaryEntity; any other
            // source throws ClassCastException.
            WriteDiaryEntity writeDiaryEntity = (WriteDiaryEntity) observable;
            if (i == BR.title) {
                mBinding.tvTitle.setText(writeDiaryEntity.getTitle());
            } else if (i == BR.coverUri) {
                // Fresco decodes the cover downsampled toward 320 by 320 pixels instead of at full
                // size, which keeps memory low for a thumbnail.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(writeDiaryEntity.getCoverUri()))
                        .setResizeOptions(new ResizeOptions(320, 320))
                        .build();
                // Passing the current controller lets Fresco reuse it rather than allocate a new
                // one on every cover change.
                DraweeController mDraweeController = Fresco.newDraweeControllerBuilder
                        ().setOldController(mBinding.ivCover.getController())
                        .setImageRequest(request).build();
                mBinding.ivCover.setController(mDraweeController);
            }
        }
    };


    /**
     * WriteDiaryAdapter中的点击事件（删除，插入照片等）
     */
    private View.OnClickListener mAdapterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each item view carries its WriteDiaryListEntity in its tag, so this handler never
            // needs the adapter position.
            if (view.getId() == R.id.iv_up) {
                WriteDiaryListEntity listEntity = (WriteDiaryListEntity) view.getTag();
                mViewModel.moveUpEntity(listEntity);
            } else if (view.getId() == R.id.iv_down) {
                WriteDiaryListEntity listEntity = (WriteDiaryListEntity) view.getTag();
                // The down arrow calls moveUpDown, the counterpart of moveUpEntity above.
                mViewModel.moveUpDown(listEntity);
            } else if (view.getId() == R.id.iv_delete) {
                WriteDiaryListEntity listEntity = (WriteDiaryListEntity) view.getTag();
                // The target is stored before the dialog opens because deleteContent takes no
                // argument; the isShowing check keeps quick repeated taps from showing the dialog
                // twice.
                mViewModel.setDeleteEntity(listEntity);
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
            } else if (view.getId() == R.id.iv_add_head) {
                WriteDiaryListEntity listEntity = (WriteDiaryListEntity) view.getTag();
                // The index is the item's position in the content list, so the third item gives 2;
                // an entity not found in the list gives -1.
                mViewModel.gotoPhotoSelectActivity(mViewModel.getContentList()
                        .indexOf(listEntity));
            } else if (view.getId() == R.id.tv_content) {
                WriteDiaryListEntity listEntity = (WriteDiaryListEntity) view.getTag();
                mViewModel.gotoPhotoDescriptionActivity(mViewModel.getContentList()
                        .indexOf(listEntity));
            }
        }
    };

    /**
     * 点击事件（下一步，标题变化，封面变化，末尾添加照片）
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mBinding.btnNext) {
                mViewModel.gotoDiaryPreviewActivity();
            } else if (view == mBinding.tvTitle) {
                mViewModel.gotoWriteDiaryTitleActivity();
            } else if (view == mBinding.ivSwitchCover) {
                mViewModel.gotoSelectCoverActivity();
            } else if (view == mBinding.ivAddTail) {
                // Passing the list size targets the slot after the last item: with 3 items the
                // position is 3.
                mViewModel.gotoPhotoSelectActivity(mViewModel.getContentList()
                        .size());
            }
        }
    };

    /**
     * 删除内容的弹框监听事件
     */
    private DialogInterface.OnClickListener mDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    mViewModel.deleteContent();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
            // The dialog is dismissed after either button. Because it is cancelable, a back press
            // or an outside tap also closes it without calling this listener.
            dialog.dismiss();
        }
    };

    @Override
    protected void onAttach(WriteDiaryViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView both inflates the layout and installs it as the activity's content, so
        // the binding exists before the init steps below use it.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_write_diary);
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // Click events and the binding are released and nulled, so a second onDetach without a new
        // onAttach would throw NullPointerException.
        mNextEvent.unbind();
        mNextEvent = null;
        mEditTitleEvent.unbind();
        mEditTitleEvent = null;
        mSwitchCoverEvent.unbind();
        mSwitchCoverEvent = null;
        mAddTailEvent.unbind();
        mAddTailEvent = null;
        mBinding.unbind();
        mBinding = null;
    }

    private void initView() {
        mActivity.setSupportActionBar(mBinding.toolbar);
        mAdapter = new WriteDiaryAdapter(mActivity, mViewModel.getContentList(), mAdapterListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mBinding.list.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not dispatch nested scroll events to a
        // scrolling parent; auto-measure above lets it size to its content.
        mBinding.list.setNestedScrollingEnabled(false);
        mBinding.list.setAdapter(mAdapter);
        mBinding.list.setFocusable(false);
        mDeleteDialog = new AlertDialog.Builder(mActivity).setCancelable(true)
                .setMessage("确认删除这条内容？").setNegativeButton("取消", mDialogListener)
                .setPositiveButton("确定", mDialogListener).create();
    }

    private void initDataBinding() {
        // The property callback receives title and cover changes; the list callback applies
        // content list changes to the adapter created in initView.
        mViewModel.addPropertyChangedCallback(mPropertyChangedCallback);
        mViewModel.addListChangedCallback(new RecyclerViewAdapterChangedCallback
                (mAdapter));
    }

    private void initEventBinding() {
        mNextEvent =
                ViewEventAdapter.onClick(mBinding.btnNext, mListener);
        mEditTitleEvent =
                ViewEventAdapter.onClick(mBinding.tvTitle, mListener);
        mSwitchCoverEvent =
                ViewEventAdapter.onClick(mBinding.ivSwitchCover, mListener);
        mAddTailEvent =
                ViewEventAdapter.onClick(mBinding.ivAddTail, mListener);
    }
}
