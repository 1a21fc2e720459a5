/*
 * Declares what the summary detail screen can ask of its view model: loading a summary, liking,
 * sharing and commenting, opening profiles and the comment list, and registering data-binding
 * callbacks on the summary data and the comment preview list.
 */
package com.ralrerel.welfare.main.app.summary.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ISummaryDetailViewModel extends IBindViewModel {
    void loadSummaryDetail();

    void onShareClick();

    void onWriteCommentClick();

    void incrementReadNumber();

    void onLikeClick();

    void startPersonInfoActivity(String id);

    void startPersonInfoActivity();

    List<CommentListItemEntity> getCommentList();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addCommentListChangedCallback(ObservableList.OnListChangedCallback callback);

    /**
     * Lets the view model react to results from screens that it started itself.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void gotoCommentListActivity();
}
