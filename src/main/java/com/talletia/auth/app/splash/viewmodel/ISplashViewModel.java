package com.talletia.auth.app.splash.viewmodel;

import com.talletia.core.mvvm.IBindViewModel;

/**
 * Description: 启动界面
 */
public interface ISplashViewModel extends IBindViewModel {

    /**
     * 开始启动登录
     */
    void login();
}
