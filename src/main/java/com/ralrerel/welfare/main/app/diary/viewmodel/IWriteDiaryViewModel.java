/*
 * Declares the view model used by WriteDiaryViewLayer, covering the diary's content list, draft
 * load, save and delete, and navigation to the title, cover, photo and preview screens.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.diary.entity.WriteDiaryListEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 写游记viewModel
 */

public interface IWriteDiaryViewModel extends IBindViewModel {

    void loadDraftDiary();

    void saveDraftDiary();

    void deleteDraftDiary();

    void gotoWriteDiaryTitleActivity();

    void gotoSelectCoverActivity();

    /**
     * WriteDiaryViewLayer passes either a content-list index here or the list size, to add photos
     * after the last item.
     */
    void gotoPhotoSelectActivity(int position);

    void gotoPhotoDescriptionActivity(int position);

    void gotoDiaryPreviewActivity();

    List<WriteDiaryListEntity> getContentList();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addListChangedCallback(ObservableList.OnListChangedCallback onListChangedCallback);

    void moveUpDown(WriteDiaryListEntity entity);

    void moveUpEntity(WriteDiaryListEntity entity);

    /**
     * Takes no argument; WriteDiaryViewLayer calls setDeleteEntity first to name the target.
     */
    void deleteContent();

    void setDeleteEntity(WriteDiaryListEntity listEntity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();


}
