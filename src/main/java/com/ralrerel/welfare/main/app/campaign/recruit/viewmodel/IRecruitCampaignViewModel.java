/*
 * Declares what the campaign screen calls on its view model: the shared campaign list,
 * registration of property, list and empty-state callbacks, item and organization taps, first-page
 * and next-page loads, and setters for an order, a tag and an organization id.
 */
package com.ralrerel.welfare.main.app.campaign.recruit.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignListEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IRecruitCampaignViewModel extends IBindViewModel{
    List<CampaignListEntity> getCampaignList();

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback callback);

    void addListChangedCallback(ObservableList.OnListChangedCallback callback);

    void onItemClick(CampaignListEntity entity);

    void onOrganizationClick(String organizationid);

    void loadCampaignList();

    void loadMoreCampaignList();

    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callBack);

    void startRefresh();

    void setOrderBy(int orderBy);

    void setTag(String tag);

    void setOrgId(String orgId);
}
