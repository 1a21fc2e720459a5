/*
 * Declares the contract between an organization detail screen and its view model. It covers
 * callback registration for the detail state and for the campaign and summary lists, read access
 * to those lists, navigation and dialing actions, and the join flow. In
 * OrganizationDetailViewModel, loadIntent starts every load, and setApplyDescription or
 * checkCouldJoinDirect fill the text that joinOrganization submits.
 */
package com.ralrerel.welfare.main.app.organization.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface IOrganizationDetailViewModel extends IBindViewModel {

    void addOrganizationDetailChange(Observable.OnPropertyChangedCallback listener);

    void addOrgCampaignChangedCallback(ObservableList.OnListChangedCallback listener);

    void addOrgSummaryChangedCallback(ObservableList.OnListChangedCallback listener);

    void startPhone(String phone);

    void gotoCampaignActivity(String id);

    void gotoSummaryActivity(String id);

    List<CampaignRecommendEntity> getCampaignList();

    List<CampaignRecommendEntity> getSummaryList();

    void gotoCampaignListActivity();

    void gotoSummaryListActivity();

    void gotoMemberListActivity();

    void joinOrganization();

    void setApplyDescription(String description);

    boolean checkCouldJoinDirect();

    void gotoPersonInfoActivity();

    void loadIntent();
}
