/*
 * Drives a campaign check-in screen: it sets the activity's layout, shows the view model's entries
 * in a list, and keeps a shared "select all" entity in step with each entry's selected flag in
 * both directions. onAttach must run initView before initDataBind, because the list-change
 * callback wraps the adapter that initView creates. One listener routes clicks on the title bar,
 * check-in button and search controls to view model calls or view changes, and separate listeners
 * handle the per-row buttons. Typing in the search box sends the trimmed text to the view model on
 * every change, and onDetach unbinds the click events and the binding.
 */
package com.ralrerel.welfare.main.app.me.viewlayer;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignSignBinding;
import com.ralrerel.welfare.main.app.me.adapter.CampaignSignItemAdapter;
import com.ralrerel.welfare.main.app.me.entity.AllSelectedEnableEntity;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignSignViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignSignViewModel;
import com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;

/**
 * 活动签到
 *
 */
public class CampaingSignViewLayer extends BaseViewLayer<CampaignSignViewModel>
{
    /**
     * Same object as the one passed to onAttach, held through its interface type for the calls
     * made here.
     */
    private ICampaignSignViewModel mViewModel;

    private CampaignSignItemAdapter mAdapter;
    private BaseActivity mActivity;
    private ActivityCampaignSignBinding mBinding;
    /**
     * Shared "select all" state; its own callback pushes it to every entry, and
     * mItemSelectedCallBack recomputes it from the entries.
     */
    private AllSelectedEnableEntity mAllSelectedEnableEntity;

    private IEvent mBackEvent;
    private IEvent mCheckInEvent;
    private IEvent mSearchEvent;
    private IEvent mSearchCancelEvent;

    @Override
    protected void onAttach( CampaignSignViewModel viewModel )
    {
        super.onAttach( viewModel );
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // Inflates the layout and sets it as the activity's content view in one step, so
        // mBinding's views exist before the init steps below touch them.
        mBinding = DataBindingUtil.setContentView( mActivity, R.layout.activity_campaign_sign );

        initData();
        initView();
        initEvent();
        initDataBind();
    }

