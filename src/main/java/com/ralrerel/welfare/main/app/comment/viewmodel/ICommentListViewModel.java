/*
 * Contract between the comment list screen and its view model: register callbacks for the
 * refreshing flag, the empty flag and the comment list, read the intent, start a load or refresh,
 * and open a commenter's profile.
 */
package com.ralrerel.welfare.main.app.comment.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ICommentListViewModel extends IBindViewModel {

    void addRefreshPropertyChangeCallBack(Observable.OnPropertyChangedCallback callback);
    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback);
    void addCommentsChangeCallBack(ObservableList.OnListChangedCallback callback);

    void loadIntent();
    void startRefresh();
    void loadComment();
    void startPersonInfoActivity(String id);

    List<CommentListItemEntity> getCommentEntities();
}
