/*
 * Holds the account screen's state in an AccountEntity created when the view model attaches, and
 * offers small operations that change it: toggling between sign-in and sign-up, choosing a China
 * or overseas area from the region code, and recording whether a back action is needed.
 * getThirdPartyList reads the stored area type to pick three third-party providers with their
 * icons, so setAreaType has to run first for the list to match the region. Observers register
 * through addPropertyChangedCallback, which also needs onAttach to have run, because the entity is
 * null until then.
 */
package com.talletia.auth.app.account.viewmodel;

import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.auth.R;
import com.talletia.auth.domain.ui.AccountEntity;
import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.auth.logic.ThirdPartyAuthLogic;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;

public class AccountViewModel extends BaseViewModel<AppCompatActivity> implements IAccountViewModel {
    private AccountEntity mAccountEntity;

    public AccountViewModel(AppCompatActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // initData runs during attach so mAccountEntity exists before any interface method is
        // called, since every one of them dereferences it.
        initData();
    }

    private void initData() {
        mAccountEntity = new AccountEntity();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
    }

    @Override
    public void switchUIType() {
        int uiType = mAccountEntity.getUiType();
        // Only sign-in moves to sign-up; any other stored value, whatever it is, moves to sign-in.
        if (AccountEntity.UI_TYPE_SIGN_IN == uiType) {
            mAccountEntity.setUiType(AccountEntity.UI_TYPE_SIGN_UP);
        } else {
            mAccountEntity.setUiType(AccountEntity.UI_TYPE_SIGN_IN);
        }
    }

    @Override
    public void setAreaType() {
        // TextUtils.equals accepts null, so a null region or any code other than "86" selects the
        // overseas area.
        if (TextUtils.equals(RegionUtils.getArea(), "86")) {
            mAccountEntity.setAreaType(AccountEntity.AREA_TYPE_CHINA);
        } else {
            mAccountEntity.setAreaType(AccountEntity.AREA_TYPE_OVERSEA);
        }
    }

    @Override
    public ArrayList<ThirdPartyAuthEntity.AuthEntity> getThirdPartyList() {
        // A fresh list is built on each call, in a fixed order: index 0 is WeChat for China and
        // Facebook otherwise.
        ArrayList<ThirdPartyAuthEntity.AuthEntity> authEntities = new ArrayList<>();
        if (mAccountEntity.getAreaType() == AccountEntity.AREA_TYPE_CHINA) {
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_WECHAT, R.drawable.ic_wechat));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_QQ, R.drawable.ic_qq));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_WEBO, R.drawable.ic_sina));
        } else {
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_FACEBOOK, R.drawable.ic_facebook));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_TWITTER, R.drawable.ic_twitter));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(ThirdPartyAuthLogic.AUTH_TYPE_GOOGLE, R.drawable.ic_google));
        }
        return authEntities;
    }

    @Override
    public void setNeedBack(boolean needBack) {
        mAccountEntity.setNeedBack(needBack);
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback propertyChangedCallback) {
        // Registers the callback on the entity through the base class helper, so it fires when the
        // entity reports property changes.
        addObservableBinding(mAccountEntity, propertyChangedCallback);
    }

}
