package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.MyPublishCampaignEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 我发布的志愿活动的接口
 */
public interface IMyPublishCampaignViewModel extends IBindViewModel {
    /**
     * 志愿活动数据在初始化的时候调用
     */
    void loadIntent();

    /**
     * 进入到志愿活动详情的Activity（CampaignDetailActivity）
     */
    void startCampaignDetailActivity(Object o);

    /**
     * 获取onPresent的集合数据
     *
     * @return 集合数据
     */
    List<MyPublishCampaignEntity> getPublishCampaignEntity();

    /**
     * 设置刷新标题改变的回调
     *
     * @param callback 回调
     */
    void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 我发布的志愿活动上拉与下拉刷新通知MyActivity的接口
     *
     * @param callback 回调接口
     */
    void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 我发布的志愿活动的展示的回调接口
     *
     * @param onListChangedCallback 从ListChangedCallback继承来是一种刷新的机制
     */
    void addMyPublishCampaignEntityChangeCallBack(ObservableList.OnListChangedCallback onListChangedCallback);

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 加载更多
     */
    void loadMore();
}
