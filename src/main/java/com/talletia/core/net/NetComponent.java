/*
 * Dagger singleton component built from NetModule, handing out the OkHttpClient and
 * Retrofit.Builder it provides and injecting BaseApplication.
 */
package com.talletia.core.net;

import com.talletia.core.application.BaseApplication;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger Component<br/>
 */
@Singleton
@Component(modules = {NetModule.class})
public interface NetComponent {

    // Fills BaseApplication's injected members.
    void inject(BaseApplication application);

    OkHttpClient okHttpClient();

    Retrofit.Builder retrofitBuilder();
}
