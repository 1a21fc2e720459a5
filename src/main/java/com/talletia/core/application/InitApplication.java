/*
 * Base Application that fixes the startup order and leaves each step to a subclass: onCreate calls
 * the abstract hooks in a set sequence, and onLowMemory delegates to clearMemoryCache. The hooks
 * store the instance and both dependency components in static fields, which the static accessors
 * hand to the rest of the app.
 */
package com.talletia.core.application;

import android.support.multidex.MultiDexApplication;

import com.talletia.core.common.CommonComponent;
import com.talletia.core.common.config.Config;
import com.talletia.core.net.NetComponent;

import okhttp3.Interceptor;

public abstract class InitApplication extends MultiDexApplication {
    /**
     * These static fields stay null until onCreate's hooks run, so the accessors below return null
     * if called earlier.
     */
    static InitApplication mApplication;
    static CommonComponent mCommonComponent;
    static NetComponent mNetComponent;

    /**
     * Each hook may rely on the ones before it, so reordering these calls can leave fields or
     * config unset when a later step reads them.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        applicationInit();

        configInit(Config.getInstance());

        commonInit();

        netInit();

        pathInit();

        logInit();

        analyticsInit();

        imageLoaderInit();
    }

    @Override
    public void onLowMemory() {
        clearMemoryCache();

        super.onLowMemory();
    }

    /**
     * 初始化应用程序配置
     *
     * @param config Config
     */
    abstract void configInit(Config config);
    /**
     * 获得添加自定义debug/release某接口日志拦截器
     *
     * @return Interceptor
     */

    public abstract Interceptor getInterceptor();

    /**
     * 设置application实例
     */
    abstract void applicationInit();

    /**
     * Analytics应用的初始化
     */
    abstract void analyticsInit();

    /**
     * 图片加载框架配置及初始化
     */
    abstract void imageLoaderInit();

    /**
     * 内存清理，在内存不足的时候调用
     */
    abstract void clearMemoryCache();

    /**
     * 网络组件初始化
     */
    abstract void netInit();

    /**
     * 公共组件初始化
     */
    abstract void commonInit();

    /**
     * 日志插件初始化
     */
    abstract void logInit();

    /**
     * 路径初始化
     */
    abstract void pathInit();

    public static NetComponent netComponent() {
        return mNetComponent;
    }

    public static CommonComponent commonComponent() {
        return mCommonComponent;
    }

    public static InitApplication application() {
        return mApplication;
    }

}
