/*
 * Builds and drives the edit screen's UI for whichever IEditUserInfoViewModel it is attached to.
 * onAttach sets the activity content from the layout, registers a property callback on the view
 * model, and wires the text watcher and the complete button, which onDetach releases along with
 * the binding. Typed text flows into the view model's entity and triggers checkContent, while
 * property changes flow back to update title, text, length limit and button state.
 */
package com.talletia.settings.app.me.ui.viewlayer;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;

import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.edittext.EditTextEventAdapter;
import com.talletia.core.mvvm.event.edittext.SimpleTextWatcher;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.settings.BR;
import com.talletia.settings.R;
import com.talletia.settings.app.me.viewmodel.IEditUserInfoViewModel;
import com.talletia.settings.databinding.ActivityEditUserInfoBinding;
import com.talletia.settings.domain.ui.EditUserInfoEntity;

/**
 * 修改用户信息UI layer
 */

public class EditUserInfoViewLayer extends BaseViewLayer<BaseViewModel> {

    private AppCompatActivity mAppCompatActivity;
    private ActivityEditUserInfoBinding mBinding;
    private IEditUserInfoViewModel mViewModel;

    private IEvent contentEvent;
    private IEvent completeEvent;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == mBinding.complete) {
                mViewModel.complete();
            }
        }
    };

    @Override
    protected void onAttach(BaseViewModel viewModel) {
        super.onAttach(viewModel);
        // The view model passed in must implement IEditUserInfoViewModel, and its container must
        // be an AppCompatActivity.
        mViewModel = (IEditUserInfoViewModel) viewModel;
        mAppCompatActivity = (AppCompatActivity) viewModel.getContainer();
        // setContentView replaces the activity's content; the binding it returns is what every
        // callback below reads.
        mBinding = DataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_edit_user_info);

        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        // Both events are created only in onAttach, so onDetach relies on attach having completed.
        contentEvent.unbind();
        completeEvent.unbind();
        mBinding.unbind();
    }

    private void initDataBinding() {

        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    private void initEvent() {
        contentEvent = EditTextEventAdapter.textChangedWatcher(mBinding.content, new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is written into the entity before checkContent, so the check sees the
                // latest keystroke.
                mViewModel.getEntity().setContent(s.toString());
                mViewModel.checkContent();
            }
        });

        completeEvent = ViewEventAdapter.onClick(mBinding.complete, listener);
    }

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {

            // The view model must raise these changes with an EditUserInfoEntity as sender, or
            // this cast fails.
            EditUserInfoEntity entity = (EditUserInfoEntity) sender;
            if (BR.title == propertyId) {
                String title = entity.getTitle();
                Toolbar mToolbar = mBinding.toolbar;
                // The title is always the fixed settings string; the entity title becomes the
                // subtitle, and the toolbar is reinstalled as the action bar on each title change.
                mToolbar.setTitle(R.string.user_settings);
                mToolbar.setSubtitle(title);
                mAppCompatActivity.setSupportActionBar(mToolbar);
            } else if (BR.content == propertyId) {
                mBinding.content.setText(entity.getContent());
                // Moves the cursor to the end of the new text, so after setting "abc" the
                // selection sits at 3.
                mBinding.content.setSelection(mBinding.content.length());
            } else if (BR.maxContentLength == propertyId) {
                // Replaces any earlier filters with a single length limit taken from the entity.
                mBinding.content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(entity.getMaxContentLength()) });
            } else if (BR.buttonEnabled == propertyId) {
                boolean enabled = entity.getButtonEnabled();
                if (enabled) {
                    mBinding.complete.setEnabled(true);
                } else {
                    mBinding.complete.setEnabled(false);
                }
            }
        }
    };
}
