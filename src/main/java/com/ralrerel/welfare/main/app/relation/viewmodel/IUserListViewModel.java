/*
 * Contract a user list screen uses to drive its view model: the backing list, loading and paging,
 * callback registration for properties, list changes and the empty flag, and follow actions.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.relation.entity.UserListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IUserListViewModel extends IBindViewModel
{
    List<UserListItemEntity> getUserList();

    void load();

    void loadMore();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback changedCallback);

    void addListChangedCallback(
            ObservableList.OnListChangedCallback<ObservableList<UserListItemEntity>> listChangedCallback);

    void loadIntent();

    void deleteFollow();

    /**
     * UserListViewLayer calls this before addFollow, and before showing the dialog that leads to
     * deleteFollow, so those two act on this id.
     */
    void setSelectedUserId(String selectedUserId);

    void addFollow();

    void gotoPersonInfoActivity(String userId);

    void startRefresh();

    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback mEmptyDataCallBack);
}
