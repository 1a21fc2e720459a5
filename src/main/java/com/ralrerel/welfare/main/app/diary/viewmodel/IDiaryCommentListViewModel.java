/*
 * Declares the view model calls a diary comment list screen makes: loading and refreshing
 * comments, reading the comment list and registering callbacks for refresh-state and list changes.
 */
package com.ralrerel.welfare.main.app.diary.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 游记评论列表viewModel接口
 */

public interface IDiaryCommentListViewModel extends IBindViewModel {

    void loadDiaryComment();

    /**
     * The list the screen renders; its changes go to observers added through
     * addCommentsChangeCallBack.
     */
    List<CommentListItemEntity> getDiaryCommentListEntities();

    void addRefreshPropertyChangeCallBack(Observable.OnPropertyChangedCallback propertyChanged);

    void addCommentsChangeCallBack(ObservableList.OnListChangedCallback changedCallback);

    void startRefresh();

    void startPersonInfoActivity(String userId);

    void loadIntent();

}
