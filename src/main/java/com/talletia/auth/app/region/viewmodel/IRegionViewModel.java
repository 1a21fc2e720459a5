/*
 * Contract the region view layer uses to start loading regions and to watch changes to the
 * observable region list.
 */
package com.talletia.auth.app.region.viewmodel;

import android.databinding.ObservableList;

import com.talletia.core.mvvm.IBindViewModel;

public interface IRegionViewModel extends IBindViewModel {
    void getRegions();

    void addObservableDataChangeCallBack(ObservableList.OnListChangedCallback callback);
}
