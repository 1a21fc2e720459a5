package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.CampaignShowItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 我的志愿活动的Activity的抽象接口
 */
public interface ICampaignShowViewModel extends IBindViewModel {

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 跳转到用户个人信息页面
     */
    void startPersonInfoActivity(String userId);

    /**
     * 暴露出来的添加志愿活动为空时的回调方法
     *
     * @param callback PropertyChangedCallBack
     */
    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 暴露出来的添加志愿活动改变时候的回调方法
     *
     * @param callback OnListChangedCallback
     */
    void addItemsChangeCallBack(ObservableList.OnListChangedCallback callback);

    /**
     * 返回志愿活动集合的数据
     *
     * @return 志愿活动集合的数据
     */
    List<CampaignShowItemEntity> getShowItemEntities();
}
