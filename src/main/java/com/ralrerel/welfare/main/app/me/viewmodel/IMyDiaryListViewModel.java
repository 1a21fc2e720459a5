package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.ralrerel.welfare.main.domain.mine.MyDiaryListEntity;
import com.talletia.core.mvvm.IBindViewModel;

import java.util.List;

/**
 * 我的日记列表的接口
 */
public interface IMyDiaryListViewModel extends IBindViewModel {
    /**
     * 小鹿日记数据在初始化的时候调用
     */
    void loadIntent();

    /**
     * 跳转到日记详情页面
     */
    void startDiaryDetailActivity(Object o);


    /**
     * 获取onPresent的集合数据
     *
     * @return 集合数据
     */
    List<MyDiaryListEntity> getMyDiaryListEntity();

    /**
     * MyDiaryListActivity的标题回调接口
     *
     * @param onPropertyChangedCallback 回调接口PropertyChangedCallback
     */
    void addTitlePropertyChangeCallBack(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    /**
     * 日记列表上拉与下拉刷新通知MyDiaryListActivity的接口
     *
     * @param callback 回调接口
     */
    void addRefreshMoreStatusCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * MyDiaryListActivity的刷新数据回调接口
     *
     * @param onListChangedCallback 从ListChangedCallback继承来是一种刷新的机制
     */
    void addMyDiaryListChange(ObservableList.OnListChangedCallback onListChangedCallback);

    /**
     * 根据条目获取当前小鹿日记的ID，为删除小鹿日记做准备
     *
     * @param id 指定小鹿日记ID
     */
    void setDeleteDiaryId(String id);

    /**
     * 删除小鹿日记，点击了删除
     */
    void deleteDiary();

    /**
     * 点击刷新数据
     */
    void refreshData();

    /**
     * 加载更多
     */
    void loadMore();

}
