/*
 * Builds and drives the friends fragment's layout for FriendFragViewModel. onAttach inflates the
 * fragment_friend binding, gives its root to the fragment, and then sets up the recommended-friend
 * list, the click events and the list-change callback, in that order. User actions go to the view
 * model through three paths: one click listener for the search box, the share rows and the
 * recommendation switch; an item listener for list rows; and a tag-based listener for follow
 * buttons. onDetach unbinds the four click events and the layout binding.
 */
package com.ralrerel.welfare.main.app.friends.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.callback.BRVAHChangedCallback;
import com.ralrerel.welfare.databinding.FragmentFriendBinding;
import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.ralrerel.welfare.main.app.friends.ui.adapter.RecommendFriendAdapter;
import com.ralrerel.welfare.main.app.friends.viewmodel.FriendFragViewModel;
import com.ralrerel.welfare.main.app.friends.viewmodel.IFriendFragViewModel;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.views.RecyclerViewDivider;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class FriendFragViewLayer extends BaseViewLayer<FriendFragViewModel>
{
    private IEvent mSearchEvent;
    private IEvent mWeiXinEvent;
    private IEvent mQQEvent;
    private IEvent mFriendTurnEvent;
    private BaseFragment mFragment;
    private FragmentFriendBinding mBinding;
    private IFriendFragViewModel mViewModel;
    private RecommendFriendAdapter mRecommendFriendAdapter;
    /**
     * Dispatch is by view identity against the binding's fields, so a click on any view not listed
     * here does nothing.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == mBinding.etSearch)
            {
                mViewModel.startSearchFriend();
            }
            else if (v == mBinding.layoutWeixin)
            {
                mViewModel.shareByWeiXin();
            }
            else if (v == mBinding.layoutQq)
            {
                mViewModel.shareByQQ();
            }
            else if (v == mBinding.tvFriendTurn)
            {
                mViewModel.doRecommendTurn();
            }
        }
    };
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position)
        {
            // The position is looked up in the adapter's current data, which was created from the
            // view model's recommend-friend list.
            FriendItemEntity entity = mRecommendFriendAdapter.getData().get(position);
            mViewModel.startPersonActivity(entity);
        }
    };
    private View.OnClickListener mAddFollowerListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The tag is the FriendItemEntity that RecommendFriendAdapter stores on the button
            // during convert.
            FriendItemEntity entity = (FriendItemEntity) v.getTag();
            mViewModel.addFriend(entity);
        }
    };

    @Override
    protected void onAttach(FriendFragViewModel viewModel)
    {
        super.onAttach(viewModel);
        this.mViewModel = viewModel;
        this.mFragment = viewModel.getContainer();
        // The layout is inflated with no parent and not attached; setRootView hands its root to
        // the fragment, which FriendFragment returns from onCreateView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_friend, null, false);
        mFragment.setRootView(mBinding.getRoot());
        // initView must run before initDataBind, which wraps mRecommendFriendAdapter and would
        // otherwise get null.
        initView();
        initEvent();
        initDataBind();
    }

    private void initView()
    {
        mBinding.friendHead.tvSectionHead.setText(mFragment.getString(R.string.recommend_friend));
        mBinding.friendHead.tvSectionHeadSubtxt.setVisibility(View.GONE);
        mBinding.friendHead.layoutSection.setVisibility(View.GONE);

        mRecommendFriendAdapter = new RecommendFriendAdapter(R.layout.item_friend, mViewModel.getRecommendFriendEntity());
        mRecommendFriendAdapter.setOnItemClickListener(mItemClickListener);
        // This is set before setAdapter so that holders are created with the follow listener
        // already present.
        mRecommendFriendAdapter.setAddFlowerListener(mAddFollowerListener);
        mBinding.recycleFriend.setLayoutManager(new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider is 1 dp converted to pixels for this device, drawn in the background colour.
        mBinding.recycleFriend.addItemDecoration(new RecyclerViewDivider(mFragment.getContext(),
                LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(mFragment.getContext(), 1.0F), ContextCompat
                .getColor(mFragment.getContext(), R.color.colorBackground)));
        mBinding.recycleFriend.setAdapter(mRecommendFriendAdapter);
    }

    private void initEvent()
    {
        mSearchEvent = ViewEventAdapter.onClick(mBinding.etSearch, mListener);
        mWeiXinEvent = ViewEventAdapter.onClick(mBinding.layoutWeixin, mListener);
        mQQEvent = ViewEventAdapter.onClick(mBinding.layoutQq, mListener);
        mFriendTurnEvent = ViewEventAdapter.onClick(mBinding.tvFriendTurn, mListener);
    }

    private void initDataBind()
    {
        // The callback is built on the adapter, so changes the view model reports on its
        // recommend-friend list are passed on to the list view.
        this.mViewModel.addRecommendFriendChangeCallback(new BRVAHChangedCallback(this.mRecommendFriendAdapter));
    }

    @Override
    protected void onDetach()
    {
        // Each event is null-checked before unbinding, and the layout binding is unbound last.
        if (mSearchEvent != null)
            mSearchEvent.unbind();
        if (mWeiXinEvent != null)
            mWeiXinEvent.unbind();
        if (mQQEvent != null)
            mQQEvent.unbind();
        if (mFriendTurnEvent != null)
            mFriendTurnEvent.unbind();
        mBinding.unbind();
    }
}
