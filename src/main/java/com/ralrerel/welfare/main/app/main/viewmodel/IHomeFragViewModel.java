package com.ralrerel.welfare.main.app.main.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.app.summary.entity.SummaryListItemEntity;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.CampaignEntity;
import com.ralrerel.welfare.main.domain.DiaryEntity;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.ralrerel.welfare.main.domain.VolunteerEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * View model contract of the home tab: the lists and banner state the view layer watches, and the
 * screens its clicks open.
 */
public interface IHomeFragViewModel extends IBindViewModel {

    /**
     * Reloads every section of the home page.
     */
    void loadData();

    void addBannerEntityListChange(ObservableList.OnListChangedCallback callback);

    void addBannerIndexPropertyChange(Observable.OnPropertyChangedCallback callback);

    void addRefreshStatusPropertyChangeCallBack(Observable.OnPropertyChangedCallback callback);

    void setBannerCurrentIndex(int current);

    void startBannerTimer();

    void stopBannerTimer();

    void addShortCutEntityChange(ObservableList.OnListChangedCallback callback);

    void addCampaignEntityListChange(ObservableList.OnListChangedCallback callback);

    void addDiaryEntityListChange(ObservableList.OnListChangedCallback callback);

    void addSummeryEntityListChange(ObservableList.OnListChangedCallback callback);

    void addVolunteerEntityListChange(ObservableList.OnListChangedCallback callback);

    /**
     * The lists below are the adapters' data; their changes arrive through the add...Change
     * callbacks.
     */
    List<ShortEntity> getShortCutEntity();

    List<CampaignEntity> getCampaignEntity();

    List<DiaryEntity> getDiaryEntity();

    List<SummaryListItemEntity> getSummaryEntity();

    List<VolunteerEntity> getVolunteerEntity();

    /**
     * The argument is the tag of the tapped row; anything but a CampaignEntity is ignored.
     */
    void startCampaignRegisterActivity(Object object);

    void startCampaignMoreActivity();

    void startDiaryMoreActivity();

    void startSummaryMoreActivity();

    void startVolunteerMoreActivity();

    void startVolunteerGroupActivity();

    void startVolunteerDetail(Object object);

    void startOrganizationBaseListActivity();

    void onBannerClick(BannerEntity bannerEntity);

    void startDiaryDetail(Object object);

    void startSummaryDetail(Object object);

    void startPersonInfoActivity(String id);
}
