/*
 * Builds the organization detail screen and keeps it in step with the view model's entity. On
 * attach it sets the activity's content view through data binding, configures the action bar, then
 * registers a property-change callback on the entity. Each later change to one bindable field
 * updates only the matching view, and onDetach releases the binding.
 */
package com.ralrerel.welfare.main.app.base.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityOrganizationBaseDetailBinding;
import com.ralrerel.welfare.main.app.base.entity.OrganizationBaseDetailEntity;
import com.ralrerel.welfare.main.app.base.viewmodel.IOrganizationBaseDetailViewModel;
import com.ralrerel.welfare.main.app.base.viewmodel.OrganizationBaseDetailViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;

public class OrganizationBaseDetailViewLayer extends BaseViewLayer<OrganizationBaseDetailViewModel> {
    private IOrganizationBaseDetailViewModel mViewModel;
    private BaseActivity mActivity;
    private ActivityOrganizationBaseDetailBinding mBinding;

    @Override
    protected void onAttach(OrganizationBaseDetailViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // The content view must be set before initView reads the activity's support action bar,
        // and before the callback can write into mBinding.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_organization_base_detail);

        initView();
        initDataBind();
    }

    private void initView() {
        mActivity.getSupportActionBar().setTitle(R.string.volunteer_campaignplace_detail);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initDataBind() {
        // Registration goes through the view model, which owns the entity; the callback only
        // reacts to changes notified after this point.
        mViewModel.addOrganizationBaseDetailChange(mEntityCallBack);
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    // Property ids are the generated data binding ids of the entity's bindable fields
    private Observable.OnPropertyChangedCallback mEntityCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The observable is the entity the callback was registered on, and i names the field
            // that changed, so each branch refreshes a single view.
            OrganizationBaseDetailEntity entity = (OrganizationBaseDetailEntity) observable;
            if (i == BR.coverUrl) { // coverUrl
                mBinding.layoutHead.draweeOriganizationCover.setImageURI(entity.getCoverUrl());
            } else if (i == BR.title) { // title
                mBinding.layoutHead.tvOriganizationName.setText(entity.getTitle());
            } else if (i == BR.description) { // description
                // A null or empty description hides the whole content block rather than showing an
                // empty HTML view.
                if (!TextUtils.isEmpty(entity.getDescription())) {
                    mBinding.layoutContent.setVisibility(View.VISIBLE);
                    mBinding.htmlOriganizationContent.setHtmlText(entity.getDescription());
                } else
                    mBinding.layoutContent.setVisibility(View.GONE);
            } else if (i == BR.contactName) { // contactName
                mBinding.layoutHead.tvAdminName.setText(entity.getContactName());
            } else if (i == BR.contactPhone) { // contactPhone
                mBinding.layoutHead.tvAdminPhone.setText(entity.getContactPhone());
            } else if (i == BR.address) { // address
                mBinding.layoutHead.tvOriganizationAddress.setText(entity.getAddress());
            } else if (i == BR.readnumber) { // readnumber
                // Concatenating with an empty string turns the count into text; an int passed
                // straight to setText would be read as a string resource id.
                mBinding.layoutHead.tvOriganizationReadNumber.setText("" + entity.getReadnumber());
            }
        }
    };
}
