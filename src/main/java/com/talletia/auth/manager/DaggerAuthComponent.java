/*
 * Component implementation that wires AuthModule factories into cached providers. It is built
 * through Builder, which supplies a default AuthModule when none is given. Each accessor returns
 * the same instance on every call for the life of one component object; a second component creates
 * its own instances.
 */
package com.talletia.auth.manager;

import com.talletia.auth.logic.AuthLogic;
import com.talletia.auth.logic.ThirdPartyAuthLogic;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAuthComponent implements AuthComponent {
  private Provider<AuthLogic> provideAuthLogicProvider;

  private Provider<ThirdPartyAuthLogic> provideThirdPartyAuthLogicProvider;

  private DaggerAuthComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AuthComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck wraps the factory so the module is called only on the first get, and later calls
    // return that cached object, even across threads.
    this.provideAuthLogicProvider =
        DoubleCheck.provider(AuthModule_ProvideAuthLogicFactory.create(builder.authModule));

    this.provideThirdPartyAuthLogicProvider =
        DoubleCheck.provider(AuthModule_ProvideThirdPartyAuthLogicFactory.create(builder.authModule));
  }

  @Override
  public AuthLogic authLogic() {
    return provideAuthLogicProvider.get();
  }

  @Override
  public ThirdPartyAuthLogic thirdPartyAuthLogic() {
    return provideThirdPartyAuthLogicProvider.get();
  }

  public static final class Builder {
    private AuthModule authModule;

    private Builder() {}

    public AuthComponent build() {
      // Leaving the module unset is allowed; a fresh AuthModule is created here.
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      return new DaggerAuthComponent(this);
    }

    public Builder authModule(AuthModule authModule) {
      // Passing null throws NullPointerException at once instead of at build time.
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }
  }
}
