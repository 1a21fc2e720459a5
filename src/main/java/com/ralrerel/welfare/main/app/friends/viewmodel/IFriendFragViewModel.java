/*
 * Contract the friends fragment binds to: share actions, the observable recommended list and its
 * change callbacks, opening a person or the search screen, following a user, and loading
 * recommendations either by turn or at a given offset.
 */
package com.ralrerel.welfare.main.app.friends.viewmodel;

import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IFriendFragViewModel extends IBindViewModel {
    void shareByWeiXin();
    void shareByQQ();

    void addRecommendFriendChangeCallback(ObservableList.OnListChangedCallback callback);
    List<FriendItemEntity> getRecommendFriendEntity();
    void startPersonActivity(FriendItemEntity item);
    void addFriend(FriendItemEntity item);
    void doRecommendTurn();
    void loadData();
    void loadData(int skip);
    void startSearchFriend();
}
