/*
 * Adapts NetModule.provideRetrofitBuilder to a Dagger Factory: each get() fetches the client from
 * the injected provider and hands it to the module, which returns a new builder around it.
 */
package com.talletia.core.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitBuilderFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // These asserts check only when assertions are enabled; otherwise a null module first fails in
    // get().
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // A null builder is rejected here with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider);
  }
}
