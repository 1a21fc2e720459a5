/*
 * Contract for the profile screen's view model: it loads user info, notifies observers of changes,
 * opens related screens and receives activity results.
 */
package com.talletia.settings.app.me.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IMineViewModel extends IBindViewModel {
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    public void loadUserInfo();

    public void gotoPhotoSelectActivity();

    public void gotoSettingsActivity();

    public void gotoUserSettingsActivity();

    /**
     * Passes activity results back to the view model so it can act on whatever an opened screen
     * returns.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
