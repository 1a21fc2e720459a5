package com.ralrerel.welfare.main.app.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.main.app.me.viewlayer.MineViewLayer;
import com.ralrerel.welfare.main.app.me.viewmodel.IMineViewModel;
import com.ralrerel.welfare.main.app.me.viewmodel.impl.MineViewModel;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.rxbus.RxBus;
import com.talletia.core.rxbus.entity.BusData;
import com.talletia.settings.constant.SettingsBusDataType;

import rx.Subscription;
import rx.functions.Action1;

/**
 * "Me" tab of the main screen: hosts MineViewModel and MineViewLayer (fragment_me), which add the
 * MineExtraFragment below the profile header. When the user logs out in the settings screen
 * (SWITCH_ACCOUNT), the main screen gives way to the account screen.
 */
public class MeFragment extends BaseFragment {
    private IMineViewModel mViewModel;

    private Subscription mSwitchAccountSub;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwitchAccountSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (SettingsBusDataType.SWITCH_ACCOUNT.equals(busData.getType()) && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), AccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind() attaches the view layer, which sets the root view returned below.
        mViewModel = new MineViewModel(this, new MineViewLayer());
        mViewModel.bind();
        return getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so changes made in the profile and settings screens show.
        mViewModel.loadUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mViewModel.loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the screens the view model started from this fragment (e.g. the cover
        // picker).
        mViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSwitchAccountSub.unsubscribe();
        super.onDestroy();
    }
}
