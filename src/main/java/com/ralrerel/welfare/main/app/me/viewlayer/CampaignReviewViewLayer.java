package com.ralrerel.welfare.main.app.me.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityCampaignReviewBinding;
import com.ralrerel.welfare.main.app.me.AddNewUserDialog;
import com.ralrerel.welfare.main.app.me.RefuseDialog;
import com.ralrerel.welfare.main.app.me.adapter.CampainReviewItemAdapter;
import com.ralrerel.welfare.main.app.me.viewmodel.ICampaignReviewViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.CampaignReviewViewModel;
import com.ralrerel.welfare.main.domain.mine.CampaignReviewItemEntity;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.core.mvvm.observable.AlwaysObservableBoolean;
import com.talletia.core.mvvm.observable.ObservableString;

/**
 * Screen for reviewing people signed up to a campaign. It supports per-row refuse, single and all
 * selection, passing the selection, searching, and adding a person.
 */
public class CampaignReviewViewLayer extends BaseViewLayer<CampaignReviewViewModel> {

    private ICampaignReviewViewModel mViewModel;

    private CampainReviewItemAdapter mAdapter;

    private ActivityCampaignReviewBinding mBinding;

    private BaseActivity mActivity;

    private IEvent mBackEvent;
    private IEvent mAddUserEvent;
    private IEvent mPassEvent;
    private IEvent mSearchEvent;
    private IEvent mSearchCancelEvent;

    private RefuseDialog mRefuseDialog;
    private AddNewUserDialog mAddUserDialog;

    @Override
    protected void onAttach(CampaignReviewViewModel viewModel) {
        super.onAttach(viewModel);

        mViewModel = viewModel;

        mActivity = viewModel.getContainer();

        // setContentView both inflates the layout and installs it on the activity, so this must
        // precede any access to mBinding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_campaign_review);

        initView();
        initEvent();
        initDataBind();

    }

    private void initView(){

        mAdapter = new CampainReviewItemAdapter(mActivity, mViewModel.getEntities());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mBinding.recycleCampaignSignPerson.setLayoutManager(layoutManager);
        mBinding.recycleCampaignSignPerson.setAdapter(mAdapter);
        // The adapter receives these listeners and attaches them to its rows. Each row view
        // carries its entity as the view tag, which the listeners read back.
        mAdapter.setRefuseOnClickListener(mRefuseListener);
        mAdapter.setChooseCheckListener(mCheckChooseListener);

        mAdapter.setPhoneListener(mPhoneListener);
        mAdapter.setHeadClickListener(mHeadClickListener);


        mBinding.layoutSearch.etSearchContent.addTextChangedListener(mSearchContent);
        // The touch listener only clears text and always returns false, so the EditText still
        // handles focus and the cursor normally.
        mBinding.layoutSearch.etSearchContent.setOnTouchListener(mSearchContentClear);
    }

    private View.OnClickListener mPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();