    private void initData()
    {
        mAllSelectedEnableEntity = new AllSelectedEnableEntity();
        mBinding.setEntity( mAllSelectedEnableEntity );

        mAllSelectedEnableEntity.addOnPropertyChangedCallback( new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged( Observable observable, int i )
            {
                // "all selected" property changed
                if ( BR.allselected == i )
                {
                    // Pushes the new select-all value to every entry; property ids other than
                    // allselected are ignored.
                    for ( CampaignSignItemEntity entity : mViewModel.getEntities() )
                    {
                        if ( entity != null )
                        {
                            // Null entries are skipped so they do not stop the loop.
                            entity.setSelected( mAllSelectedEnableEntity.isAllselected(), false );
                        }
                    }
                    // A full refresh is used because every row's state may have changed at once.
                    mAdapter.notifyDataSetChanged();
                }
            }
        } );
    }

    private void initView()
    {
        mBinding.layoutTitleBar.tvTitleBarText.setText( R.string.campaign_sign );
        mBinding.layoutTitleBar.ivTitleBarAdd.setVisibility( View.GONE );

        // The adapter shares the view model's entity list and gets mItemSelectedCallBack, so row
        // selection changes reach the select-all logic.
        mAdapter = new CampaignSignItemAdapter( mActivity, mViewModel.getEntities(), mItemSelectedCallBack );
        LinearLayoutManager layoutManager = new LinearLayoutManager( mActivity );
        mBinding.recycleCampaignSignPerson.setLayoutManager( layoutManager );
        mBinding.recycleCampaignSignPerson.setAdapter( mAdapter );

        mAdapter.setCheckInListener( mCheckListener );
        mAdapter.setPhoneListener( mPhoneListener );
        mAdapter.setHeadClickListener( mHeadListener );

        // Two listeners sit on the same search field: one forwards the text, the other clears it
        // when the right-hand icon is tapped.
        mBinding.layoutSearch.etSearchContent.addTextChangedListener( mSearchContent );
        mBinding.layoutSearch.etSearchContent.setOnTouchListener( mSearchContentClear );
    }

    private void initEvent() {
        // Each returned event handle is kept so onDetach can unbind it; all four share mListener,
        // which tells the views apart by identity.
        mBackEvent = ViewEventAdapter.onClick( mBinding.layoutTitleBar.titleBarLeft, mListener );
        mCheckInEvent = ViewEventAdapter.onClick( mBinding.btnCampaignSign, mListener );
        mSearchEvent = ViewEventAdapter.onClick( mBinding.layoutTitleBar.ivTitleBarSearch, mListener );
        mSearchCancelEvent = ViewEventAdapter.onClick( mBinding.layoutSearch.btnSearchCancel, mListener );
    }

    private void initDataBind()
    {
        // Adapter notifications come from the view model through this callback, which is why
        // mAdapter must already exist here.
        mViewModel.addCampaignListChange( new RecyclerViewAdapterChangedCallback( mAdapter ) );
        // Switches between the empty layout and the sign layout when the view model's empty flag
        // changes.
        mViewModel.addEmptyDataChangeCallBack( mEmptyDataCallBack );
    }

    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            if ( v == mBinding.layoutTitleBar.titleBarLeft )
            {
                mActivity.finish();
            }
            else if( v == mBinding.btnCampaignSign )
            {
                mViewModel.setCampaignCheckIn();
            }
            else if( v == mBinding.layoutTitleBar.ivTitleBarSearch )
            {
                // Search mode swaps the title bar for the search bar; cancelSearch swaps them
                // back.
                mBinding.layoutTitleBar.getRoot().setVisibility( View.GONE );
                mBinding.layoutSearch.getRoot().setVisibility( View.VISIBLE );
            }
            else if( v == mBinding.layoutSearch.btnSearchCancel )
            {
                cancelSearch();
            }
        }
    };

    private Observable.OnPropertyChangedCallback mItemSelectedCallBack = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged( Observable sender, int propertyId )
        {
            // item "selected" property changed
            if ( BR.selected == propertyId )
            {
                // Stops at the first unselected entry and clears select-all; only when every entry
                // is selected does it fall through and set it. With no entries the loop finds
                // nothing, so select-all becomes true.
                for ( CampaignSignItemEntity entity : mViewModel.getEntities() )
                {
                    if ( !entity.isSelected() )
                    {
                        mAllSelectedEnableEntity.setAllselected( false, false );
                        // The checkbox is set alongside the entity so its shown state matches the
                        // recomputed value.
                        mBinding.cbChoose.setChecked(false);
                        return;
                    }
                }

                mAllSelectedEnableEntity.setAllselected( true, false );
                mBinding.cbChoose.setChecked(true);
            }
        }
    };

    private View.OnClickListener mHeadListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            Object tag = v.getTag();
            // Rows carry their entity in the view tag; clicks whose tag is missing or of another
            // type do nothing.
            if ( null != tag && tag instanceof CampaignSignItemEntity )
            {
                CampaignSignItemEntity entity = (CampaignSignItemEntity)tag;
                if ( null != entity )
                {
                    mViewModel.startPersonInfoActivity( entity.getUserid() );
                }
            }
        }
    };

    private View.OnClickListener mPhoneListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            Object tag = v.getTag();
            // The tag is passed on unchecked; interpreting it is left to the view model.
            mViewModel.startPhoneActivity( tag );
        }
    };

    private View.OnClickListener mCheckListener = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            Object tag = v.getTag();
            if ( null != tag && tag instanceof CampaignSignItemEntity )
            {
                final CampaignSignItemEntity entity = (CampaignSignItemEntity)tag;
                // An entry already checked in asks for confirmation through a dialog before
                // doCheckIn is called; an entry not yet checked in is handled at once.
                if ( entity.isCheckin() )
                {
                    AlertDialog dialog = new AlertDialog.Builder( mActivity ).setTitle( R.string.tip )
                            .setMessage( R.string.signup_confirm_delete_record )
                            .setPositiveButton( R.string.sure, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog, int which )
                                {
                                    // entity is final so this inner listener can capture it.
                                    mViewModel.doCheckIn( entity );
                                }
                            } )
                            .setNegativeButton( R.string.cancel, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog, int which )
                                {
                                    // Cancel only closes the dialog; no view model call is made.
                                    dialog.dismiss();
                                }
                            } )
                            .create();
                    dialog.show();
                }
                else
                {
                    mViewModel.doCheckIn( entity );
                }
            }
        }
    };

    private void cancelSearch()
    {
        mBinding.layoutTitleBar.getRoot().setVisibility( View.VISIBLE );
        mBinding.layoutSearch.getRoot().setVisibility( View.GONE );
        // Clearing the text fires mSearchContent, so the view model receives the emptied search
        // text as well.
        mBinding.layoutSearch.etSearchContent.setText( "" );
        // The select-all checkbox is also unchecked when leaving search.
        mBinding.cbChoose.setChecked( false );
    }

    private SimpleTextWatcher mSearchContent = new SimpleTextWatcher()
    {
        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count )
        {
            // Text is read from the field and trimmed rather than taken from s, so leading or
            // trailing spaces never reach the view model; for example "  ann " is sent as "ann".
            String content = mBinding.layoutSearch.etSearchContent.getText().toString().trim();
            mViewModel.selectedContent( content );
        }
    };

    private View.OnTouchListener mSearchContentClear = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch( View v, MotionEvent event )
        {
            // Index 2 of getCompoundDrawables is the right-hand drawable; without one, touches are
            // never treated as a clear request.
            Drawable rightDrawable = mBinding.layoutSearch.etSearchContent.getCompoundDrawables()[2];
            // The tap counts only on release and only to the right of where the icon starts: with
            // width 600, right padding 20 and a 40-pixel icon, any x above 540 clears the text.
            if ( null != rightDrawable
                && event.getAction() == MotionEvent.ACTION_UP
                && event.getX()
                > ( mBinding.layoutSearch.etSearchContent.getWidth() - mBinding.layoutSearch.etSearchContent.getPaddingRight() - rightDrawable.getIntrinsicWidth() ) )
            {
                mBinding.layoutSearch.etSearchContent.setText( "" );
            }
            // Returning false lets the field still handle the touch normally, such as focus and
            // cursor placement.
            return false;
        }
    };

    private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged( Observable sender, int propertyId )
        {
            // The cast requires the view model to register this callback on an
            // AlwaysObservableBoolean; any other sender would throw ClassCastException.
            AlwaysObservableBoolean booleanSender = (AlwaysObservableBoolean)sender;
            boolean isEmptyData = booleanSender.get();

            if ( isEmptyData )
            {
                mBinding.layoutEmpty.setVisibility( View.VISIBLE );
                mBinding.layoutSign.setVisibility( View.GONE );
            }
            else
            {
                mBinding.layoutEmpty.setVisibility( View.GONE );
                mBinding.layoutSign.setVisibility( View.VISIBLE );
            }
        }
    };

    @Override
    protected void onDetach()
    {
        // Each handle is null-checked before unbinding.
        if (mBackEvent!=null){
            mBackEvent.unbind();
        }
        if (mSearchEvent!=null){
            mSearchEvent.unbind();
        }
        if (mSearchCancelEvent!=null){
            mSearchCancelEvent.unbind();
        }
        if (mCheckInEvent!=null){
            mCheckInEvent.unbind();
        }
        mBinding.unbind();
    }
}
