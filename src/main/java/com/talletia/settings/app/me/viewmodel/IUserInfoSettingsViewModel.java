/*
 * Contract used by the settings view layer: it registers the field callback, loads user info,
 * accepts birthdays and receives activity results.
 */
package com.talletia.settings.app.me.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IUserInfoSettingsViewModel extends IBindViewModel {
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    public void loadUserInfo();

    /**
     * The view layer passes an unpadded year-month-day string here, for example "2020-1-5".
     */
    public void setBirthDate(String birthday);

    /**
     * Gets the result of the photo picker started with REQUEST_CODE_SELECT_PHOTO.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
