/*
 * Contract between the featured-detail view layer and its view model. It covers registering change
 * callbacks for the detail entity and both lists, exposing the lists to adapters, and entry points
 * for user actions.
 */
package com.ralrerel.welfare.main.app.featured.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.app.featured.entity.FeaturedListEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IFeaturedDetailViewModel extends IBindViewModel {
    
    void addFeaturedDetailPropertyChange(Observable.OnPropertyChangedCallback callback);

    void addCommentListChange(ObservableList.OnListChangedCallback callback);

    void addRecommendListChange(ObservableList.OnListChangedCallback callback);

    void loadRecommendFeatured();

    /**
     * position is the adapter position of the tapped recommend item.
     */
    void onRecommendItemClick(int position);

    void startFeaturedListActivity();

    void loadFeaturedDetail();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void like();

    void startWriteCommentActivity();

    /**
     * pid receives the id read from a tapped comment's entity.
     */
    void startPersonInfoActivity(String pid);

    void startMoreFeaturedCommentsActivity();

    void incrementReadNumber();

    /**
     * The view layer hands these lists to its adapters once, during attach.
     */
    List<CommentListItemEntity> getCommentList();

    List<FeaturedListEntity> getRecommendList();

    void onShareClick();

}
