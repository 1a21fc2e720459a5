/*
 * Builds the featured-detail screen around a view model. On attach it sets the layout, sets up the
 * comment and recommendation lists, wires the click events and subscribes to view-model changes.
 * Taps and clicks go to the view model. Detail-entity property changes come back by property id
 * and update single views, while list changes reach the two adapters through change callbacks. The
 * init steps run in a fixed order, because data binding wraps the adapters that the view setup
 * creates, and onDetach unbinds the four click events made during attach.
 */
package com.ralrerel.welfare.main.app.featured.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityFeaturedDetailBinding;
import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.comment.ui.adapter.CommentListItemAdapter;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedDetailEntity;
import com.ralrerel.welfare.main.app.featured.ui.adapter.FeaturedRecommendListAdapter;
import com.ralrerel.welfare.main.app.featured.viewmodel.IFeaturedDetailViewModel;
import com.ralrerel.welfare.main.app.featured.viewmodel.impl.FeaturedDetailViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class FeaturedDetailViewLayer extends BaseViewLayer<FeaturedDetailViewModel> {

    private BaseActivity mActivity;
    private ActivityFeaturedDetailBinding mBinding;
    /**
     * Interface view of the same view model passed to onAttach; every listener in this class calls
     * through it.
     */
    private IFeaturedDetailViewModel mViewModel;
    private CommentListItemAdapter mCommentAdapter;
    private FeaturedRecommendListAdapter mFeaturedRecommendAdapter;

    /**
     * Handles returned by ViewEventAdapter.onClick in initEvent, kept only so that onDetach can
     * unbind each one.
     */
    private IEvent mWriteCommentEvent;
    private IEvent mLikeEvent;
    private IEvent mMoreRecommendFeaturedEvent;
    private IEvent mMoreFeaturedCommentsEvent;

    private View.OnClickListener mCommentHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag must be null or a CommentListItemEntity. An untagged view is ignored,
            // and otherwise the entity id is passed on as the person id.
            CommentListItemEntity entity = (CommentListItemEntity) v.getTag();
            if (entity != null) {
                mViewModel.startPersonInfoActivity(entity.getId());
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener mRecommendItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter position is passed unchanged, so the view model has to index its
            // recommend list with it.
            mViewModel.onRecommendItemClick(position);
        }
    };

    @Override
    protected void onAttach(FeaturedDetailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView both sets the activity's layout and returns the generated binding that
        // every later step reads.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_featured_detail);
        initView();
        initEvent();
        // This must come after initView, because its list callbacks wrap the adapters that
        // initView creates.
        initDataBinding();
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by identity against the four views registered in initEvent, and a
            // click from any other view does nothing.
            if (v == mBinding.layoutFeaturedDetailBottom.tvBottomBarComment) {
                mViewModel.startWriteCommentActivity();
            } else if (v == mBinding.layoutFeaturedDetailBottom.layoutPraise) {
                mViewModel.like();
            } else if (v == mBinding.layoutSectionFeaturedRecommend.layoutSection) {
                mViewModel.startFeaturedListActivity();
            } else if (v == mBinding.layoutSectionFeaturedComment.layoutSection) {
                mViewModel.startMoreFeaturedCommentsActivity();
            }
        }
    };

    private void initView() {
        // The title is a literal string, while the section heads below come from string resources.
        mBinding.toolbar.setTitle("精选详情");
        mActivity.setSupportActionBar(mBinding.toolbar);

        mBinding.layoutSectionFeaturedComment.tvSectionHead.setText(R.string.comment);
        mBinding.layoutSectionFeaturedRecommend.tvSectionHead.setText(R.string.recommend_featured);

        initCommentView();
        initRecommendView();
    }

    private void initCommentView() {
        // The adapter is given the view model's comment list, and the callback added in
        // initDataBinding tells it when that list changes.
        mCommentAdapter = new CommentListItemAdapter(mActivity, mViewModel.getCommentList());
        mCommentAdapter.setListener(mCommentHeadClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mBinding.listFeaturedComment.setLayoutManager(manager);
        // Nested scrolling is turned off for both lists, so neither list scrolls independently
        // inside its parent.
        mBinding.listFeaturedComment.setNestedScrollingEnabled(false);
        mBinding.listFeaturedComment.setAdapter(mCommentAdapter);
    }

    private void initRecommendView() {
        mFeaturedRecommendAdapter = new FeaturedRecommendListAdapter(R.layout.item_featured_recommend, mViewModel.getRecommendList());
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mBinding.listFeaturedRecommend.setLayoutManager(manager);
        mBinding.listFeaturedRecommend.setNestedScrollingEnabled(false);
        mBinding.listFeaturedRecommend.setAdapter(mFeaturedRecommendAdapter);
        // Each recommend item gets a bottom divider 1 dp tall, converted to pixels by
        // DisplayUtil.dip2px and filled with the background colour.
        mBinding.listFeaturedRecommend.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(mActivity, 1.0F),
                new ColorDrawable(mActivity.getResources().getColor(R.color.colorBackground))));
        mFeaturedRecommendAdapter.setOnItemClickListener(mRecommendItemClickListener);
    }

    private void initEvent() {
        mWriteCommentEvent = ViewEventAdapter.onClick(mBinding.layoutFeaturedDetailBottom.tvBottomBarComment, mListener);
        mLikeEvent = ViewEventAdapter.onClick(mBinding.layoutFeaturedDetailBottom.layoutPraise, mListener);
        mMoreRecommendFeaturedEvent = ViewEventAdapter.onClick(mBinding.layoutSectionFeaturedRecommend.layoutSection, mListener);
        mMoreFeaturedCommentsEvent = ViewEventAdapter.onClick(mBinding.layoutSectionFeaturedComment.layoutSection, mListener);
    }

    private void initDataBinding() {
        // Detail fields flow through mDetailEntityCallBack. Each list gets a
        // RecyclerViewAdapterChangedCallback around its adapter, so list changes reach the
        // matching RecyclerView.
        mViewModel.addFeaturedDetailPropertyChange(mDetailEntityCallBack);
        mViewModel.addCommentListChange(new RecyclerViewAdapterChangedCallback(mCommentAdapter));
        mViewModel.addRecommendListChange(new RecyclerViewAdapterChangedCallback(mFeaturedRecommendAdapter));
    }

    // Property ids are the generated data binding field ids of FeaturedDetailEntity
    private Observable.OnPropertyChangedCallback mDetailEntityCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The observable is cast to the detail entity, and the id i picks the one view to
            // refresh. Any id not listed here is ignored.
            FeaturedDetailEntity entity = (FeaturedDetailEntity) observable;

            if (i == BR.title) {
                mBinding.layoutFeaturedContent.tvTitle.setText(entity.getTitle());
            } else if (i == BR.content) {
                mBinding.layoutFeaturedContent.wvContent.setHtmlText(entity.getContent());
            } else if (i == BR.name) {
                mBinding.layoutFeaturedContent.tvAuthor.setText(entity.getName());
            } else if (i == BR.date) {
                mBinding.layoutFeaturedContent.tvDate.setText(entity.getDate());
            } else if (i == BR.readNumber) {
                mBinding.layoutFeaturedContent.tvReadNumber.setText(entity.getReadNumber() + "");
            } else if (i == BR.likeCount) {
                // The like count is formatted into the praise string resource. The liked state is
                // handled separately under BR.liked.
                mBinding.layoutFeaturedDetailBottom.tvBottomBarPraise.setText(String.format(mActivity.getString(R.string.write_diary_praise), entity.getLikeCount()));
            } else if (i == BR.liked) {
                boolean liked = entity.isLiked();
                // The praise text and the icon get the same selected state so that the two stay in
                // step.
                mBinding.layoutFeaturedDetailBottom.tvBottomBarPraise.setSelected(liked);
                mBinding.layoutFeaturedDetailBottom.ivPraise.setSelected(liked);
            } else if (i == BR.commentCount) {
                mBinding.layoutSectionFeaturedComment.tvSectionHeadSubtxt.setText
                        (String.format(mActivity.getString(R.string.comment_count), entity.getCommentCount()));
            }
        }
    };

    @Override
    protected void onDetach() {
        // Each event handle from initEvent is unbound here. This relies on onAttach having run,
        // since these fields are only set there.
        mWriteCommentEvent.unbind();
        mLikeEvent.unbind();
        mMoreRecommendFeaturedEvent.unbind();
        mMoreFeaturedCommentsEvent.unbind();
    }
}
