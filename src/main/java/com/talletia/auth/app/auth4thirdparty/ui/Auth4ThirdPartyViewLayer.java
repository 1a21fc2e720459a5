/*
 * Builds the third-party login view and connects it to its view model. On attach it inflates the
 * layout, installs the root as the fragment's root view, registers a property callback on the view
 * model's entity and hooks one click listener to three image buttons. When the thirdPartyList
 * property changes, the callback shows one button per list entry, by index, and sets its icon. A
 * click on button N calls thirdPartyAuth(N), so button order and list order must stay aligned.
 * onDetach unbinds the three click events and the binding.
 */
package com.talletia.auth.app.auth4thirdparty.ui;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.talletia.auth.BR;
import com.talletia.auth.R;
import com.talletia.auth.app.auth4thirdparty.viewmodel.Auth4ThirdPartyViewModel;
import com.talletia.auth.app.auth4thirdparty.viewmodel.IAuth4ThirdPartyViewModel;
import com.talletia.auth.databinding.FragmentAuth4ThirdPartyBinding;
import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class Auth4ThirdPartyViewLayer extends BaseViewLayer<Auth4ThirdPartyViewModel> {
    private FragmentAuth4ThirdPartyBinding mBinding;
    private IAuth4ThirdPartyViewModel mViewModel;
    private BaseFragment mFragment;

    private IEvent firstAuthEvent;
    private IEvent secondAuthEvent;
    private IEvent thirdAuthEvent;

    @Override
    protected void onAttach(Auth4ThirdPartyViewModel container) {
        super.onAttach(container);
        mFragment = container.getContainer();
        mViewModel = container;
        // Inflated with no parent and without attaching, because the root is handed to the
        // fragment through setRootView instead.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()),
                R.layout.fragment_auth_4_third_party,
                null, false);
        container.getContainer().setRootView(mBinding.getRoot());
        // Both calls read buttons from mBinding, so they must come after inflation.
        initDataBinding();
        initEvent();
    }

    @Override
    protected void onDetach() {
        firstAuthEvent.unbind();
        secondAuthEvent.unbind();
        thirdAuthEvent.unbind();

        // Dropping these references releases the anonymous listener and callback, along with the
        // view layer they capture.
        propertyChangedCallback = null;
        listener = null;

        mBinding.unbind();
    }


    void initDataBinding() {
        mViewModel.addPropertyChangedCallback(propertyChangedCallback);
    }

    void initEvent() {
        // 第三方登陆
        firstAuthEvent = ViewEventAdapter.onClick(mBinding.authPositionOne, listener);
        secondAuthEvent = ViewEventAdapter.onClick(mBinding.authPositionTwo, listener);
        thirdAuthEvent = ViewEventAdapter.onClick(mBinding.authPositionThree, listener);
    }

    /**
     * Field initializers run at construction, before onAttach, so initEvent never receives a null
     * listener.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are matched by identity against the bound buttons; a click from any other view
            // does nothing.
            if (v == mBinding.authPositionOne) {
                mViewModel.thirdPartyAuth(0);
            } else if (v == mBinding.authPositionTwo) {
                mViewModel.thirdPartyAuth(1);
            } else if (v == mBinding.authPositionThree) {
                mViewModel.thirdPartyAuth(2);
            }
        }
    };

    private Observable.OnPropertyChangedCallback propertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            // The cast relies on this callback being registered only on the view model's
            // ThirdPartyAuthEntity, which initDataBinding arranges.
            ThirdPartyAuthEntity thirdPartyAuthEntity = (ThirdPartyAuthEntity) observable;
            if (propertyId == BR.thirdPartyList) {
                List<ThirdPartyAuthEntity.AuthEntity> thirdPartyList = thirdPartyAuthEntity.getThirdPartyList();
                List<ImageButton> buttonList = new ArrayList<>();
                buttonList.add(mBinding.authPositionOne);
                buttonList.add(mBinding.authPositionTwo);
                buttonList.add(mBinding.authPositionThree);
                // The list may hold at most three entries, since buttonList.get(i) throws for i of
                // 3 or more; buttons beyond the list's length keep their layout visibility.
                for (int i = 0; i < thirdPartyList.size(); i++) {
                    ThirdPartyAuthEntity.AuthEntity authEntity = thirdPartyList.get(i);
                    ImageButton imageButton = buttonList.get(i);
                    imageButton.setVisibility(View.VISIBLE);
                    imageButton.setImageResource(authEntity.getIcon());
                }
            }
        }
    };
}
