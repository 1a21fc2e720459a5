/*
 * Contract for a profile screen's view model: one callback registration for profile changes, a
 * follow action, intent loading, and navigation to publishing, campaign, relation list, chat,
 * grade and picture preview screens.
 */
package com.ralrerel.welfare.main.app.relation.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

public interface IPersonInfoViewModel extends IBindViewModel {

    void addPersonInfoChangeCallBack(Observable.OnPropertyChangedCallback personInfoChangeCallBack);

    void doAttention();

    void startPublishSummaryActivity();

    void startPublishDiaryActivity();

    void gotoFollowListActivity();

    void gotoFriendListActivity();

    void gotoChatActivity();

    void gotoFansListActivity();

    void startPublishCampaignActivity();

    void startParticipateCampaignActivity();

    void gotoUserGradeActivity();

    void loadIntent();

    void gotoPicturePreview();
}
