package com.talletia.auth.app.auth4thirdparty.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.auth.app.auth4thirdparty.viewmodel.Auth4ThirdPartyViewModel;
import com.talletia.auth.app.auth4thirdparty.viewmodel.IAuth4ThirdPartyViewModel;
import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.core.component.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the third-party login buttons for the providers passed to newInstance, in that order.
 */
public class Auth4ThirdPartyFragment extends BaseFragment {
    private static final String ARG_THIRD_PARTY_LIST = "THIRD_PARTY_LIST";

    private IAuth4ThirdPartyViewModel mViewModel;

    public static Auth4ThirdPartyFragment newInstance(ArrayList<ThirdPartyAuthEntity.AuthEntity> thirdPartyList) {
        Auth4ThirdPartyFragment fragment = new Auth4ThirdPartyFragment();
        Bundle args = new Bundle();
        // The list is passed as an ArrayList because putSerializable takes a Serializable.
        args.putSerializable(ARG_THIRD_PARTY_LIST, thirdPartyList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewModel = new Auth4ThirdPartyViewModel(this, new Auth4ThirdPartyViewLayer());
        // Bind must come first: the view layer registers the callback that fills the buttons when
        // the list is set.
        mViewModel.bind();
        // getArguments() is set only by newInstance, so the fragment must be created through it.
        mViewModel.setThirdParty((List<ThirdPartyAuthEntity.AuthEntity>)
                getArguments().getSerializable(ARG_THIRD_PARTY_LIST));
        return getRootView();
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes before super, while the view layer still has its views.
        mViewModel.unbind();
        super.onDestroyView();
    }

    /**
     * Logins started from this fragment (and, through AccountActivity, Weibo's) come back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mViewModel is set only in onCreateView, so a result may arrive before it exists.
        if (mViewModel != null) {
            mViewModel.onActivityResult(requestCode, resultCode, data);
        }
    }
}
