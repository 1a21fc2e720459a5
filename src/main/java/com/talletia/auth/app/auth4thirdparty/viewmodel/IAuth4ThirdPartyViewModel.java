/*
 * Declares the third-party login view model: setting the provider list, starting authentication
 * for a list index, observing its state, and receiving the activity results that authentication
 * depends on.
 */
package com.talletia.auth.app.auth4thirdparty.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.auth.domain.ui.ThirdPartyAuthEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IAuth4ThirdPartyViewModel extends IBindViewModel {

    void setThirdParty(List<ThirdPartyAuthEntity.AuthEntity> authEntityList);

    void thirdPartyAuth(int position);

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback propertyChangedCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
