/*
 * Dagger component that builds one Gson per component instance through the CommonModule provider.
 * create() is shorthand for a builder that uses a default module.
 */
package com.talletia.core.common;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCommonComponent implements CommonComponent {
  private Provider<Gson> provideGsonProvider;

  private DaggerCommonComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static CommonComponent create() {  
    return builder().build();
  }

  private void initialize(final Builder builder) {  

    // DoubleCheck caches the first Gson provided, so repeated gson() calls on this component
    // return the same instance.
    this.provideGsonProvider = DoubleCheck.provider(CommonModule_ProvideGsonFactory.create(builder.commonModule));
  }

  
  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  public static final class Builder {
    private CommonModule commonModule;
    
    private Builder() {  
    }
    
    public CommonComponent build() {
      // Without an explicit module the builder supplies a new CommonModule, while passing null to
      // commonModule() fails the not-null check.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      
      return new DaggerCommonComponent(this);
    }
    
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }
  }
}
