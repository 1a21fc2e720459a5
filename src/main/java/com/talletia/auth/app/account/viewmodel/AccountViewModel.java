package com.talletia.auth.app.account.viewmodel;

import android.databinding.Observable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talletia.auth.R;
import com.talletia.auth.domain.ui.AccountEntity;
import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.core.mvvm.BaseViewModel;
import com.talletia.core.mvvm.ViewLayer;

import java.util.ArrayList;

/**
 * View model for the account screen; all state lives in an AccountEntity created on attach, so
 * every method below needs onAttach to have run first.
 */
public class AccountViewModel extends BaseViewModel<AppCompatActivity> implements IAccountViewModel {
    private AccountEntity mAccountEntity;

    public AccountViewModel(AppCompatActivity container, ViewLayer viewLayer) {
        super(container, viewLayer);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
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
        // Only 2 switches back to 1; any other value, including 1 or an unset default, becomes 2.
        int uiType = mAccountEntity.getUiType();
        if (2 == uiType) {
            mAccountEntity.setUiType(1);
        } else {
            mAccountEntity.setUiType(2);
        }
    }

    @Override
    public void setAreaType() {
        // Only an exact match on "86" gives area type 0; any other result from
        // RegionUtils.getArea() gives 1.
        if (TextUtils.equals(RegionUtils.getArea(), "86")) {
            mAccountEntity.setAreaType(0);
        } else {
            mAccountEntity.setAreaType(1);
        }
    }

    @Override
    public ArrayList<ThirdPartyAuthEntity.AuthEntity> getThirdPartyList() {
        ArrayList<ThirdPartyAuthEntity.AuthEntity> authEntities = new ArrayList<>();
        if (mAccountEntity.getAreaType() == 0) {
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(5, R.drawable.ic_wechat));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(4, R.drawable.ic_qq));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(6, R.drawable.ic_sina));
        } else {
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(1, R.drawable.ic_facebook));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(2, R.drawable.ic_twitter));
            authEntities.add(new ThirdPartyAuthEntity.AuthEntity(3, R.drawable.ic_google));
        }
        return authEntities;
    }

    @Override
    public void setNeedBack(boolean needBack) {
        mAccountEntity.setNeedBack(needBack);
    }

    @Override
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback propertyChangedCallback) {
        // Registers the callback on the entity itself, so property changes it fires come from
        // AccountEntity.
        addObservableBinding(mAccountEntity, propertyChangedCallback);
    }

}
