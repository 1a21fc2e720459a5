/*
 * Contract for a person detail view model: callback registration, birth-date edits, loading own or
 * intent-selected user info, activity results and avatar tap handling.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel;

import android.content.Intent;
import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IPersonInfoDetailViewModel extends IBindViewModel {

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void setBirthDate(String date);

    void loadUserInfo();

    void loadIntent();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startPicturePreviewOrPhotoSelect();
}
