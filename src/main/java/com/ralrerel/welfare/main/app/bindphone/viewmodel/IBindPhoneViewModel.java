/*
 * Declares what the view layer may call on the phone-binding view model: entity access and change
 * registration, the fill check, and the send-code and complete actions.
 */
package com.ralrerel.welfare.main.app.bindphone.viewmodel;

import android.databinding.Observable;

import com.ralrerel.welfare.main.app.bindphone.entity.PhoneBindEntity;
import com.talletia.core.mvvm.IBindViewModel;

public interface IBindPhoneViewModel extends IBindViewModel
{
    void loadData();

    PhoneBindEntity getPhoneBindEntity();

    void addPhoneBindEntityProperyChange(Observable.OnPropertyChangedCallback callback);

    void checkPhoneandVerifyCode();

    void getVerifyCode();

    void doCompltedBind();
}
