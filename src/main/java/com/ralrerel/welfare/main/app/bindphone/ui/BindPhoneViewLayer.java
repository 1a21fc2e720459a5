/*
 * Renders the phone-binding screen and relays its input to the view model. onAttach inflates the
 * layout through data binding, sets the action-bar title, hooks the two buttons and two text
 * fields, and subscribes to property changes on the view model's PhoneBindEntity. Typing writes
 * the phone or code into that entity and asks the view model to recheck whether both are filled.
 * Entity changes flow back to disable, relabel or re-enable the send-code button and to enable the
 * complete button. onDetach releases the four event hooks and the binding.
 */
package com.ralrerel.welfare.main.app.bindphone.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.text.TextUtils;
import android.view.View;

import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.ActivityBindPhoneBinding;
import com.ralrerel.welfare.main.app.bindphone.entity.PhoneBindEntity;
import com.ralrerel.welfare.main.app.bindphone.viewmodel.BindPhoneViewModel;
import com.ralrerel.welfare.main.app.bindphone.viewmodel.IBindPhoneViewModel;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

public class BindPhoneViewLayer extends BaseViewLayer<BindPhoneViewModel>
{

    private IBindPhoneViewModel mViewModel;
    private BaseActivity mActivity;
    private ActivityBindPhoneBinding mBinding;
    /**
     * Handles returned by the event adapters, kept so onDetach can unbind each one; they stay null
     * until initEvent runs.
     */
    private IEvent mSendVerofyCodeEvent;
    private IEvent mCompletedEvent;

    private IEvent mPhoneTextWatcherEvent;
    private IEvent mVerifyCodeTextWatcherEvent;

    /**
     * The sender is cast to PhoneBindEntity, so this callback only works when registered on that
     * type, as initDataBind does; property ids other than the two handled here are ignored.
     */
    private Observable.OnPropertyChangedCallback mEntityChangeCallBack = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId)
        {
            PhoneBindEntity entity = (PhoneBindEntity)sender;

            // countdown time property
            if (propertyId == BR.time)
            {
                // Example: time 42 disables the button and formats 42 into the countdown string;
                // time 0 re-enables it with the resend label.
                int second = entity.getTime();
                if (second > 0)
                {
                    mBinding.btnSendVerifycode.setEnabled(false);
                    mBinding.btnSendVerifycode.setText(String.format(mActivity.getString(R.string.time_count_format_string), second));
                }
                else
                {
                    mBinding.btnSendVerifycode.setEnabled(true);
                    mBinding.btnSendVerifycode.setText(mActivity.getString(R.string.resend));
                }
            }
            // enable property
            else if (propertyId == BR.enable)
            {
                // Follows the view model's check that both phone and code are non-empty.
                mBinding.btnCompelte.setEnabled(entity.isEnable());
            }
        }
    };
    /**
     * One listener serves both buttons, telling them apart by view identity.
     */
    private View.OnClickListener mListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            if (v == mBinding.btnSendVerifycode)
            {
                // getverifyCode
                mViewModel.getVerifyCode();
            }
            else if (v == mBinding.btnCompelte)
            {
                // completed
                mViewModel.doCompltedBind();
            }
        }
    };

    /**
     * Each text change copies the whole current text into the entity, then rechecks so the
     * complete button tracks both fields.
     */
    private SimpleTextWatcher mPhoneTextWatcher = new SimpleTextWatcher()
    {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            mViewModel.getPhoneBindEntity().setPhone(s.toString());
            mViewModel.checkPhoneandVerifyCode();
        }
    };

    private SimpleTextWatcher mVerifyCodeTextWatcher = new SimpleTextWatcher()
    {
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
        {
            mViewModel.getPhoneBindEntity().setVerifyCode(s.toString());
            mViewModel.checkPhoneandVerifyCode();
        }
    };

    /**
     * 绑定ViewModel
     *
     * @param viewModel the view model
     */
    @Override
    protected void onAttach(final BindPhoneViewModel viewModel)
    {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        // setContentView both inflates the layout and installs it as the activity's content, so
        // the binding must exist before initView and initEvent read its widgets.
        mBinding = DataBindingUtil.setContentView(mActivity, R.layout.activity_bind_phone);
        initView();
        initEvent();
        initDataBind();

    }

    private void initView()
    {
        // An optional TITLE extra overrides the default title; an empty or absent extra falls back
        // to the string resource. The activity must have a support action bar, since its result is
        // used without a null check.
        String title = mActivity.getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title))
        {
            mActivity.getSupportActionBar().setTitle(title);
        }
        else
        {
            mActivity.getSupportActionBar().setTitle(mActivity.getString(R.string.bind_phone_title));
        }
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initEvent()
    {
        mSendVerofyCodeEvent = ViewEventAdapter.onClick(mBinding.btnSendVerifycode, mListener);
        mCompletedEvent = ViewEventAdapter.onClick(mBinding.btnCompelte, mListener);

        mPhoneTextWatcherEvent = EditTextEventAdapter.textChangedWatcher(mBinding.etPhone, mPhoneTextWatcher);
        mVerifyCodeTextWatcherEvent = EditTextEventAdapter.textChangedWatcher(mBinding.etVerifyCode, mVerifyCodeTextWatcher);
    }

    private void initDataBind()
    {
        // From here on, entity changes reach mEntityChangeCallBack, which updates both buttons.
        mViewModel.addPhoneBindEntityProperyChange(mEntityChangeCallBack);
    }

    /**
     * 解绑ViewModel
     */
    @Override
    protected void onDetach()
    {
        // Null checks cover a detach that happens before initEvent has assigned the handles.
        if (mSendVerofyCodeEvent != null)
        {
            mSendVerofyCodeEvent.unbind();
        }
        if (mCompletedEvent != null)
        {
            mCompletedEvent.unbind();
        }
        if (mVerifyCodeTextWatcherEvent != null)
        {
            mVerifyCodeTextWatcherEvent.unbind();
        }
        if (mPhoneTextWatcherEvent != null)
        {
            mPhoneTextWatcherEvent.unbind();
        }
        if (mBinding != null)
        {
            // The data binding is released last, after the event hooks on its views.
            mBinding.unbind();
        }
    }
}
