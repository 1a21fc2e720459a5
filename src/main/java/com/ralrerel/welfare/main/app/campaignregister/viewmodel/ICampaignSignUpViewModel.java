/*
 * Contract for the sign-up list screen: load the campaign from the intent, observe and read the
 * sign-up entries, and open the profile of a tapped person.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpListItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ICampaignSignUpViewModel extends IBindViewModel {

    void loadIntent();
    void addEntitiesListChange(ObservableList.OnListChangedCallback callback);
    List<CampaignSignUpListItemEntity> getEntitesList();
    void startPersonInfoActivity(CampaignSignUpListItemEntity entity);
}
