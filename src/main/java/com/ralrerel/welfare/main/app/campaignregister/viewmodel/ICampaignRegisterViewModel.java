/*
 * Contract for the campaign detail and registration screen's view model. It covers loading data,
 * signing up, checking sign-up status, sharing, calling a phone number, and opening the comment,
 * person, sign-up list, bind-phone, publish and recommend screens. The sign-up, comment and
 * recommendation lists each have a change-callback registration and a getter. Property callbacks
 * report changes to the campaign detail and to its edit status.
 */
package com.ralrerel.welfare.main.app.campaignregister.viewmodel;

import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.comment.entity.CommentListItemEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignRecommendEntity;
import com.ralrerel.welfare.main.domain.campaigndetail.CampaignSignUpEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

public interface ICampaignRegisterViewModel extends IBindViewModel {

    void loadData();
	void startCampaignCommentListActivity();
	void doSignUpCampaign();
    void doCheckSignUpCampaign();
	void startPhone(String phone);
    void shareCampaign();
	void startCommentActivity();
	void startPersonInfoActivity(String userid);
    void startCampaignShowSignUpActivity();
    void startBindPhoneActivity();
    void startPublishActivity();

	public void addCampaignDetailPropertyChange(
			Observable.OnPropertyChangedCallback callback);
    public void addCampaignSignUpListChange(ObservableList.OnListChangedCallback callback);
	public  List<CampaignSignUpEntity> getCampaignSignUpEntity();	
	public void addCampaignCommentListChange(ObservableList.OnListChangedCallback callback);
	public  List<CommentListItemEntity> getCampaignCommentEntity();	
	public void addCampaignRecommendListChange(ObservableList.OnListChangedCallback callback);
	public void addEditotCampaignStatusChangeCallBack(Observable.OnPropertyChangedCallback callback);
	public  List<CampaignRecommendEntity> getCampaignRecommendEntity();	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
    /**
     * Takes the recommendation data as a plain Object, so the concrete type it expects is set by
     * the implementation.
     */
    void startRecommendActivity(Object data);
}
