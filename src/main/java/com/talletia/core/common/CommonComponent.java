package com.talletia.core.common;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

/**
 * <p>
 * Common模块依赖注入组件模块
 */
@Singleton
@Component(modules = CommonModule.class)
public interface CommonComponent {

    /**
     * <p>
     * 获取gson对象
     * @return Gson数据JSON解析器
     */
    Gson gson();
}
