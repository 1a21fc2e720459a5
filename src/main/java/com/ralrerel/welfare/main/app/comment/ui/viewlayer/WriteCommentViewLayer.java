/*
 * Shows the write-comment screen for an IWriteCommentViewModel. It inflates the layout, binds the
 * view model's comment entity into it, sets the action bar title with an up button, and limits the
 * comment field to 200 characters.
 */
package com.ralrerel.welfare.main.app.comment.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.text.InputFilter;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityWriteCommentBinding;
import com.ralrerel.welfare.main.app.comment.viewmodel.IWriteCommentViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;

public class WriteCommentViewLayer extends BaseViewLayer<BaseViewModel>{

    private BaseActivity mActivity;
    private IWriteCommentViewModel mViewModel;
    private ActivityWriteCommentBinding mBinding;

    @Override
    protected void onAttach(BaseViewModel baseViewModel) {
        super.onAttach(baseViewModel);
        mViewModel = (IWriteCommentViewModel) baseViewModel;
        this.mActivity = (BaseActivity) baseViewModel.getContainer();
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_write_comment);

        mBinding.setCommentEntity(mViewModel.getEntity());
        initView();
        initEvent();
    }

    private void initView() {
        this.mActivity.getSupportActionBar().setTitle(R.string.write_campaign_comment);
        this.mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void initEvent() {
        // setFilters replaces any filters already on the field, so text beyond 200 characters is
        // cut off whether it is typed or pasted.
        mBinding.etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    @Override
    protected void onDetach() {
        // Releases the binding from its views when the view model detaches.
        mBinding.unbind();
    }

}
