/*
 * Contract the picker's activity and view layer use: setup through initData and loadPhotos, tap
 * and completion handling, access to the shared PhotoSelectEntity, observer registration for its
 * properties and item list, and forwarding of activity results.
 */
package com.talletia.settings.app.album.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.talletia.core.mvvm.IBindViewModel;
import com.talletia.settings.domain.ui.PhotoSelectEntity;
import com.talletia.settings.domain.ui.PhotoSelectItemEntity;

public interface IPhotoSelectViewModel extends IBindViewModel{
    void initData();

    void loadPhotos();

    void onPhotoItemClick(PhotoSelectItemEntity entity);

    void complete();

    PhotoSelectEntity getPhotoSelectEntity();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addListChangedCallback(ObservableList.OnListChangedCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
