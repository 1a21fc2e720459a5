package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 志愿活动签到Activity的抽象接口
 */
public interface ICampaignSignViewModel extends IBindViewModel {

    /**
     * 获取传送过来的数据，并根据数据设置与之对应的标题以及数据
     */
    void loadIntent();

    /**
     * 跳转到用户个人信息页面
     */
    void startPersonInfoActivity(String userId);

    /**
     * 拨打电话
     * @param o ENTITY或CAMPAIGN
     */
    void startPhoneActivity(Object o);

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
    void addCampaignListChange(ObservableList.OnListChangedCallback callback);

    /**
     * 返回志愿活动集合的数据
     *
     * @return 志愿活动集合的数据
     */
    List<CampaignSignItemEntity> getEntities();

    /**
     * 输入指定活动签到码
     *
     * @param code 指定活动签到码
     */
    void selectedContent(String code);

    /**
     * 活动签到
     */
    void setCampaignCheckIn();

    /**
     * 单击某个ITEM进行签到
     * @param entity 志愿活动条目
     */
    void doCheckIn(CampaignSignItemEntity entity);
}
