/*
 * Contract for the friend search screen: callbacks for refresh and load state and for the results,
 * the typed text, starting a search, opening a profile by user id, and loading a page at an
 * offset.
 */
package com.ralrerel.welfare.main.app.friends.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.friends.entity.FriendItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ISearchFriendViewModel extends IBindViewModel {
    void addRefreshLoadStatusChangeCallBack(Observable.OnPropertyChangedCallback callback);
    void addSearcrhEntityChangeCallBack(ObservableList.OnListChangedCallback callback);
    List<FriendItemEntity> getEntity();
    void setContent(String content);
    void startSearch();
    void startPersonActivity(String userid);
    void loadData(int skip);
}
