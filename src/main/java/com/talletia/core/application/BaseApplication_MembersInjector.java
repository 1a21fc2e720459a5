/*
 * Fills BaseApplication's mOkHttpClient field. create wraps a Provider, and each injectMembers
 * call takes a client from it. A null target throws NullPointerException.
 */
package com.talletia.core.application;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<OkHttpClient> mOkHttpClientProvider;

  public BaseApplication_MembersInjector(Provider<OkHttpClient> mOkHttpClientProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later in
    // injectMembers.
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<OkHttpClient> mOkHttpClientProvider) {
    return new BaseApplication_MembersInjector(mOkHttpClientProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOkHttpClient = mOkHttpClientProvider.get();
  }
}
