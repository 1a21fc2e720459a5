/*
 * Shows a fragment's list of campaign entries, with a placeholder in place of the list when the
 * view model reports no data. The constructor's type picks whether the adapter shows the status of
 * each entry. onAttach inflates the layout, makes it the fragment's root view, builds the adapter
 * over the view model's item list, and registers callbacks. Through these callbacks, list changes
 * reach the adapter and empty-state changes toggle the visibility of the placeholder and the list.
 * Tapping an entry's header opens that person's info screen.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentCampaignShowBinding;
import com.ralrerel.welfare.main.app.me.CampaignShowFragment;
import com.ralrerel.welfare.main.app.me.adapter.CampaignShowAdapter;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignShowViewModel;
import com.ralrerel.welfare.main.domain.mine.CampaignShowItemEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

public class CampaignShowSignViewLayer extends BaseViewLayer<BaseViewModel> {

    private FragmentCampaignShowBinding mBinding;

    private ICampaignShowViewModel mViewModel;

    private CampaignShowAdapter mAdapter;

    private BaseFragment mFragment;

    /**
     * Compared with CampaignShowFragment.TYPE_CAMPAIFN_SIGN in initView; any other value shows the
     * status.
     */
    private int mType;

    public CampaignShowSignViewLayer(int type){
        mType = type;
    }


    @Override
    protected void onAttach(BaseViewModel viewModel) {
        super.onAttach(viewModel);

        // The view model must implement ICampaignShowViewModel; otherwise this cast throws.
        mViewModel = (ICampaignShowViewModel) viewModel;

        // The container must be a BaseFragment, whose context is used for inflation and the
        // adapter.
        mFragment = (BaseFragment) viewModel.getContainer();

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
                R.layout.fragment_campaign_show, null, false);

        mFragment.setRootView(mBinding.getRoot());

        initView();
        initDataBind();
    }



    private void initView(){

        // The adapter reads the list returned by getShowItemEntities, so later changes to that
        // list are shown through the items-change callback in initDataBind.
        mAdapter = new CampaignShowAdapter(mFragment.getContext(),
                mViewModel.getShowItemEntities());

        if (mType == CampaignShowFragment.TYPE_CAMPAIFN_SIGN){
            // For the sign type the status is hidden; for every other type it is shown.
            mAdapter.setmStatusShowFlag(false);
        }else{
            mAdapter.setmStatusShowFlag(true);
        }

        mAdapter.setHeadClickListener(mHeadListener);

        LinearLayoutManager manager = new LinearLayoutManager(mFragment.getContext());
        mBinding.recycleCampaignShow.setLayoutManager(manager);
        mBinding.recycleCampaignShow.setAdapter(mAdapter);
    }


    private View.OnClickListener mHeadListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The adapter is expected to tag header views with their entity; a view with no tag or
            // another kind of tag is ignored.
            Object object = v.getTag();
            if (object == null){
                return;
            }

            if (object instanceof CampaignShowItemEntity){
                CampaignShowItemEntity entity = (CampaignShowItemEntity) object;

                if (entity == null){
                    return;
                }

                mViewModel.startPersonInfoActivity(entity.getUserid());


            }
        }
    };

    private void initDataBind(){

        // Wrapping mAdapter lets item changes that the view model reports reach the RecyclerView.
        mViewModel.addItemsChangeCallBack(new RecyclerViewAdapterChangedCallback(mAdapter));
        mViewModel.addEmptyDataChangeCallBack(mEmptyDataCallBack);
    }

    private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {

            AlwaysObservableBoolean data = (AlwaysObservableBoolean) observable;
            boolean empty = data.get();

            // Exactly one of the placeholder and the list is visible: true shows the empty layout
            // and hides the list, false does the reverse.
            if (empty){
                mBinding.layoutEmpty.setVisibility(View.VISIBLE);

                mBinding.recycleCampaignShow.setVisibility(View.GONE);
            }else{
                mBinding.layoutEmpty.setVisibility(View.GONE);
                mBinding.recycleCampaignShow.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }
}
