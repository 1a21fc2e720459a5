package com.talletia.core.net;

import com.talletia.core.application.InitApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client for the whole app (with the application's extra interceptor when it gives
 * one), and Retrofit builders on top of it that speak JSON and return rx.Observable.
 */
@Module
public class NetModule {
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor is read once, when the client is first built. An interceptor the
        // application supplies later is not added.
        Interceptor interceptor = InitApplication.application().getInterceptor();
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * This method has no scope, so each request gets a new builder. Callers still must set baseUrl
     * before build(), or Retrofit throws.
     */
    @Provides
    Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }
}
