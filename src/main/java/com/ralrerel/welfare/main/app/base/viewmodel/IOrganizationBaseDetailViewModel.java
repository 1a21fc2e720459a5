/*
 * Contract the detail view layer uses to start loading from the launching intent and to observe
 * the loaded entity's fields.
 */
package com.ralrerel.welfare.main.app.base.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IOrganizationBaseDetailViewModel extends IBindViewModel {
    void loadIntent();

    void loadData();

    void addOrganizationBaseDetailChange(
            Observable.OnPropertyChangedCallback entityCallBack);
}
