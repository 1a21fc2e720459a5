package com.talletia.settings.logic;

import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.settings.domain.parse.ParsePackageInfo;

import rx.Subscription;

/**
 * <p>
 * Define the AppSettings business logic method.
 */
public interface IUpdateAppLogic
{
    /**
     * <p>
     * Check the application version.
     */
    Subscription checkVersion(String packageName, LogicCallBack<ParsePackageInfo> logicCallBack);

    /**
     * <p>Download package.
     */
    long download(String url, String fileName);
}
