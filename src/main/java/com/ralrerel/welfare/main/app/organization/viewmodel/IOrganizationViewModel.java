/*
 * Declares the view model contract for a paged organization list: initial loading, loading more
 * and refreshing, a sort selector taking an int, callbacks for list, empty-data and status
 * changes, read access to the list items, and opening an item's detail.
 */
package com.ralrerel.welfare.main.app.organization.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.organization.entity.OrganizationListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IOrganizationViewModel extends IBindViewModel {

    void loadData();

    void loadMoreData();

    void startRefresh();

    void addOriganizationListChange(ObservableList.OnListChangedCallback listener);

    void setOrderBy(int type);

    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback listener);

    void adddOriganizaitonStatusChange(Observable.OnPropertyChangedCallback listener);

    List<OrganizationListItemEntity> getOriganizationListModel();

    void startOriganizationDetail(OrganizationListItemEntity entity);
}
