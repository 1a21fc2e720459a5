package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.CampaignReviewItemEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 志愿活动报名审核Activity的抽象接口
 */
public interface ICampaignReviewViewModel extends IBindViewModel {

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
     */
    void startPhoneActivity(Object o);

    /**
     * 暴露出来的添加志愿活动为空时的回调方法
     *
     * @param callback PropertyChangedCallBack
     */
    void addEmptyDataChangeCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 暴露出来显示志愿活动人数时候的回调方法
     *
     * @param callback OnPropertyChangedCallback
     */
    void addCampaignPersonCountChange(Observable.OnPropertyChangedCallback callback);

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
    List<CampaignReviewItemEntity> getEntities();

    /**
     * 输入指定活动签到码
     *
     * @param code 指定活动签到码
     */
    void selectedContent(String code);

    /**
     * 通过选中用户的报名申请
     */
    void setCampaignSignUpBy();

    /**
     * 添加全选状态改变的监听
     *
     * @param callback callback监听
     */
    void addAllChooseStatusChange(Observable.OnPropertyChangedCallback callback);

    /**
     * 添加全选是否可选改变的监听
     *
     * @param callback callback监听
     */
    void addAllChooseEnableChange(Observable.OnPropertyChangedCallback callback);

    /**
     * 设置单个item的选中状态
     *
     * @param campaignReviewItemEntity item实体
     * @param isChecked                选中状态
     */
    void setChooseSingleItem(CampaignReviewItemEntity campaignReviewItemEntity, boolean isChecked);

    /**
     * 设置全部item的选中状态
     *
     * @param isChecked 选中状态
     */
    void setAllSelectd(boolean isChecked);

    /**
     * 获取活动id，拒绝选中用户的报名申请
     *
     * @param id 活动id
     */
    void refuse(String id, Object o);
}
