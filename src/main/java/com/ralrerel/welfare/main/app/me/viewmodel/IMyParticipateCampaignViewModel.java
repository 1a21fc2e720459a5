package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.MyParticipateCampaignEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 我参与的活动的ViewModel层接口
 */
public interface IMyParticipateCampaignViewModel extends IBindViewModel {

    /**
     * 初始化数据
     */
    void loadIntent();

    /**
     * 获取onPresent的集合数据
     *
     * @return 集合数据
     */
    List<MyParticipateCampaignEntity> getMyParticipateCampaignEntity();

    /**
     * 添加刷新标题改变的回调
     *
     * @param callback 回调
     */
    void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 我参与的活动上拉与下拉刷新通知My的接口
     *
     * @param callback 回调接口
     */
    void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 我参与的活动的展示的回调接口
     *
     * @param onListChangedCallback 从ListChangedCallback继承来是一种刷新的机制
     */
    void addMyParticipateCampaignChange(ObservableList.OnListChangedCallback onListChangedCallback);

    /**
     * 进入到志愿活动详情的Activity（CampaignDetailActivity）
     *
     * @param o 点击CAMPAIGNID
     */
    void startCampaignDetailActivity(Object o);

    /**
     * 监听报名活动是否为空
     *
     * @param callback 监听是否为空
     */
    void addShowProvePropertyChangeCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 点击刷新数据
     */
    void refreshData();

    /**
     * 加载更多
     */
    void loadMore();
}
