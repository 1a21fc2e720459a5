/*
 * Contract for the settings screen's view model: cache size and clearing, version check and update
 * download, logout state and action, and navigation to the about and feedback screens.
 */
package com.talletia.settings.app.settings.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface ISettingsViewModel extends IBindViewModel {

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void loadCache();

    void cleanCache();

    void checkVersion();

    void downloadApp();

    void checkNeedLogout();

    void gotoAboutActivity();

    void gotoFeedBackActivity();

    void logout();

}
