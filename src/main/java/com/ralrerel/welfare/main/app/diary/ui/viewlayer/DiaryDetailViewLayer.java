/*
 * Builds the diary detail screen and connects it to its view model. onAttach inflates the layout
 * into the view model's activity, then runs three steps in order. initView creates three lists:
 * body pictures and comments stacked vertically, and recommended diaries in a horizontal row.
 * initEvent routes seven header, bottom-bar and section clicks to one dispatcher. initDataBind
 * registers callbacks that redraw on changes. The order matters because initDataBind wraps the
 * adapters that initView created. Clicks turn into view model calls such as navigation, praise and
 * share. Property changes on the diary detail entity rewrite the title, author, date, counts and
 * praise state.
 */
package com.ralrerel.welfare.main.app.diary.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityDiaryDetailBinding;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.adapter.CommentListItemAdapter;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailContentEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryRecommendAdapter;
import com.ralrerel.welfare.main.app.diary.ui.adapter.DiaryDetailContentAdapter;
import com.ralrerel.welfare.main.app.diary.viewmodel.IDiaryDetailViewModel;
import com.ralrerel.welfare.main.app.diary.viewmodel.impl.DiaryDetailViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * 类名： DiaryDetailViewLayer
 * 描述： 志愿者日志详情 View Layer
 */

public class DiaryDetailViewLayer extends BaseViewLayer<DiaryDetailViewModel> {
    /**
     * The activity that owns this layer, taken from the view model's container; used for
     * inflating, formatting strings and finishing.
     */
    private BaseActivity mActivity;

    private ActivityDiaryDetailBinding mBinding;

    /**
     * The same object passed to onAttach, used through its interface.
     */
    private IDiaryDetailViewModel mViewModel;

    /**
     * Events are kept so that onDetach can unbind each click registration.
     */
    private IEvent mBackEvent;
    private IEvent mWriteCommentEvent;
    private IEvent mWriteDiaryEvent;
    private IEvent mWritePraiseEvent;
    private IEvent mMoreRecommendDiaryEvent;
    private IEvent mMoreDiaryCommentsEvent;
    private IEvent mShareEvent;

    private DiaryDetailContentAdapter mDetailContentAdapter;
    private DiaryRecommendAdapter mDiaryRecommendAdapter;
    private CommentListItemAdapter mDiaryCommentAdapter;


    @Override
    protected void onAttach(DiaryDetailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Sets the binding's root as the activity's content view, so the layer owns the whole
        // screen.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_diary_detail);
        // The adapters must exist before initDataBind wraps them, so initView runs first.
        initView();
        initEvent();
        initDataBind();
    }

    private void initView() {
        mBinding.layoutDiaryTitle.titleBarText.setText(R.string.diary_detail);
        mBinding.layoutSectionDiaryComment.tvSectionHead.setText(R.string.comment);
        mBinding.layoutSectionDiaryRecommend.tvSectionHead.setText(R.string.recommend_diary);
        initDetailContentView();
        initCommentView();
        initRecommendView();
    }

    private void initDetailContentView() {
        // The adapter shares the view model's list; the view model reports changes through the
        // callback registered in initDataBind.
        mDetailContentAdapter = new DiaryDetailContentAdapter(mActivity,mViewModel.getDiaryDetailContentList());
        mDetailContentAdapter.setContentClickListener(mContentClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its parent.
        mBinding.layoutDiaryHead.recycleDiaryPictureList.setNestedScrollingEnabled(false);
        mBinding.layoutDiaryHead.recycleDiaryPictureList.setLayoutManager(manager);
        mBinding.layoutDiaryHead.recycleDiaryPictureList.setAdapter(mDetailContentAdapter);
    }

    private void initCommentView() {
        mDiaryCommentAdapter = new CommentListItemAdapter(mActivity,mViewModel.getDiaryCommentList());
        mDiaryCommentAdapter.setListener(mCommentHeadClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,
                false);
        mBinding.recycleDiaryComment.setLayoutManager(manager);
        mBinding.recycleDiaryComment.setNestedScrollingEnabled(false);
        mBinding.recycleDiaryComment.setAdapter(mDiaryCommentAdapter);
    }

    private void initRecommendView() {
        // Recommended diaries scroll horizontally, unlike the two vertical lists above.
        mDiaryRecommendAdapter = new DiaryRecommendAdapter(mActivity, mViewModel.getDiaryRecommendList());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.HORIZONTAL,
                false);
        mBinding.recycleDiaryRecommend.setLayoutManager(manager);
        mBinding.recycleDiaryRecommend.setNestedScrollingEnabled(false);
        mBinding.recycleDiaryRecommend.setAdapter(mDiaryRecommendAdapter);
        mDiaryRecommendAdapter.setItemClickListener(mRecommendItemClickListener);
    }

