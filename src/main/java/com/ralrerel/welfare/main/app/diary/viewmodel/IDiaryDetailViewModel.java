/*
 * Declares the view model of a diary detail screen. It keeps three separate lists, for content,
 * recommendations and comments, each with its own getter and list-change registration, plus one
 * property-change registration for the diary itself. The other methods start navigation, praise,
 * sharing and result handling.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryDetailContentEntity;
import com.ralrerel.welfare.main.app.diary.entity.DiaryRecommendEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 游记详情viewModel接口
 */

public interface IDiaryDetailViewModel extends IBindViewModel {

    void loadIntent();

    /**
     * Takes an untyped item, so any list row value can be passed.
     */
    void startDiaryDetailActivity(Object item);

    void startMoreDiaryCommentsActivity();


    void addDiaryDetailPropertyChange(Observable.OnPropertyChangedCallback propertyChanged);

    void addDiaryContentListChange(ObservableList.OnListChangedCallback changedCallback);

    void addDiaryRecommendListChange(ObservableList.OnListChangedCallback changedCallback);

    void addDiaryCommentListChange(ObservableList.OnListChangedCallback changedCallback);

    List<DiaryDetailContentEntity> getDiaryDetailContentList();

    List<CommentListItemEntity> getDiaryCommentList();

    List<DiaryRecommendEntity> getDiaryRecommendList();

    void startPersonInfoActivity(String userId);

    void startWriteCommentActivity();

    void startWriteDiary();

    void gotoPicturePreview(String picURL);

    void startDiaryListActivity();

    void doDiaryPraise();

    void shareDiary();

    /**
     * Mirrors the Activity callback signature so the hosting activity can forward its results.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);



}
