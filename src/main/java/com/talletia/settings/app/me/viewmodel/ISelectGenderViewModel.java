/*
 * Contract for the gender picker's view model: it loads the initial gender, accepts a new choice
 * and completes the selection.
 */
package com.talletia.settings.app.me.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface ISelectGenderViewModel extends IBindViewModel {
    public void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    public void initGender();

    public void setGender(int gender);

    public void complete();
}
