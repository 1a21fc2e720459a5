/*
 * Declares the view model calls a diary list screen makes: loading a first and a further batch of
 * items, reading the list, registering list-change and refresh-status callbacks, and per-item
 * praise and navigation.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.diary.entity.DiaryListItem;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 游记列表viewModel接口
 */

public interface IDiaryListViewModel extends IBindViewModel {

    void loadData();

    void loadMoreData();

    /**
     * Takes the clicked item as an untyped Object.
     */
    void startDiaryDetail(Object item);

    void doDiaryPraise(DiaryListItem item);

    void startPersonInfoActivity(String userCode);

    void addDiaryListChange(ObservableList.OnListChangedCallback changedCallback);

    void addRefreshStatusChange(Observable.OnPropertyChangedCallback propertyChanged);

    List<DiaryListItem> getDiaryEntity();

    void setRefreshDownStatus(boolean refreshDownStatus);

}
