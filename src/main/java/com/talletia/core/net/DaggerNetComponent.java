/*
 * Builds the network object graph from one NetModule. initialize creates the client provider
 * first, because both BaseApplication's member injector and the Retrofit builder factory take it.
 * The client provider is memoized, so the application and every Retrofit builder share one
 * OkHttpClient, while each retrofitBuilder() call yields a new builder.
 */
package com.talletia.core.net;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.application.BaseApplication_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private MembersInjector<BaseApplication> baseApplicationMembersInjector;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private DaggerNetComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static NetComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck calls the factory once, on the first get(), and returns that same client
    // afterwards, matching the @Singleton on the provider method.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(builder.netModule));

    this.baseApplicationMembersInjector =
        BaseApplication_MembersInjector.create(provideOkHttpClientProvider);

    this.provideRetrofitBuilderProvider =
        NetModule_ProvideRetrofitBuilderFactory.create(builder.netModule, provideOkHttpClientProvider);
  }

  @Override
  public void inject(BaseApplication application) {
    baseApplicationMembersInjector.injectMembers(application);
  }

  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public Retrofit.Builder retrofitBuilder() {
    return provideRetrofitBuilderProvider.get();
  }

  public static final class Builder {
    private NetModule netModule;

    private Builder() {}

    public NetComponent build() {
      // A null module is replaced by a default NetModule before construction.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerNetComponent(this);
    }
  }
}
