/*
 * Declares what the mine screen's view model must offer: loading user info, opening the settings,
 * user settings, grade and photo-selection screens, and passing on activity results and
 * property-change callbacks.
 */
package com.ralrerel.welfare.main.app.me.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IMineViewModel extends IBindViewModel {
    void loadUserInfo();

    void gotoSettingsActivity();

    void gotoUserSettingsActivity();

    void gotoUserGradeActivity();

    void gotoPhotoSelectActivity();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);
}