    private void initEvent() {
        // All seven events use mListener, which tells them apart by comparing the clicked view
        // with the binding's views.
        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutDiaryTitle.titleBarLeft, mListener);
        mWriteCommentEvent = ViewEventAdapter.onClick(mBinding.layoutDiaryDetailBottom
                .tvBottomBarComment, mListener);
        mWriteDiaryEvent = ViewEventAdapter.onClick(mBinding.layoutDiaryDetailBottom.tvBottomBarWritediary,
                mListener);
        mWritePraiseEvent = ViewEventAdapter.onClick(mBinding.layoutDiaryDetailBottom.layoutPraise,
                mListener);
        mMoreRecommendDiaryEvent = ViewEventAdapter.onClick(mBinding.layoutSectionDiaryRecommend
                .layoutSection, mListener);
        mMoreDiaryCommentsEvent = ViewEventAdapter.onClick(mBinding.layoutSectionDiaryComment
                .layoutSection, mListener);
        mShareEvent = ViewEventAdapter.onClick(mBinding.layoutDiaryTitle.titleBarRight, mListener);
    }

    private void initDataBind() {
        // mDetailEntityCallBack receives property ids from the diary detail entity and updates
        // only the matching view.
        mViewModel.addDiaryDetailPropertyChange(mDetailEntityCallBack);
        // Each RecyclerViewAdapterChangedCallback forwards list changes from the view model to the
        // adapter it wraps.
        mViewModel.addDiaryContentListChange(new
                RecyclerViewAdapterChangedCallback(mDetailContentAdapter));
        mViewModel.addDiaryCommentListChange(new
                RecyclerViewAdapterChangedCallback(mDiaryCommentAdapter));
        mViewModel.addDiaryRecommendListChange(new
                RecyclerViewAdapterChangedCallback(mDiaryRecommendAdapter));
    }

    @Override
    protected void onDetach() {
        mShareEvent.unbind();
        if (mBackEvent != null) {
            mBackEvent.unbind();
        }
        if (mWriteCommentEvent != null) {
            mWriteCommentEvent.unbind();
        }

        if (mWriteDiaryEvent != null) {
            mWriteDiaryEvent.unbind();
        }

        if (mWritePraiseEvent != null) {
            mWritePraiseEvent.unbind();
        }

        if (mMoreRecommendDiaryEvent != null) {
            mMoreRecommendDiaryEvent.unbind();
        }

        if (mMoreDiaryCommentsEvent != null) {
            mMoreDiaryCommentsEvent.unbind();
        }
    }

    /**
     * Opens the picture preview for a body item. It acts only when the clicked view's tag is a
     * DiaryDetailContentEntity, and other tags are ignored.
     */
    private View.OnClickListener mContentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof DiaryDetailContentEntity) {
                DiaryDetailContentEntity entity = (DiaryDetailContentEntity) object;
                if (entity != null) {
                    mViewModel.gotoPicturePreview(entity.getUrl());
                }
            }
        }
    };

    /**
     * Opens the commenter's profile using the id of the CommentListItemEntity tagged on the
     * clicked view; a null tag does nothing.
     */
    private View.OnClickListener mCommentHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentListItemEntity entity = (CommentListItemEntity) v.getTag();
            if (entity != null) {
                mViewModel.startPersonInfoActivity(entity.getId());
            }
        }
    };

    /**
     * Passes the raw tag to the view model, which decides which diary to open.
     */
    private View.OnClickListener mRecommendItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            mViewModel.startDiaryDetailActivity(object);
        }
    };

    /**
     * Dispatches by view identity, so each bound view maps to exactly one view model action; views
     * not listed here do nothing.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.layoutDiaryTitle.titleBarLeft) {
                mActivity.finish();
            } else if (v == mBinding.layoutDiaryDetailBottom.tvBottomBarComment) {
                mViewModel.startWriteCommentActivity();
            } else if (v == mBinding.layoutDiaryDetailBottom.tvBottomBarWritediary) {
                mViewModel.startWriteDiary();
            } else if (v == mBinding.layoutDiaryDetailBottom.layoutPraise) {
                mViewModel.doDiaryPraise();
            } else if (v == mBinding.layoutSectionDiaryRecommend.layoutSection) {
                mViewModel.startDiaryListActivity();
            } else if (v == mBinding.layoutSectionDiaryComment.layoutSection) {
                mViewModel.startMoreDiaryCommentsActivity();
            } else if (v == mBinding.layoutDiaryTitle.titleBarRight) {
                mViewModel.shareDiary();
            }
        }
    };

    // Property ids are the generated data binding ids of DiaryDetailEntity's fields
    private Observable.OnPropertyChangedCallback mDetailEntityCallBack = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The cast relies on this callback being registered only on the diary detail entity
            // through addDiaryDetailPropertyChange.
            DiaryDetailEntity entity = (DiaryDetailEntity) observable;
            if (i == BR.title) {
                mBinding.layoutDiaryHead.tvDiaryTitle.setText(entity.getTitle());
            } else if (i == BR.name) {
                mBinding.layoutDiaryHead.tvDiaryAuthor.setText(entity.getName());
            } else if (i == BR.date) {
                mBinding.layoutDiaryHead.tvDiaryDatetime.setText(entity.getDate());
            } else if (i == BR.readcount) {
                // Concatenating with "" produces a String. setText(int) would instead treat the
                // count as a resource id, so a count of 12 would look up resource 12 rather than
                // show "12".
                mBinding.layoutDiaryHead.tvDiaryReadnum.setText("" + entity.getReadcount());
            }else if (i == BR.praisecount){
                // The praise count is placed into the write_diary_praise format string before it
                // is shown in the bottom bar.
                mBinding.layoutDiaryDetailBottom.tvBottomBarPraise.setText(String.format(mActivity
                        .getString(R.string.write_diary_praise),entity.getPraisecount()));
            }else if (i == BR.praise){
                // The same flag is applied to the text and the icon so both show the same praised
                // state.
                boolean praise = entity.isPraise();
                mBinding.layoutDiaryDetailBottom.tvBottomBarPraise.setSelected(praise);
                mBinding.layoutDiaryDetailBottom.ivPraise.setSelected(praise);
            }else if (i == BR.commentcount){
                // The comment count is formatted into the comment section header's subtitle.
                mBinding.layoutSectionDiaryComment.tvSectionHeadSubtxt.setText(String.format(mActivity
                        .getString(R.string.comment_count),entity.getCommentcount()));
            }
        }
    };


}
