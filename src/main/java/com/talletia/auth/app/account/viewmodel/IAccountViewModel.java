/*
 * Declares the account view model's operations: toggling the UI type, setting the area, listing
 * providers for that area, the back flag, and observing its state.
 */
package com.talletia.auth.app.account.viewmodel;

import android.databinding.Observable;

import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.ArrayList;

public interface IAccountViewModel extends IBindViewModel {
    void switchUIType();

    void setAreaType();

    ArrayList<ThirdPartyAuthEntity.AuthEntity> getThirdPartyList();

    void setNeedBack(boolean needBack);

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback propertyChangedCallback);
}
