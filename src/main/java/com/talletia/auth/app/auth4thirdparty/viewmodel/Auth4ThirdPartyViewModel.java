/*
 * Owns a ThirdPartyAuthEntity holding the provider list the view layer shows, and forwards logins
 * to a ThirdPartyAuthLogic taken from the application component. setThirdParty stores the list in
 * the entity, whose thirdPartyList property the view layer observes through
 * addPropertyChangedCallback. thirdPartyAuth(position) looks up the provider at that index and
 * asks the logic to authenticate with the fragment, showing a progress dialog until the callback
 * answers. On success it opens the activity class from the auth config and finishes the current
 * activity; on error it shows a toast. onActivityResult has to be forwarded here so the logic can
 * complete flows that come back as activity results.
 */
package com.talletia.auth.app.auth4thirdparty.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.talletia.auth.AuthApplication;
import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.auth.logic.ThirdPartyAuthLogic;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.callback.SimpleLogicCallBack;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.List;

/**
 * * 第三方登陆相关ui和逻辑。
 */
public class Auth4ThirdPartyViewModel extends BaseViewModel<BaseFragment> implements IAuth4ThirdPartyViewModel {
    private Fragment mFragment;
    private ThirdPartyAuthEntity mThirdPartyAuthEntity;
    private ThirdPartyAuthLogic mThirdPartyAuthLogic;

    public Auth4ThirdPartyViewModel(BaseFragment container, ViewLayer viewLayer) {
        super(container, viewLayer);
        mFragment = container;
        // Fetched in the constructor, so the logic is available even before attach.
        mThirdPartyAuthLogic = AuthApplication.authComponent().thirdPartyAuthLogic();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        initData();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    private void initData() {
        // setThirdParty, thirdPartyAuth and addPropertyChangedCallback all use this entity, so
        // they require onAttach to have run.
        mThirdPartyAuthEntity = new ThirdPartyAuthEntity();
    }

    @Override
    public void setThirdParty(List<ThirdPartyAuthEntity.AuthEntity> authEntityList) {
        mThirdPartyAuthEntity.setThirdPartyList(authEntityList);
    }

    @Override
    public void thirdPartyAuth(int position) {
        List<ThirdPartyAuthEntity.AuthEntity> authEntityList = mThirdPartyAuthEntity.getThirdPartyList();
        // Only indices past the end are rejected. With three entries, position 3 logs a warning
        // and returns without showing the dialog; a negative position is not checked and get would
        // throw.
        if (position >= authEntityList.size()) {
            Logger.w("Position is larger than list size");
            return;
        }

        // Shown before the request; both callback branches hide it again.
        mProgressDialog.setShow(true);
        ThirdPartyAuthEntity.AuthEntity authEntity = authEntityList.get(position);
        mThirdPartyAuthLogic.authenticate(
                authEntity.getType(), null, mFragment,
                new SimpleLogicCallBack<Void>() {
                    @Override
                    public void onSuccess(@Nullable Void data) {
                        mProgressDialog.setShow(false);
                        Intent intent = new Intent(
                                mFragment.getActivity(),
                                AuthApplication.authConfig().getCls()
                        );
                        mFragment.startActivity(intent);
                        // Finishing the hosting activity means back navigation from the new screen
                        // does not return to this login screen.
                        mFragment.getActivity().finish();
                    }

                    @Override
                    public void onError(Object data) {
                        mProgressDialog.setShow(false);
                        mToastMessage.set("登陆失败，请重试！");
                    }
                });
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback propertyChangedCallback) {
        addObservableBinding(mThirdPartyAuthEntity, propertyChangedCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed through unchanged, leaving it to the logic to match its own request
        // codes.
        mThirdPartyAuthLogic.onActivityResult(requestCode, resultCode, data);
    }
}
