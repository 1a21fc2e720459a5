/*
 * Builds the summary detail screen for a SummaryDetailViewModel and keeps it in sync with that
 * model. onAttach sets the activity content, configures the action bar, comment list and header
 * size, subscribes to model changes, and registers click handlers, in that order. initView must
 * run before initDataBinding because the comment-list callback wraps mAdapter, and every step
 * needs mBinding. A property callback maps each changed bindable id to one view update. A click
 * listener forwards taps to view-model actions. onDetach unbinds the click handles and then the
 * layout binding.
 */
package com.ralrerel.welfare.main.app.summary.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivitySummaryDetailBinding;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.adapter.CommentListItemAdapter;
import com.ralrerel.welfare.main.app.summary.entity.SummaryDetailEntity;
import com.ralrerel.welfare.main.app.summary.viewmodel.ISummaryDetailViewModel;
import com.ralrerel.welfare.main.app.summary.viewmodel.SummaryDetailViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

/**
 * 活动总结详情页
 */
public class SummaryDetailViewLayer extends BaseViewLayer<SummaryDetailViewModel> {

    private ActivitySummaryDetailBinding mBinding;

    /**
     * Handles returned by ViewEventAdapter, kept so onDetach can unbind each registered click.
     */
    private IEvent mLikeEvent;
    private IEvent mWriteCommentEvent;
    private IEvent mCommentListEvent;
    private CommentListItemAdapter mAdapter;
    private ISummaryDetailViewModel mViewModel;
    private AppCompatActivity mActivity;
    private IEvent mHeadClickEvent;

    @Override
    protected void onAttach(SummaryDetailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Replaces the activity's content view and returns the typed binding that the init methods
        // below use.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_summary_detail);
        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        // Assumes initEventBinding has run, since these handles are dereferenced without a null
        // check.
        mLikeEvent.unbind();
        mWriteCommentEvent.unbind();
        mCommentListEvent.unbind();
        if (mHeadClickEvent != null) {
            mHeadClickEvent.unbind();
        }
        // Unbinds the layout only after the click handles attached to its views are released.
        mBinding.unbind();
    }

    public SummaryDetailViewLayer() {
    }

    private void initView() {
        // getSupportActionBar returns null when the activity has no support action bar, so this
        // requires a theme that provides one.
        mActivity.getSupportActionBar().setTitle("活动总结详情");
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter is built over the view model's comment list, so the changes reported in
        // initDataBinding apply to the same data.
        mAdapter = new CommentListItemAdapter(mActivity, mViewModel.getCommentList());
        mAdapter.setListener(mHeadListener);
        // The comment list never scrolls vertically itself; scrolling is left to the enclosing
        // layout.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.rvSummaryComment.setLayoutManager(manager);
        mBinding.rvSummaryComment.setAdapter(mAdapter);
        mBinding.layoutSectionComment.tvSectionHead.setText("评论");
        int width = DisplayUtil.getScreenWidth(mActivity);
        // Keeps the header at a 720:388 width-to-height ratio of the screen width; for example, a
        // width of 1080 gives 1080*388/720.0 = 582.
        int height = (int) (width * 388 / 720.0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mBinding.layoutDetailHead.layoutHead.setLayoutParams(params);
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(mCallback);
        // Forwards change notifications from the comment list to mAdapter so the RecyclerView
        // refreshes.
        mViewModel.addCommentListChangedCallback(new RecyclerViewAdapterChangedCallback(mAdapter));
    }

    private void initEventBinding() {
        mLikeEvent = ViewEventAdapter.onClick(mBinding.layoutPraise, mListener);
        mWriteCommentEvent = ViewEventAdapter.onClick(mBinding.btnComment, mListener);
        mCommentListEvent = ViewEventAdapter.onClick(mBinding.layoutSectionComment.layoutSection, mListener);
        mHeadClickEvent = ViewEventAdapter.onClick(mBinding.layoutDetailHead.draweeCampaignOwner, mListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Matches the clicked view by identity against the bound views; a click from any other
            // view does nothing.
            if (view == mBinding.layoutPraise) {
                mViewModel.onLikeClick();
            } else if (view == mBinding.btnComment) {
                mViewModel.onWriteCommentClick();
            } else if (view == mBinding.layoutSectionComment.layoutSection) {
                mViewModel.gotoCommentListActivity();
            }  else if (view == mBinding.layoutDetailHead.draweeCampaignOwner) {
                mViewModel.startPersonInfoActivity();
            }
        }
    };

    // Property ids are the generated data binding ids of the entity's bindable properties
    private Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The sender must be a SummaryDetailEntity, since any other Observable would throw
            // ClassCastException here.
            SummaryDetailEntity entity = (SummaryDetailEntity) observable;
            if (i == BR.coverUrl) {
                mBinding.layoutDetailHead.draweeCampaignRegister.setImageURI(entity.getCoverUrl());
            } else if (i == BR.iconUrl) {
                mBinding.layoutDetailHead.draweeCampaignOwner.setImageURI(entity.getIconUrl());
            } else if (i == BR.title) {
                mBinding.layoutDetailHead.tvCampaignTitle.setText(entity.getTitle());
            } else if (i == BR.name) {
                // The author name is shown both in the header and in the leader field.
                mBinding.layoutDetailHead.tvCampaignAuthor.setText(entity.getName());
                mBinding.tvCampaignLeader.setText(entity.getName());
            } else if (i == BR.date) {
                mBinding.layoutDetailHead.tvCampaignPublishdate.setText(entity.getDate());
            } else if (i == BR.readNumber) {
                // Concatenating with "" turns the number into text; passing an int to setText
                // would be treated as a string resource id.
                mBinding.layoutDetailHead.tvCampaignReadNumber.setText("" + entity.getReadNumber());
            } else if (i == BR.content) {
                mBinding.wvSummaryContent.setHtmlText(entity.getContent());
            } else if (i == BR.commentCount) {
                // Shows the count followed by a label that means "comments".
                mBinding.layoutSectionComment.tvSectionHeadSubtxt.setText("" + entity.getCommentCount() + "条评论");
            } else if (i == BR.likeCount) {
                // Formats the like count into a string resource template.
                mBinding.tvBottomBarPraise.setText(String.format(mActivity.getString(R.string.write_diary_praise), entity.getLikeCount()));
            } else if (i == BR.liked) {
                // The selected state on both the text and the icon lets state-dependent drawables
                // and colors show the liked look.
                mBinding.tvBottomBarPraise.setSelected(entity.isLiked());
                mBinding.ivPraise.setSelected(entity.isLiked());
            } else if (i == BR.leader) {
                if (entity.isLeader()) {
                    mBinding.layoutDetailHead.ivLeaderCup.setVisibility(View.VISIBLE);
                } else {
                    // GONE also removes the cup's space from the layout, unlike INVISIBLE.
                    mBinding.layoutDetailHead.ivLeaderCup.setVisibility(View.GONE);
                }
            }  else if (i == BR.campaignDate) {
                mBinding.tvCampaignDate.setText(entity.getCampaignDate());
            } else if (i == BR.campaignAddress) {
                mBinding.tvCampaignAddress.setText(entity.getCampaignAddress());
            }
        }
    };

    /**
     * Given to the comment adapter; it reads a CommentListItemEntity from the clicked view's tag,
     * so the adapter must set that tag on each view it attaches this listener to.
     */
    private View.OnClickListener mHeadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentListItemEntity entity = (CommentListItemEntity) v.getTag();
            mViewModel.startPersonInfoActivity(entity.getId());
        }
    };

}
