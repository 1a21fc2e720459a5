/*
 * Contract for a campaign offline screen: load the intent, run the offline action, and observe
 * changes to the campaign detail.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface ICampaignOfflineViewModel extends IBindViewModel {

    void loadIntent();
    void doOfflineCampaign();

    public void addCampaignDetailPropertyChange(
            Observable.OnPropertyChangedCallback callback);
}
