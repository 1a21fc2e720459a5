package com.ralrerel.welfare.main.app.me.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;

/**
 * 添加新用户的viewmodel层抽象
 */
public interface IAddNewUserViewModel extends IBindViewModel {

    /**
     * 初始化数据
     */
    void loadData();

    /**
     * 添加InputPersonAddDialog中continue或confirm属性的监听
     *
     * @param callback 监听
     */
    void addContinueorConfirmChangePropertyCallBack(Observable.OnPropertyChangedCallback callback);

    /**
     * 添加InputPersonAddDialog中是否新增用户属性的监听
     *
     * @param callback 监听
     */
    void addAddUserChangePropertyCallBack(Observable.OnPropertyChangedCallback callback);


    /**
     * 添加新用户并关闭对话框
     *
     * @param name  用户姓名信息
     * @param phone 用户联系方式
     */
    void confirmAddNewPerson(String name, String phone);

    /**
     * 添加新用户但不关闭对话框
     *
     * @param name  用户姓名信息
     * @param phone 用户联系方式
     */
    void continueAddNewPerson(String name, String phone);
}
