/*
 * Contract for the edit-text view model: observers register callbacks, the incoming intent is
 * loaded, content is checked, and complete finishes the edit.
 */
package com.talletia.settings.app.me.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;
import com.talletia.settings.domain.ui.EditUserInfoEntity;

public interface IEditUserInfoViewModel extends IBindViewModel {
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    /**
     * Reads the extras that the settings screen puts on the editor intent, such as type, title,
     * length cap and content.
     */
    public void loadIntent();

    public EditUserInfoEntity getEntity();

    public void checkContent();

    public void complete();
}
