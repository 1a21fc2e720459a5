/*
 * Contract for the campaign publish screen's view model. Besides loading the intent and
 * publishing, it opens editors for the cover, title, gathering place and place. onActivityResult
 * receives the results those screens return. The view watches the detail entity through a property
 * callback and the tag list through a list callback, and addCampaignMarks appends one tag.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignDetailEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ICampaignPublishViewModel extends IBindViewModel {

    public void loadIntent();

    public void doPublishCampaign();
	public void gotoSelectCampaignCover();
	public void gotoWriteCampaignTitle();
	public void gotoWriteCampaignGatherPlace();
	public void gotoWriteCampaignPlace();
	
	public void addEntityChangeCallBack(Observable.OnPropertyChangedCallback callback);
	public CampaignDetailEntity getCampaignEntity();
	public void addCampaignMarksChangeCallBack(ObservableList.OnListChangedCallback callback);
	public void addCampaignMarks(CampaignTagEntity tag);
	public List<CampaignTagEntity> getCampaignMarks();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