            // The tag is passed on as-is, even when it is null or not an entity; the view model
            // must cope with either.
            mViewModel.startPhoneActivity(object);
        }
    };

    private View.OnClickListener mHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Object object = v.getTag();
            if (object == null){
                return;
            }
            if (object instanceof CampaignReviewItemEntity){
                CampaignReviewItemEntity entity = (CampaignReviewItemEntity) object;

                if (entity == null){
                    return;
                }

                mViewModel.startPersonInfoActivity(entity.getUserid());


            }
        }
    };

    private View.OnClickListener mRefuseListener = new View.OnClickListener(){


        @Override
        public void onClick(View v) {

            // The row's tag is captured as final so the dialog's confirm button, clicked later,
            // refuses the row that opened it.
            final Object object = v.getTag();

            mRefuseDialog = new RefuseDialog(mActivity);
            mRefuseDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefuseDialog.dismiss();

                }
            });

            mRefuseDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = mRefuseDialog.getContent();
                    // An empty reason is rejected with a toast that shows a minimum length of 1,
                    // and the dialog stays open.
                    if (!TextUtils.isEmpty(content)){
                        mViewModel.refuse(content.toString(), object);
                        mRefuseDialog.dismiss();

                    }else{
                        Toast.makeText(mActivity, String.format(mActivity.getString(R.string.min_input_length), 1),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            mRefuseDialog.show();
        }
    };

    private CompoundButton.OnCheckedChangeListener mCheckChooseListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object object = buttonView.getTag();
            if (object == null){
                return;
            }
            if (object instanceof CampaignReviewItemEntity){
                CampaignReviewItemEntity entity = (CampaignReviewItemEntity) object;

                // 状态为 3 的人员不响应选择
                if (entity.getStatus() != 3){
                    mViewModel.setChooseSingleItem(entity, isChecked);
                }
            }
        }
    };

    private Observable.OnPropertyChangedCallback mAllChooseStatusCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            ObservableBoolean chooseStatus = (ObservableBoolean) observable;

            boolean checked = chooseStatus.get();

            // Setting the checkbox here also fires mAllChooseListener, which feeds the same state
            // back through setAllSelectd.
            mBinding.cbChoose.setChecked(checked);
        }
    };

    private Observable.OnPropertyChangedCallback mAllChooseEnableCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            ObservableBoolean chooseEnable = (ObservableBoolean) observable;

            boolean enabled = chooseEnable.get();

            mBinding.cbChoose.setEnabled(enabled);

        }
    };

    private Observable.OnPropertyChangedCallback mCampaignPersonCountCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            ObservableString countText = (ObservableString) observable;

            String text = countText.get();

            mBinding.layoutTitleBar.tvTitleMark.setText(text);
        }
    };

    private void initEvent(){

        mBackEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.titleBarLeft, mListener);
        mAddUserEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.ivTitleBarAdd, mListener);
        mBinding.cbChoose.setOnCheckedChangeListener(mAllChooseListener);

        mPassEvent = ViewEventAdapter.onClick(mBinding.btnCampaignSignBy, mListener);

        mSearchEvent = ViewEventAdapter.onClick(mBinding.layoutTitleBar.ivTitleBarSearch, mListener);

        mSearchCancelEvent = ViewEventAdapter.onClick(mBinding.layoutSearch.btnSearchCancel, mListener);
    }

    private void initDataBind(){

        mViewModel.addCampaignPersonCountChange(mCampaignPersonCountCallBack);
        // This callback mirrors list changes from the view model into the adapter, which shares
        // the same entity list from getEntities().
        mViewModel.addCampaignListChange(new RecyclerViewAdapterChangedCallback(mAdapter));
        mViewModel.addAllChooseStatusChange(mAllChooseStatusCallBack);
        mViewModel.addAllChooseEnableChange(mAllChooseEnableCallBack);
        mViewModel.addEmptyDataChangeCallBack(mEmptyDataCallBack);
    }

    private View.OnClickListener mListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            if (v == mBinding.layoutTitleBar.titleBarLeft){
                mActivity.finish();

            }else if (v == mBinding.layoutTitleBar.ivTitleBarAdd){
                mAddUserDialog = new AddNewUserDialog(mActivity);
                mAddUserDialog.show();

            }else if (v == mBinding.btnCampaignSignBy){


                mViewModel.setCampaignSignUpBy();

            }else if (v == mBinding.layoutTitleBar.ivTitleBarSearch){

                // The title bar and the search bar swap visibility; cancelSearch restores them.
                mBinding.layoutTitleBar.getRoot().setVisibility(View.GONE);

                mBinding.layoutSearch.getRoot().setVisibility(View.VISIBLE);

            }else if (v == mBinding.layoutSearch.btnSearchCancel){
                cancelSearch();

            }
        }
    };

    private SimpleTextWatcher mSearchContent = new SimpleTextWatcher(){

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The field's current text is read and trimmed instead of using s, so trailing spaces
            // do not change the filter.
            String searchText = mBinding.layoutSearch.etSearchContent.getText().toString().trim();
            mViewModel.selectedContent(searchText);
        }
    };

    private View.OnTouchListener mSearchContentClear = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Index 2 of getCompoundDrawables() is the right-hand drawable, used as the clear
            // button.
            Drawable drawable = mBinding.layoutSearch.etSearchContent.getCompoundDrawables()[2];
            //如果右边没有图片，不再处理
            if (drawable == null)
                return false;
            //如果不是抬起事件，不再处理
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            // A touch counts as hitting the clear icon when it lands within the icon's width
            // inside the right padding. For example, a width of 600, right padding of 20 and an
            // icon of 40 give any x above 540.
            if (event.getX() > mBinding.layoutSearch.etSearchContent.getWidth()
                    - mBinding.layoutSearch.etSearchContent.getPaddingRight()
                    - drawable.getIntrinsicWidth()) {
                mBinding.layoutSearch.etSearchContent.setText("");
            }
            return false;
        }
    };

    private void cancelSearch(){
        mBinding.layoutTitleBar.getRoot().setVisibility(View.VISIBLE);

        mBinding.layoutSearch.getRoot().setVisibility(View.GONE);
        // Clearing the text triggers mSearchContent, which resets the filter with an empty string
        // before the selection is cleared.
        mBinding.layoutSearch.etSearchContent.setText("");
        // Setting the checkbox to false calls setAllSelectd(false) through the listener, and the
        // explicit call below repeats it.
        mBinding.cbChoose.setChecked(false);
        mViewModel.setAllSelectd(false);
    }

    private CompoundButton.OnCheckedChangeListener mAllChooseListener = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            mViewModel.setAllSelectd(isChecked);
        }
    };

    private Observable.OnPropertyChangedCallback mEmptyDataCallBack = new Observable.OnPropertyChangedCallback(){


        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {

            // The cast requires the view model to register an AlwaysObservableBoolean here; any
            // other type throws ClassCastException.
            AlwaysObservableBoolean data = (AlwaysObservableBoolean) observable;
            boolean empty = data.get();

            if (empty){
                mBinding.layoutEmpty.setVisibility(View.VISIBLE);

                mBinding.layoutReview.setVisibility(View.GONE);
            }else{
                mBinding.layoutEmpty.setVisibility(View.GONE);
                mBinding.layoutReview.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only fields assigned by ViewEventAdapter need unbinding. The checkbox, text watcher and
     * touch listeners stay attached until the views are released.
     */
    @Override
    protected void onDetach() {

        if (mBackEvent != null){
            mBackEvent.unbind();
        }

        if (mAddUserEvent != null){
            mAddUserEvent.unbind();
        }

        if (mPassEvent != null){
            mPassEvent.unbind();
        }

        if (mSearchEvent != null){
            mSearchEvent.unbind();
        }

        if (mSearchCancelEvent != null){
            mSearchCancelEvent.unbind();
        }
        mBinding.unbind();
    }
}
