/*
 * Draws the feedback screen for a FeedBackViewModel and shows the entity's email and buttonEnabled
 * properties in the views. Each keystroke in the content or email field is written back to the
 * entity, and the view model then checks again whether submitting is allowed. onAttach inflates
 * the layout, sets the toolbar, registers the property callback and wires the events, in that
 * order. onDetach releases the three events and the binding.
 */
package com.talletia.settings.app.settings.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.app.settings.viewmodel.impl.FeedBackViewModel;
import com.talletia.settings.databinding.ActivityFeedBackBinding;
import com.talletia.settings.domain.ui.FeedBackEntity;

public class FeedBackViewLayer extends BaseViewLayer<FeedBackViewModel> {

    private AppCompatActivity mAppCompatActivity;

    private FeedBackViewModel mViewModel;

    private ActivityFeedBackBinding mBinding;

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // The cast assumes this callback is only registered on a FeedBackEntity.
            FeedBackEntity feedBackEntity = (FeedBackEntity) observable;
            if (BR.email == propertyId) {
                mBinding.email.setText(feedBackEntity.getEmail());
                // Moves the cursor to the end of the email text, which would otherwise not sit
                // after the last character.
                mBinding.email.setSelection(mBinding.email.length());
            } else if (BR.buttonEnabled == propertyId) {
                // The submit button's enabled state follows the entity's flag.
                boolean couldSignIn = feedBackEntity.isButtonEnabled();
                if (couldSignIn) {
                    mBinding.submit.setEnabled(true);
                } else {
                    mBinding.submit.setEnabled(false);
                }
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The submit button is the only view registered with this listener.
            if (view == mBinding.submit) {
                mViewModel.feedBack();
            }
        }
    };


    private IEvent contentEvent;

    private IEvent emailEvent;

    private IEvent submitEvent;


    @Override
    protected void onAttach(FeedBackViewModel feedBackViewModel) {
        super.onAttach(feedBackViewModel);
        mAppCompatActivity = feedBackViewModel.getContainer();
        mViewModel = feedBackViewModel;
        // The binding must exist before the init steps below, since each of them reads views from
        // it.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_feed_back);
        initView();
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // This assumes initEvent ran; otherwise these fields are null.
        contentEvent.unbind();
        emailEvent.unbind();
        submitEvent.unbind();
        mBinding.unbind();
    }

    private void initView() {
        Toolbar mToolbar = mBinding.toolbar;
        mAppCompatActivity.setSupportActionBar(mToolbar);
    }

    private void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        contentEvent = EditTextEventAdapter.textChangedWatcher(mBinding.content, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The entity is updated first, so the submit check sees the new text.
                mViewModel.getEntity().setContent(s.toString());
                mViewModel.checkCouldSubmit();
            }
        });

        emailEvent = EditTextEventAdapter.textChangedWatcher(mBinding.email, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mViewModel.getEntity().setEmail(s.toString());
                mViewModel.checkCouldSubmit();
            }
        });

        submitEvent = ViewEventAdapter.onClick(mBinding.submit, onClickListener);
    }
}
