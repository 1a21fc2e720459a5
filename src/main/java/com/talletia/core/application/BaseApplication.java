/*
 * Supplies the concrete startup steps that InitApplication.onCreate runs in sequence. The steps
 * rely on that order: logInit reads config.ini only after pathInit has loaded it, and
 * imageLoaderInit uses the OkHttpClient that netInit injected. On low memory only the image
 * pipeline's memory caches are cleared.
 */
package com.talletia.core.application;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.analytics.MobclickAgent;
import com.talletia.core.common.DaggerCommonComponent;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.config.Config;
import com.talletia.core.common.logger.LogLevel;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.logger.Settings;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.core.net.DaggerNetComponent;

import java.io.File;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class BaseApplication extends InitApplication {
    /**
     * Filled by mNetComponent.inject(this) in netInit and null before that, so imageLoaderInit has
     * to run afterwards.
     */
    @Inject
    OkHttpClient mOkHttpClient;

    /**
     * 添加自定义拦截器，可设置请求时的日志打印
     */
    protected Interceptor interceptor;

    @Override
    public void onCreate() {
        super.onCreate();
    }

        @Override
        void applicationInit() {
        mApplication = this;
    }

        @Override
    public void configInit(Config config) {
    }

    @Override
    public void logInit() {
        // Level is FULL for a debuggable build; otherwise it is FULL only when config.ini sets
        // debug to true under Log, and NONE when that key is absent or false.
        Settings settings =
            Logger.init(Config.getInstance().getLogTag())
                .fileName(Config.getInstance().getLogFileName())
                .logLevel(Config.getInstance().isDebuggable() ? LogLevel.FULL :
                    CfgIni.getInstance().getValue("Log", "debug", false)
                        ? LogLevel.FULL : LogLevel.NONE)
                .methodCount(3);// 打印方法的层次数
        if (CfgIni.getInstance().getValue("Log", "write2File", false)) {
            settings.write2File();
        }
    }

        @Override
    public void analyticsInit() {
        // Debug mode is switched on unconditionally, whatever the debuggable setting.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

        @Override
    void imageLoaderInit() {
        // The disk cache lives in an image folder under the root path that pathInit created, and
        // image downloads share the injected OkHttpClient.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(this, mOkHttpClient)
            .setMainDiskCacheConfig(
                DiskCacheConfig.newBuilder(this)
                    .setBaseDirectoryPath(new File(PathUtils.getInstance().getRootPath()))
                    .setBaseDirectoryName("image")
                    .build())
            .setDownsampleEnabled(true)
            .build();
        Fresco.initialize(this, imagePipelineConfig);
    }

        @Override
    void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

        @Override
    void commonInit() {
        mCommonComponent = DaggerCommonComponent.create();
    }

        @Override
    void netInit() {
        mNetComponent = DaggerNetComponent.create();
        mNetComponent.inject(this);
    }

        @Override
    void pathInit() {
        // Directories must exist and config.ini must be loaded here, before logInit reads its Log
        // keys.
        PathUtils.getInstance().initDirs(this, Config.getInstance().getRootDirName());
        // 加载配置文件
        CfgIni.getInstance().init("config.ini");
    }

    @Override
    public Interceptor getInterceptor() {
        // Returns the protected interceptor field, which this class never assigns; a subclass may
        // set it.
        return interceptor;
    }

}
